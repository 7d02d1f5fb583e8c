/*
 * Runs each screen's setup in a fixed order: layout, context, presenter, the close-all receiver,
 * then the subclass's initView and initData, and last the EventBus registration. onDestroy undoes
 * the receiver and the EventBus registration and detaches the presenter, so the screen gets no
 * further answers. Back presses go through onBackPressedSupport, which subclasses can override.
 */
package com.garnovik.gametool.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garnovik.gametool.base.mvp.BasePresenter;
import com.garnovik.gametool.base.mvp.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import toast.ToastUtils;

/**
 * The template every screen fills: its layout, views, data and presenter. Screens with
 * {@code @Subscribe} methods are registered with EventBus, and every screen finishes on
 * MainActivity's close-all broadcast.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected P mPresenter;
    protected Context mContext;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        // Created before initView and initData so that both can already use mPresenter.
        mPresenter = createPresenter();
        // The action is the package name followed by a fixed suffix, and the sender must build
        // exactly the same string.
        IntentFilter filter = new IntentFilter(getPackageName() + "closeAllActivtiy");
        // From API 33 a receiver for a non-system broadcast needs an export flag; NOT_EXPORTED
        // limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
        initView(savedInstanceState);
        initData();
        // Registered after initData, so non-sticky events posted during setup don't reach this
        // screen.
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriber() {
        // getMethods sees only public methods, inherited ones included, which matches EventBus's
        // rule that subscriber methods are public.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract String getActivityName();

    @Override
    public void showError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; unregistering a receiver that isn't registered
        // throws IllegalArgumentException.
        unregisterReceiver(closeReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
