/*
 * Renders the account page: the stored user id, a VIP block the presenter fills through
 * showVipStatus, and rows that open other activities or dialogs. onViewCreated binds views and
 * creates the three dialogs in initViews, then wires clicks in initListeners. That order matters
 * because the listeners are set on those fields. Each time the fragment is shown again,
 * onHiddenChanged asks the presenter to reload and decides from two stored flags whether the
 * logout row is visible. Confirming logout and a login expiry both write 0 to the stored
 * "mine_info_id", which SpUtils shares with the rest of the app.
 */
package com.garnovik.gametool.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garnovik.gametool.R;
import com.garnovik.gametool.activity.AboutusActivity;
import com.garnovik.gametool.activity.FeedbackActivity;
import com.garnovik.gametool.activity.VipCenterActivity;
import com.garnovik.gametool.base.BaseFragment;
import com.garnovik.gametool.base.BaseWebViewActivity;

import app.dialog.ContentDialog;
import app.dialog.SimpleDialog;

import presenter.UserInfoPresenter;

import contract.MineView;

import app.util.DateUtil;
import app.util.SpUtils;

public class MineFragment extends BaseFragment<UserInfoPresenter> implements MineView {

    /**
     * Returned by getFragmentName; it holds the simple class name, "MineFragment".
     */
    public static final String FRAGMENT_NAME = MineFragment.class.getSimpleName();

    // UI
    private TextView tvUserId;
    private TextView tvVipTitle;
    private TextView tvVipExpire;
    private TextView tvRenew;
    private TextView tvLogout;
    private ImageView ivVipIcon;
    private LinearLayout llFeedback;
    private LinearLayout llAboutUs;
    private LinearLayout llUserAgreement;
    private LinearLayout llPrivacyPolicy;
    private LinearLayout llVipRules;
    /**
     * The three dialogs are created in initViews, so they are null until onViewCreated runs;
     * onDestroy checks for null for that reason.
     */
    private ContentDialog vipRulesDialog;
    private ContentDialog dialogLogout;
    private SimpleDialog dialogExit;

    private void openVipCenter(View view) {
        startActivity(new Intent(getContext(), VipCenterActivity.class));
    }

    private void openFeedback(View view) {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        // The "ref" extra tells the opened page which screen launched it; the two web pages get
        // the same value.
        intent.putExtra("ref", "我的");
        startActivity(intent);
    }

    private void dismissLogoutDialog() {
        dialogLogout.dismiss();
    }

    /**
     * Writes 0 and then reads it back, so the label shows exactly what SpUtils now holds, "用户:0"
     * after this write.
     */
    private void onLogoutConfirmed() {
        SpUtils.getInstance().putLong("mine_info_id", 0L);
        tvUserId.setText("用户:" + SpUtils.getInstance().getLong("mine_info_id", 0L));
        dialogLogout.dismiss();
    }

    private void openAboutUs(View view) {
        startActivity(new Intent(getActivity(), AboutusActivity.class));
    }

