package app.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

public final class ObservableHide<T> extends AbstractObservable<T, T> {

    public ObservableHide(Observable<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
