/*
 * Shows the app's about screen. Through the BaseActivity hooks it supplies the activity_aboutus
 * layout and a SplashPresenter built on this activity. initView sets dark status-bar icons, then
 * bindViews finds the views and attaches their click handlers. Back closes the screen and the
 * version code is shown as plain text.
 */
package com.garnovik.gametool.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garnovik.gametool.R;
import app.util.DeviceInfo;
import com.garnovik.gametool.base.BaseActivity;
import presenter.SplashPresenter;
import toast.ToastUtils;
import contract.AboutusView;

public class AboutusActivity extends BaseActivity<SplashPresenter> implements AboutusView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView backButton;
    private TextView versionText;
    private RelativeLayout checkUpdateRow;
    private TextView feedbackText;
    private LinearLayout linkRow;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Dark status-bar icons are set before the views are bound.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        this.bindViews();
    }

    @Override
    protected SplashPresenter createPresenter() {
        // The presenter gets this activity as its AboutusView.
        return new SplashPresenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    private void onBackClick(View v) {
        // Closing the activity is the back button's only action.
        this.finish();
    }

    protected void bindViews() {
        this.backButton = this.findViewById(R.id.back_btn);
        this.versionText = this.findViewById(R.id.version_text);
        this.linkRow = this.findViewById(R.id.link_row);
        this.feedbackText = this.findViewById(R.id.feedback_text);
        this.checkUpdateRow = this.findViewById(R.id.check_update_row);

        this.backButton.setOnClickListener(this::onBackClick);
        // The numeric version code from DeviceInfo is turned into text with String.valueOf, so it
        // shows as a plain integer.
        this.versionText.setText(String.valueOf(DeviceInfo.getVersionCode(this)));
        this.feedbackText.setOnClickListener(AboutusActivity::onFeedbackClick);
        this.linkRow.setOnClickListener(AboutusActivity::onLinkClick);
        this.checkUpdateRow.setOnClickListener(this::onCheckUpdateClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getActivityName() {
        return "AboutusPage";
    }

    private void onCheckUpdateClick(View v) {
        // The check-update row only shows a fixed toast, and this class makes no update request.
        ToastUtils.show(this, "\u5f53\u524d\u7248\u672c\u5df2\u662f\u6700\u65b0\uff01");
    }

    private static void onFeedbackClick(View v) {

    }

    private static void onLinkClick(View v) {

    }
}
