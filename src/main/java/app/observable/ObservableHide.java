package app.observable;

public final class ObservableHide<T> extends AbstractObservable<T, T> {

    public ObservableHide(z3.c_2<T> source) {
        super(source);
    }
}
