package app.observable;

public final class ObservableSink<T> extends AbstractObservable<T, T> implements e4.c_2<T> {
    public ObservableSink(z3.c_2<T> source) {
        super(source);
    }

    @Override
    public void accept(T t) {}
}
