package app.observable;

public final class ObservableSink<T> extends AbstractObservable<T, T> implements io.reactivex.functions.Consumer<T> {
    public ObservableSink(io.reactivex.Observable<T> source) {
        super(source);
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        source.subscribe(observer);
    }

    @Override
    public void accept(T t) {}
}
