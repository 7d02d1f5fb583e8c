package app.observable;

abstract class AbstractObservable<T, R> extends io.reactivex.Observable<R> {

    protected final io.reactivex.Observable<T> source;

    AbstractObservable(io.reactivex.Observable<T> source) {
        this.source = io.reactivex.internal.functions.ObjectHelper.requireNonNull(source, "source is null");
    }
}
