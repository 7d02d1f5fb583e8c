package app.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Action;

public final class ObservableOnBackpressureBuffer<T> extends AbstractObservable<T, T> {

    public ObservableOnBackpressureBuffer(Observable<T> source, int capacityHint, boolean unbounded, boolean delayError, Action overflowStrategy) {
        super(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

}