    private void openUserAgreement(View view) {
        // BaseWebViewActivity gets a page title in "type" and the page address in "url".
        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
        intent.putExtra("type", "服务协议");
        intent.putExtra("url", "https://static.example/h5/agreement.html");
        intent.putExtra("ref", "我的");
        startActivity(intent);
    }

    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
        intent.putExtra("type", "隐私政策");
        intent.putExtra("url", "https://static.example/h5/privacy.html");
        intent.putExtra("ref", "我的");
        startActivity(intent);
    }

    private void showVipRulesDialog(View view) {
        vipRulesDialog.show();
    }

    private void showLogoutDialog(View view) {
        dialogLogout.setContent("是否确定退出帐号？", "取消", "确认");
        dialogLogout.show();
    }

    private void dismissVipRulesDialog() {
        vipRulesDialog.dismiss();
    }

    /**
     * Wired as the confirm action of the VIP rules dialog: it asks the presenter to report and
     * closes that same dialog, leaving the stored id unchanged.
     */
    private void logout() {
        mPresenter.reportAdUser();
        vipRulesDialog.dismiss();
    }

    private void exitApp() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, and then the process exits with status 0.
        getActivity().finishAffinity();
        System.exit(0);
        dialogExit.dismiss();
    }

    @NonNull
    public static MineFragment newInstance() {
        // The bundle is empty; the fragment reads no arguments.
        final Bundle args = new Bundle();
        final MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected String getFragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets light status-bar icons. onHiddenChanged repeats this because show and hide do not
        // run onViewCreated again.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // initViews must come first, since initListeners dereferences the views and dialogs it
        // assigns.
        initViews(view);
        initListeners();
    }

    private void initListeners() {
        tvRenew.setOnClickListener(this::openVipCenter);
        llFeedback.setOnClickListener(this::openFeedback);
        llAboutUs.setOnClickListener(this::openAboutUs);
        llUserAgreement.setOnClickListener(this::openUserAgreement);
        llPrivacyPolicy.setOnClickListener(this::openPrivacyPolicy);
        llVipRules.setOnClickListener(this::showVipRulesDialog);
        tvLogout.setOnClickListener(this::showLogoutDialog);
        vipRulesDialog.setCancelListener(this::dismissVipRulesDialog);
        // The VIP rules dialog's confirm button runs logout, and its cancel button only dismisses
        // the dialog.
        vipRulesDialog.setConfirmListener(this::logout);
        // The exit dialog is shown only from onLoginExpired, and its action ends the app.
        dialogExit.setListener(this::exitApp);
        dialogLogout.setCancelListener(this::dismissLogoutDialog);
        dialogLogout.setConfirmListener(this::onLogoutConfirmed);
    }

    private void initViews(View view) {
        tvUserId = view.findViewById(R.id.tv_user_id);
        ivVipIcon = view.findViewById(R.id.iv_vip_icon);
        tvVipTitle = view.findViewById(R.id.tv_vip_title);
        tvVipExpire = view.findViewById(R.id.tv_vip_expire);
        tvRenew = view.findViewById(R.id.tv_renew);
        llFeedback = view.findViewById(R.id.ll_feedback);
        llAboutUs = view.findViewById(R.id.ll_about_us);
        llUserAgreement = view.findViewById(R.id.ll_user_agreement);
        llPrivacyPolicy = view.findViewById(R.id.ll_privacy_policy);
        llVipRules = view.findViewById(R.id.ll_vip_rules);
        tvLogout = view.findViewById(R.id.tv_logout);
        vipRulesDialog = new ContentDialog(getContext());
        dialogLogout = new ContentDialog(getContext());
        dialogExit = new SimpleDialog(getContext());
        // The id is read when the view is created and again on logout. Stored 0 (logged out or
        // never set) is shown as "用户:0".
        tvUserId.setText("用户:" + SpUtils.getInstance().getLong("mine_info_id", 0L));
    }

    @Override
    public void showVipStatus(Long vipTime) {
        // vipTime must not be null, because it is unboxed here. It counts as active only if it is
        // positive and not yet past. For example, 0 or any time earlier than now goes to the else
        // branch.
        if (vipTime > 0 && System.currentTimeMillis() <= vipTime) {
            tvVipTitle.setText("尊贵VIP会员");
            String vipInfo;
            // Any expiry beyond this fixed cutoff is shown as a permanent membership instead of a
            // formatted date.
            if (vipTime > 4896664818800L) vipInfo = "永久会员";
            else vipInfo = "有效期至 " + DateUtil.formatDate(vipTime);

            tvVipExpire.setText(vipInfo);
            tvRenew.setText("立即续费");
            ivVipIcon.setImageDrawable(getResources().getDrawable(R.mipmap.vip_yes));
        } else {
            tvVipTitle.setText("开通VIP会员");
            tvVipExpire.setText("开通VIP享尊贵特权");
            tvRenew.setText("立即开通");
            ivVipIcon.setImageDrawable(getResources().getDrawable(R.mipmap.vip_no));
        }
        // Stored in both branches, so a zero or expired value overwrites an earlier valid one.
        SpUtils.getInstance().putLong("vip_expire_time", vipTime);
    }

    @Override
    public void onLoginExpired() {
        // Clears the stored id and phone number and then shows the exit dialog. The on-screen id
        // label is not refreshed here.
        SpUtils.getInstance().putLong("mine_info_id", 0L);
        SpUtils.getInstance().putString("user_phone_num", "");
        dialogExit.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing, so that none outlives the fragment.
        if (vipRulesDialog != null && vipRulesDialog.isShowing()) vipRulesDialog.dismiss();
        if (dialogExit != null && dialogExit.isShowing()) dialogExit.dismiss();
        if (dialogLogout != null && dialogLogout.isShowing()) dialogLogout.dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible does work; becoming hidden changes nothing.
        if (!hidden) {
            ImmersionBar.with(this).statusBarDarkFont(false).init();
            mPresenter.loadUserId();
            String marketAuditing = SpUtils.getInstance().getString("market_auditing", "");
            String hadWxLogin = SpUtils.getInstance().getString("had_wx_login", "");
            // The views are null until onViewCreated, so the visibility change is skipped if this
            // runs earlier.
            if (tvLogout != null) {
                // The row shows only when the market flag equals exactly "miui_1.0.0" and
                // "had_wx_login" is non-empty. For example, "miui_1.0.0" with an empty
                // "had_wx_login" hides the row.
                if (marketAuditing.equals("miui_1.0.0") && !TextUtils.isEmpty(hadWxLogin)) {
                    tvLogout.setVisibility(View.VISIBLE);
                } else {
                    tvLogout.setVisibility(View.GONE);
                }
            }
        }
    }
}
