package app.observable;

public final class ObservableDefer<T> extends AbstractObservable<T, T> {

    public ObservableDefer(z3.c_2<T> source) {
        super(source);
    }
}
