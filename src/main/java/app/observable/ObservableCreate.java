package app.observable;

public final class ObservableCreate<T> extends z3.c_2<T> {

    public ObservableCreate(z3.e_2<T> source) {}
}
