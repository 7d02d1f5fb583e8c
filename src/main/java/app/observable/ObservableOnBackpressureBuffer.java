package app.observable;

public final class ObservableOnBackpressureBuffer<T> extends AbstractObservable<T, T> {

    public ObservableOnBackpressureBuffer(z3.c_2<T> source, int capacityHint, boolean unbounded, boolean delayError, e4.a_2 overflowStrategy) {
        super(source);
    }

}
