package app.observable;

public final class ObservableHide<T> extends AbstractObservable<T, T> {

    public ObservableHide(io.reactivex.Observable<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
