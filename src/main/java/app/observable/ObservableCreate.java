package app.observable;

public final class ObservableCreate<T> extends io.reactivex.Observable<T> {

    private final io.reactivex.ObservableOnSubscribe<T> source;

    public ObservableCreate(io.reactivex.ObservableOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(io.reactivex.Observer<? super T> observer) {
        io.reactivex.Observable.create(source).subscribe(observer);
    }
}
