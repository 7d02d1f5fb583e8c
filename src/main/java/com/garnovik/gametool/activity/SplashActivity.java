/*
 * Launch screen that requires privacy consent, requests control config, and runs a progress bar
 * for about five seconds before moving on. initView creates the privacy and exit dialogs, starts
 * the config request and sizes the top and bottom areas. initData uses the privacy dialog from
 * initView to ask a first-time user for consent, or starts the progress bar directly. Agreeing in
 * either dialog saves privacy_agree, notifies App and starts the progress bar. At 100,
 * navigateNext opens MainActivity if a game was chosen earlier, otherwise SelectGameActivity, and
 * finishes.
 */
package com.garnovik.gametool.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.garnovik.gametool.App;
import com.garnovik.gametool.R;
import com.garnovik.gametool.base.BaseActivity;
import com.garnovik.gametool.bean.ControlConfigBean;
import com.garnovik.gametool.main.MainActivity;

import dialog.ExitDialog;
import app.dialog.PrivacyDialog;

import presenter.ControlConfigPresenter;

import app.util.SpUtils;

import contract.ControlConfigView;

public class SplashActivity extends BaseActivity<ControlConfigPresenter> implements ControlConfigView {


    private LinearLayout contentLayout;
    private FrameLayout topLayout;
    private LinearLayout bottomLayout;


    /**
     * Delay in ms between steps: 100 delayed posts at 50 ms each take 5000 ms from 0 to 100.
     */
    private int progressInterval = 50;
    private int progress = 0;
    private TextView hiddenText;
    private PrivacyDialog privacyDialog;
    private ExitDialog exitDialog;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;

    @SuppressLint("HandlerLeak")
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setProgress(progress);
            if (progress < 100) {
                handler.postDelayed(progressRunnable, progressInterval);
            } else {

                progress = 0;
                navigateNext();
            }
            progress++;
        }
    };

    private void showPrivacyDialog() {
        privacyDialog = new PrivacyDialog(this, new PrivacyDialog.Listener() {
            @Override
            public void onAgree() {
                // App is notified before the flag is saved, which is the reverse of the order in
                // the exit dialog's onAgree.
                App.getInstance().onPrivacyAgreed();
                SpUtils.getInstance().putBoolean("privacy_agree", true);

                //开始进度条动画
                handler.post(progressRunnable);
            }

            @Override
            public void onCancel() {
                // Cancelling does not leave the app; it opens the exit dialog, which offers a
                // second chance to agree.
                exitDialog.show();
            }
        });
    }

    @Override
    public void onConfigLoaded(ControlConfigBean controlConfigBean) {

        // The server's interval is saved together with the current time in milliseconds.
        SpUtils.getInstance().putInt("config_request_interval", controlConfigBean.getInterval());
        SpUtils.getInstance().putLong("config_time", System.currentTimeMillis());

        for (ControlConfigBean.ConfDTO dto : controlConfigBean.getConf()) {
            // Names are compared ignoring case. Each matching entry overwrites the same keys, so
            // the last match wins.
            if ("market_auditing".equalsIgnoreCase(dto.getName())) {
                SpUtils.getInstance().putString("market_auditing", dto.getE2());
                SpUtils.getInstance().putString("market_auditing_xm", dto.getE3());
                SpUtils.getInstance().putString("vip_dialog_switch", dto.getE6());

                SpUtils.getInstance().updateString("vip_dialog_switch", "0");
            }
        }
    }

    @Override
    public void showError(String msg) {

    }


    @Override
    protected void initData() {
        //第一次安装的时候弹出隐私协议，同意后才可以进行后续界面
        if (!SpUtils.getInstance().getBoolean("privacy_agree", false)) {
            //记录新用户安装时间
            SpUtils.getInstance().putLong("new_user_time", System.currentTimeMillis());
            privacyDialog.show();
        } else {
            //开始进度条动画
            handler.post(progressRunnable);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        contentLayout = findViewById(R.id.main_activity_content_layout);
        topLayout = findViewById(R.id.top_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        hiddenText = findViewById(R.id.hidden_text);
        progressBar = findViewById(R.id.progress_bar);
        showPrivacyDialog();

        // The config request starts whether or not consent has been given yet.
        mPresenter.loadControlConfig();
        contentLayout.setVisibility(View.VISIBLE);
        hiddenText.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // The top area gets 83% of the screen height and the bottom area 17%. On a 2400 px display
        // that is 1992 px and 408 px.
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.83f);
        topLayout.setLayoutParams(layoutParams);

        layoutParams = bottomLayout.getLayoutParams();
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.17f);
        bottomLayout.setLayoutParams(layoutParams);


        exitDialog = new ExitDialog(this, new ExitDialog.Listener() {
            @Override
            public void onAgree() {
                //开始进度条动画
                SpUtils.getInstance().putBoolean("privacy_agree", true);
                App.getInstance().onPrivacyAgreed();
                handler.post(progressRunnable);
            }

            @Override
            public void onCancel() {
                // finishAffinity closes this task's activities, and System.exit then ends the
                // process.
                finishAffinity();
                System.exit(0);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops navigateNext from running after the screen has been
        // destroyed.
        handler.removeCallbacks(progressRunnable);
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Copies OnlyFinish from the new intent so that getIntent() holds the latest value,
        // defaulting to false.
        getIntent().putExtra("OnlyFinish", intent.getBooleanExtra("OnlyFinish", false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected String getActivityName() {
        return "SplashPage";
    }

    @Override
    protected ControlConfigPresenter createPresenter() {
        return new ControlConfigPresenter(this);
    }


    public void navigateNext() {
        // Consent is checked again because navigateNext is public and could be reached before
        // agreement.
        if (!SpUtils.getInstance().getBoolean("privacy_agree", false)) {
            //记录新用户安装时间
            SpUtils.getInstance().putLong("new_user_time", System.currentTimeMillis());
            //弹出协议弹窗
            privacyDialog.show();
        } else {
            // A non-empty select_game_package, saved by SelectGameActivity, means a game was
            // chosen earlier, so the picker is skipped.
            if (!TextUtils.isEmpty(SpUtils.getInstance().getString("select_game_package"))) {
                MainActivity.start(this);
            } else {
                // ref_type 0 hides the picker's close button.
                SelectGameActivity.launch(this, 0);
            }
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {

    }
}
