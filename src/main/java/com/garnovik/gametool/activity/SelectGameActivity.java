/*
 * Game picker that stores the chosen game in SpUtils and then opens MainActivity. Each of the four
 * rows writes two keys and then starts MainActivity: game_package holds an Android package name
 * and select_game_package holds a display label. SplashActivity later checks select_game_package
 * to decide whether to skip this screen. The disclaimer dialog shows on every start until its
 * listener saves a flag. Callers pass ref_type through launch, and only the value 1 shows the
 * close button.
 */
package com.garnovik.gametool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.garnovik.gametool.R;
import com.garnovik.gametool.base.BaseActivity;
import com.garnovik.gametool.main.MainActivity;

import app.dialog.CloseDialog;

import presenter.SettingsPresenter;

import app.util.SpUtils;

public class SelectGameActivity extends BaseActivity {
    private static final String TAG = "SelectGameActivity";


    //和平精英
    private LinearLayout pubgGlobalLayout;
    //和平精英体验服
    private LinearLayout projectGLayout;

    //和平mobile
    private LinearLayout pubgMobileLayout;
    //日韩服
    private LinearLayout krMobileLayout;
    private ImageView closeButton;

    //免责声明弹窗
    private CloseDialog disclaimerDialog;


    private void setupListeners() {
        // The dialog's listener is the only place the disclaimer is marked as seen; without it,
        // the dialog would show on every visit.
        disclaimerDialog.setListener(() -> markDisclaimerShown());
        pubgGlobalLayout.setOnClickListener(this::selectPubgGlobal);
        projectGLayout.setOnClickListener(this::selectProjectG);
        pubgMobileLayout.setOnClickListener(this::selectPubgMobile);
        krMobileLayout.setOnClickListener(this::selectKrMobile);
        closeButton.setOnClickListener(this::close);
    }

    private static void markDisclaimerShown() {
        // Any non-empty value works as the flag, because initView only tests whether the stored
        // string is empty.
        SpUtils.getInstance().putString("disclaimer_dialog", "disclaimer_dialog");
    }

    private void selectPubgGlobal(View view) {
        // Both keys are written before start, so MainActivity is opened only after the new
        // selection is stored.
        SpUtils.getInstance().putString("game_package", "com.tencent.tmgp.pubgmhd");
        SpUtils.getInstance().putString("select_game_package", "和平精英");
        MainActivity.start(this);
    }

    /**
     * Same two-key write as the other rows. This activity does not call finish() here, unlike
     * SplashActivity.navigateNext.
     */
    private void selectProjectG(View view) {
        SpUtils.getInstance().putString("game_package", "com.tencent.tmgp.projectg");
        SpUtils.getInstance().putString("select_game_package", "和平精英体验服");
        MainActivity.start(this);
    }

    private void selectPubgMobile(View view) {
        SpUtils.getInstance().putString("game_package", "com.tencent.ig");
        SpUtils.getInstance().putString("select_game_package", "PUBG M");
        MainActivity.start(this);
    }

    private void selectKrMobile(View view) {
        SpUtils.getInstance().putString("game_package", "com.pubg.krmobile");
        SpUtils.getInstance().putString("select_game_package", "日韩服");
        MainActivity.start(this);
    }

    private void close(View view) {
        finish();
    }

    /**
     * refType 1 shows the close button and any other value hides it; SplashActivity passes 0 for a
     * first-time selection.
     */
    public static void launch(Context context, int refType) {
        Intent intent = new Intent(context, SelectGameActivity.class);
        intent.putExtra("ref_type", refType);
        context.startActivity(intent);
    }


    @Override
    protected String getActivityName() {
        return TAG;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The dialog is created before setupListeners runs, because setupListeners attaches its
        // listener and would dereference null otherwise.
        disclaimerDialog = new CloseDialog(this);
        if (TextUtils.isEmpty(SpUtils.getInstance().getString("disclaimer_dialog"))) {
            disclaimerDialog.show();
        }
        // A missing extra defaults to 1, so an intent built without launch still shows the close
        // button.
        int refType = getIntent().getIntExtra("ref_type", 1);
        pubgGlobalLayout = findViewById(R.id.select_pgg_layout);
        projectGLayout = findViewById(R.id.select_projectg_layout);
        pubgMobileLayout = findViewById(R.id.select_pm_layout);
        krMobileLayout = findViewById(R.id.select_kr_layout);
        closeButton = findViewById(R.id.back_button);
        if (refType == 1) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        setupListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected SettingsPresenter createPresenter() {
        // This screen uses no presenter, so the base class receives null here.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_game;
    }
}
