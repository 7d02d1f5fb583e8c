package app.observable;

public final class ObservableDefer<T> extends AbstractObservable<T, T> {

    public ObservableDefer(io.reactivex.Observable<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
