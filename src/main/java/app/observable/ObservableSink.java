package app.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

public final class ObservableSink<T> extends AbstractObservable<T, T> implements Consumer<T> {
    public ObservableSink(Observable<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    @Override
    public void accept(T t) {}
}
