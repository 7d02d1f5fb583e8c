/*
 * Gives each presenter its view and the shared ApiServer. addDisposable subscribes to a request
 * and keeps its observer. detachView clears the view and disposes every kept observer, so a
 * destroyed screen gets no answers.
 */
package com.garnovik.gametool.base.mvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view and the ApiServer; requests run on the io scheduler and answer on the main
 * thread until detachView disposes them.
 */
public class BasePresenter<V extends BaseView> {
    private CompositeDisposable compositeDisposable;
    protected V baseView;
    /**
     * Taken from the singleton, so the first presenter built is what creates the Retrofit client.
     */
    protected ApiServer apiServer = ApiRetrofit.getInstance().getApiService();

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    public void detachView() {
        baseView = null;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    public void addDisposable(Observable<?> observable, DisposableObserver observer) {
        if (compositeDisposable == null) {
            // Created lazily; a presenter that never starts a request holds no composite.
            compositeDisposable = new CompositeDisposable();
        }
        // Once detachView has disposed the composite, add disposes a new observer at once, so a
        // request started after that never answers.
        compositeDisposable.add(observer);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
