package app.observable;

import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;

abstract class AbstractObservable<T, R> extends Observable<R> {

    protected final Observable<T> source;

    AbstractObservable(Observable<T> source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
