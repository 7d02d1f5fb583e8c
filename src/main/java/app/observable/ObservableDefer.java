package app.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class ObservableDefer<T> extends AbstractObservable<T, T> {

    public ObservableDefer(Observable<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
