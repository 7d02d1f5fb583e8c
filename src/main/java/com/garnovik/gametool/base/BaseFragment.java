/*
 * Ties each tab to its layout and presenter across the fragment lifecycle. onAttach keeps the host
 * as both context and activity, onCreate builds the presenter, onCreateView inflates getLayoutId,
 * and onDestroy detaches the presenter. Errors are shown as a short toast on the attached context.
 */
package com.garnovik.gametool.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garnovik.gametool.base.mvp.BasePresenter;
import com.garnovik.gametool.base.mvp.BaseView;

import toast.ToastUtils;

/**
 * The template every tab fills: its layout and presenter; the views are set up in onViewCreated.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected P mPresenter;
    protected Context mContext;
    protected Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast assumes the host is an Activity; any other context throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract String getFragmentName();

    @Override
    public void showError(String msg) {
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
