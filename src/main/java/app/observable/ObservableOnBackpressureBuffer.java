package app.observable;

public final class ObservableOnBackpressureBuffer<T> extends AbstractObservable<T, T> {

    public ObservableOnBackpressureBuffer(io.reactivex.Observable<T> source, int capacityHint, boolean unbounded, boolean delayError, io.reactivex.functions.Action overflowStrategy) {
        super(source);
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }

}
