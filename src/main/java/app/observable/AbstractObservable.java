package app.observable;

abstract class AbstractObservable<T, R> extends z3.c_2<R> {

    AbstractObservable(z3.c_2<T> source) {
        source = g4.b_2.d(source, "source is null");
    }
}
