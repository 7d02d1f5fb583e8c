/*
 * Login screen that starts a WeChat authorization request and turns the returned code into a
 * LoginEvent. A tap on the WeChat area must pass three checks in order: WeChat is installed, the
 * tap is not a rapid repeat, and the agreement box is ticked. Only then is a SendAuth request sent
 * through the IWXAPI created in initView. When the box is unticked, its row shakes and a tip popup
 * appears above the checkbox; ticking the box dismisses the tip. The result arrives as a sticky
 * WxLoginEvent on the main thread, which is reposted as a LoginEvent and recorded in SpUtils
 * before the screen closes.
 */
package com.garnovik.gametool.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garnovik.gametool.R;
import com.garnovik.gametool.base.BaseActivity;
import com.garnovik.gametool.base.BaseWebViewActivity;

import app.dialog.LoadingDialog;

import event.WxLoginEvent;
import event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.AgreementPresenter;

import contract.AgreementView;

import util.DensityUtils;
import app.util.DeviceInfo;
import app.util.RapidCallChecker;
import app.util.SpUtils;

public class LoginActivity extends BaseActivity<AgreementPresenter> implements AgreementView {
    


    private RelativeLayout wechatLoginLayout;
    private TextView agreementText;
    private TextView privacyText;
    private ImageView closeButton;
    private LoadingDialog loadingDialog;
    private IWXAPI wxApi;

    private CheckBox agreeCheckBox;
    /**
     * Created on the first showTip and reused after that; it stays null until then, which is why
     * onAgreeChanged and onDestroy test it for null.
     */
    private PopupWindow tipPopup;
    private LinearLayout checkBoxLayout;

    /**
     * Must run after initView has looked up the views, because each of these calls dereferences a
     * field that findViewById filled.
     */
    private void bindClicks() {
        closeButton.setOnClickListener(this::onCloseClick);
        wechatLoginLayout.setOnClickListener(this::onWechatLoginClick);
        agreementText.setOnClickListener(this::openUserAgreement);
        privacyText.setOnClickListener(this::openPrivacyPolicy);
        agreeCheckBox.setOnCheckedChangeListener(this::onAgreeChanged);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onWechatLoginClick(View view) {
        if (!DeviceInfo.isWxInstalled(this)) {
            Toast.makeText(this, "请检查微信是否安装？", Toast.LENGTH_LONG).show();
            return;
        } else {
            // The rapid-call check comes before the agreement check, so a quick repeat tap is
            // turned away even when the box is unticked.
            if (RapidCallChecker.isRapidCall()) {
                Toast.makeText(this, "短时间内不可多次登录~", Toast.LENGTH_LONG).show();
                return;
            }
            if (!agreeCheckBox.isChecked()) {
                shakeView(checkBoxLayout);
                showTip(agreeCheckBox);
                return;
            }
            //点击微信登录
            final SendAuth.Req req = new SendAuth.Req();
            // The state value is fixed, and getLoginState never compares it, so the response is
            // accepted without matching it to this request.
            req.scope = "snsapi_userinfo";
            req.state = "none";

            wxApi.sendReq(req);
        }
    }

    private void openUserAgreement(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("type", "服务协议");
        intent.putExtra("url", "https://static.example/h5/agreement.html");
        intent.putExtra("ref", "登录页");
        startActivity(intent);
    }

    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("type", "隐私政策");
        intent.putExtra("url", "https://static.example/h5/privacy.html");
        intent.putExtra("ref", "登录页");
        startActivity(intent);
    }

    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    private void shakeView(View view) {
        // Keyframes alternate between 0 and 20 px of translationX. A repeat count of 1 plays the
        // sequence twice at 1800 ms per pass, so one shake lasts about 3.6 s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX",
                0, 20, 0, 20, 0, 20, 0, 20, 0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(1);
        animator.setDuration(600 * 3);
        animator.start();
    }

    private void showTip(View anchorView) {
        // Returns at once while the tip is already visible, so repeated taps cannot stack popups
        // or move the one that is showing.
        if (tipPopup != null && tipPopup.isShowing()) return;

        View contentView = View.inflate(LoginActivity.this, R.layout.popup_layout_tip, null);
        // Measuring with 0, 0 (UNSPECIFIED) gives the tip's natural height before it is shown;
        // that height is needed to place the tip above the anchor.
        contentView.measure(0, 0);
        int contentViewHeight = contentView.getMeasuredHeight();


        // The popup keeps the content view from its first creation. On later calls the newly
        // inflated view is only measured, never displayed.
        if (tipPopup == null) {
            tipPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // Not focusable and not closed by outside touches, so the tip stays up until the box is
        // ticked or the activity is destroyed.
        tipPopup.setFocusable(false);
        tipPopup.setOutsideTouchable(false);

        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);

        // Position is in screen coordinates: 6 dp left of the checkbox and the tip's height plus 4
        // dp above it. With the anchor at (100, 900), a 60 px tip, and dp2px values of 18 and 12,
        // the tip lands at (82, 828).
        tipPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                loc[0] - DensityUtils.dp2px(6),
                loc[1] - contentViewHeight - DensityUtils.dp2px(4));
        // Set after showAtLocation, so this style applies only from the next time the popup is
        // shown.
        tipPopup.setAnimationStyle(android.R.style.Animation_Translucent);
    }


    /**
     * The event is sticky, so a WxLoginEvent posted before this screen subscribes is still
     * delivered; MAIN mode allows the toast and finish() here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getLoginState(WxLoginEvent event) {
        if (!TextUtils.isEmpty(event.getCode())) {
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.setCode(event.getCode());
            EventBus.getDefault().post(loginEvent);
            // Any non-empty value serves here; it records that a WeChat login has succeeded on
            // this device.
            SpUtils.getInstance().putString("had_wx_login", "had_wx_login");
            // The sticky event is removed only when a code is present, so an event with an empty
            // code stays sticky and can be delivered again to a later subscriber.
            EventBus.getDefault().removeStickyEvent(event);

            finish();

        } else {
            Toast.makeText(this, "code为空，登陆失败！", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        ImmersionBar.with(this).statusBarDarkFont(false).init();

        // The SDK handle is created before the views are bound; the false argument turns off the
        // SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        wechatLoginLayout = findViewById(R.id.wechat_login_layout);
        agreementText = findViewById(R.id.agreement_text);
        privacyText = findViewById(R.id.privacy_text);
        closeButton = findViewById(R.id.close_button);
        agreeCheckBox = findViewById(R.id.check_box);
        checkBoxLayout = findViewById(R.id.check_box_layout);

        loadingDialog = new LoadingDialog(this);
        bindClicks();
    }

    @Override
    protected AgreementPresenter createPresenter() {
        return new AgreementPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the dialog and the tip are dismissed here so neither outlives the activity's
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
