/*
 * Home tab that applies a fixed graphics configuration to the selected game, resets it, launches
 * the game or opens the custom settings page. Writing needs storage access, obtained in one of
 * three ways: legacy storage permission below Android 11, Shizuku, or a document tree chosen in
 * the system picker. The chosen way is read back from "is_authorize_type". The entry points check
 * access first and show a permission or authorization dialog when it is missing. Applying the
 * configuration is gated by a VIP expiry time, which the presenter refreshes on every resume and
 * every unhide.
 */
package com.garnovik.gametool.main.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garnovik.gametool.R;
import com.garnovik.gametool.activity.DiyDisposeActivity;
import com.garnovik.gametool.activity.FeedbackActivity;
import com.garnovik.gametool.activity.SelectGameActivity;
import com.garnovik.gametool.activity.VipCenterActivity;
import com.garnovik.gametool.base.BaseFragment;
import com.garnovik.gametool.bean.InputFileBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AuthTypeDialog;
import app.dialog.NoticeDialog;
import app.dialog.PromptDialog;

import presenter.UserIdPresenter;

import contract.UserIdView;

import app.storage.SaveStorageUris;
import app.util.ActiveFileManager;
import app.util.DeviceInfo;
import app.util.PermissionUtil;
import app.util.SpUtils;

import auth.PermissionUtils;
import auth.ShizukuUtils;

import toast.ToastUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public
class HomeFragment extends BaseFragment<UserIdPresenter> implements
    UserIdView {

  public static final String TAG = HomeFragment.class.getSimpleName();

  private LinearLayout graphicsCard;
  private LinearLayout shadowCard;
  private LinearLayout sharpnessCard;
  private LinearLayout resolutionCard;
  private LinearLayout fpsCard;
  private RelativeLayout permissionCard;
  private LinearLayout storageCard;
  private TextView launchGameText;
  private Banner bannerView;
  private TextView focusView;
  private RelativeLayout diyCard;
  private TextView gamePackageText;
  private RelativeLayout resetCard;
  private TextView feedbackText;
  private LinearLayout selectGameCard;

  @Override
  protected int getLayoutId() {

    return R.layout.fragment_home;
  }

  /**
   * On Android 11 and later the skip flag is stored as true, and below that as false; bindViews
   * ignores the returned value.
   */
  private boolean markSkipPermission() {
    boolean canSkip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    SpUtils.getInstance().putBoolean("is_can_skip_permission", canSkip);
    return canSkip;
  }

  /**
   * True when either legacy storage permission is denied or, on Android 11 and later, all-files
   * access has not been granted.
   */
  private boolean lacksStoragePermission() {
    return PermissionUtil.anyPermissionDenied(
        getActivity(), storagePermissions)
        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && !Environment.isExternalStorageManager());
  }

  private void applySettings() {

    long expireTime =
        SpUtils.getInstance().getLong("vip_expire_time", 0);
    String vipSetting =
        SpUtils.getInstance().getString("vip_dialog_switch", "1");

    // Goes on when the VIP has not expired or when the dialog switch is anything other than "1".
    // Example: expiry 0 with the default switch "1" shows the VIP dialog and stops, while expiry 0
    // with switch "0" goes on.
    if (!(expireTime >= System.currentTimeMillis()
        || !vipSetting.equals("1"))) {
      vipDialog.setMessage("当前功能需要开启会员才可以使用!");
      vipDialog.show();
      return;
    }

    // The bean carries fixed values and a fixed settings text and is built the same way on every
    // path.
    InputFileBean bean = new InputFileBean();
    bean.setZS("5");
    bean.setEC("1");
    bean.setSettings("[FansCustom]\n"
        + "+CVars=r.UserQualitySetting=4\n"
        + "+CVars=r.UserHDRSetting=1\n"
        + " +CVars=r.UserShadowSwitch=0\n"
        + "+CVars=r.MobileHDR=1.0");

    // The boolean passed to exportActiveData is true on the legacy and document-tree paths and
    // false on the Shizuku path. deleteActiveFiles in onResetConfirmed follows the same split.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      if (ShizukuUtils.hasLegacyStorageAccess()) {
        ActiveFileManager.exportActiveData(mContext, true, bean);
      } else {
        // Below Android 11, a failed access check shows only the authorization dialog, with no
        // save-result toast.
        authDialog.show();
      }
    } else {
      String authType =
          SpUtils.getInstance().getString("is_authorize_type");

      // Shizuku must be both running and granted. When it is not running, the user is told so and
      // offered the authorization choices again. Any other stored type falls back to the saved
      // document tree.
      if (authType.equals("shizhiku")) {
        if (ShizukuUtils.isShizukuRunning()) {
          if (!ShizukuUtils.isShizukuGranted()) {
            authDialog.show();
          } else {
            boolean saved = ActiveFileManager.exportActiveData(
                mContext, false, bean);
            ToastUtils.show(getContext(), saved ? "保存成功" : "保存失败");
          }
        } else {
          ToastUtils.show(mContext,
              "shizhuku未运行，请开始后再试或使用其他授权方式");
          authDialog.show();
        }
      } else {
        if (ShizukuUtils.hasStorageTreeAccess(
            mContext, SaveStorageUris.saveTreeUri)) {
          boolean saved = ActiveFileManager.exportActiveData(
              mContext, true, bean);
          ToastUtils.show(getContext(), saved ? "保存成功" : "保存失败");
        } else {
          authDialog.show();
        }
      }
    }
  }

  /**
   * Used both to check access in lacksStoragePermission and to request it in the prompt dialog, so
   * the two always cover the same permissions.
   */
  private String[] storagePermissions =
      new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE };

  /**
   * Opens the system screen for this package's all-files access. The result returns to
   * onActivityResult with request code 0, where only the final permission check applies.
   */
  private void requestAllFilesAccess() {

    Intent intent =
        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            .setData(Uri.parse("package:" +
                getActivity().getPackageName()));
    startActivityForResult(intent, 0);
  }

  private PromptDialog storagePermissionDialog;

  private void setupListeners() {
    // Confirming requests both runtime permissions. On Android 11 and later without all-files
    // access, it also opens the settings screen right away, without waiting for the runtime
    // request to finish.
    storagePermissionDialog.setListener(new PromptDialog.PromptListener() {
      @Override
      public void onConfirm() {
        RxPermissions rxPermissions =
            new RxPermissions(
                getActivity());
        rxPermissions.request(storagePermissions)
            .subscribe(granted -> HomeFragment.handlePermissionResult(granted));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && !Environment.isExternalStorageManager()) {
          requestAllFilesAccess();
        }
      }


      @Override
      public void onClose() {
      }
    });
    selectGameCard.setOnClickListener(v -> onSelectGameClick(v));
    launchGameText.setOnClickListener(v -> onLaunchGameClick(v));
    diyCard.setOnClickListener(v -> onDiyClick(v));
    permissionCard.setOnClickListener(v -> onPermissionCardClick(v));
    // Confirming the permission notice is what applies the configuration, through startBoost.
    permissionDialog.setListener(() -> startBoost());
    resetCard.setOnClickListener(v -> onResetClick(v));
    resetDialog.setListener(() -> onResetConfirmed());
    feedbackText.setOnClickListener(v -> onFeedbackClick(v));
    storageCard.setOnClickListener(v -> onStorageCardClick(v));
    vipDialog.setListener(() -> openVipCenter());
    fpsCard.setOnClickListener(v -> onFpsClick(v));
    resolutionCard.setOnClickListener(v -> onResolutionClick(v));
    sharpnessCard.setOnClickListener(v -> onSharpnessClick(v));
    graphicsCard.setOnClickListener(v -> onGraphicsClick(v));
    shadowCard.setOnClickListener(v -> onShadowClick(v));
    authDialog.setListener(type -> onAuthTypeChosen(type));
  }

  private void bindViews(View view) {

    storageCard = view.findViewById(R.id.storage_row);
    fpsCard = view.findViewById(R.id.fps_btn);
    resolutionCard = view.findViewById(R.id.res_btn);
    sharpnessCard = view.findViewById(R.id.sharpness_btn);
    graphicsCard = view.findViewById(R.id.graphics_btn);
    shadowCard = view.findViewById(R.id.shadow_btn);
    selectGameCard = view.findViewById(R.id.game_card);
    launchGameText = view.findViewById(R.id.tv_launch_game);

    bannerView = view.findViewById(R.id.banner);
    focusView = view.findViewById(R.id.status_tip);
    diyCard = view.findViewById(R.id.diy_card);
    permissionCard = view.findViewById(R.id.permission_card);
    resetCard = view.findViewById(R.id.reset_card);
    feedbackText = view.findViewById(R.id.tv_feedback);

    gamePackageText = view.findViewById(R.id.game_pkg);

    markSkipPermission();
    focusView.requestFocus();

    permissionDialog = new NoticeDialog(getContext());
    resetDialog = new NoticeDialog(getContext());
    vipDialog = new NoticeDialog(getContext());
    authDialog = new AuthTypeDialog(getContext());
    storagePermissionDialog = new PromptDialog(getContext());

    // Three copies of the same drawable fill the banner. Glide loads each with 30-pixel rounded
    // corners, and the lifecycle observer ties the banner to this fragment.
    List<Integer> banners = new ArrayList<>();
    banners.add(R.drawable.banner);
    banners.add(R.drawable.banner);
    banners.add(R.drawable.banner);
    bannerView.setAdapter(new BannerImageAdapter<Integer>(banners) {

      @Override
      public void onBindView(BannerImageHolder holder, Integer data,
          int position, int size) {
        Glide.with(holder.itemView)
            .load(data)
            .apply(RequestOptions.bitmapTransform(
                new RoundedCorners(30)))
            .into(holder.imageView);
      }
    }).addBannerLifecycleObserver(this).setIndicator(
        new CircleIndicator(getContext()));
  }

  private void onSelectGameClick(View view) {

    SelectGameActivity.launch(getContext(), 1);
  }

  private void onLaunchGameClick(View view) {

    // A game that is not installed gets one message, an installed game that fails to launch gets
    // another, and a successful launch shows nothing.
    if (!PermissionUtils.isAppInstalled(getContext(),
        DeviceInfo.getPackageName())) {
      ToastUtils.show(getContext(), "请检查游戏是否安装");
    } else if (!PermissionUtils.launchApp(getContext(),
        DeviceInfo.getPackageName())) {
      ToastUtils.show(getContext(), "启动游戏失败，请手动开启游戏！");
    }
  }

  /**
   * All five setting cards and the custom card lead to openDiyPage, which checks storage
   * permission first.
   */
  private void onFpsClick(View view) {
    openDiyPage();
  }

  private void onResolutionClick(View view) {
    openDiyPage();
  }

  private void onSharpnessClick(View view) {
    openDiyPage();
  }

  private void onGraphicsClick(View view) {
    openDiyPage();
  }

  private void onShadowClick(View view) {
    openDiyPage();
  }

  /**
   * Type 0, and any value other than 1, goes to the Shizuku setup. Type 1 opens the system folder
   * picker, whose result returns to onActivityResult under request code 7788.
   */
  private void onAuthTypeChosen(int type) {
    if (type == 0) {
      openShizukuSetup();
    } else if (type == 1) {
      Intent intent =
          new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
      // The persistable grant flag lets onActivityResult take over the chosen tree's permission so
      // it lasts beyond this session.
      intent.setFlags(
          Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
              | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
              | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
      // EXTRA_INITIAL_URI exists from Android 8.0 on. The picker is pointed at the saved tree only
      // there, and only when a DocumentFile can be built from that tree.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        DocumentFile tree = DocumentFile.fromTreeUri(
            activity, SaveStorageUris.saveTreeUri);
        if (tree != null) {
          intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
              tree.getUri());
        }
      }
      startActivityForResult(intent, 7788);
    } else {
      openShizukuSetup();
    }
  }

  private void onDiyClick(View view) {
    openDiyPage();
  }

  /**
   * Same routing as the storage card: missing storage permission opens the prompt; otherwise the
   * notice opens, and confirming it applies the configuration.
   */
  private void onPermissionCardClick(View view) {
    if (lacksStoragePermission()) {
      storagePermissionDialog.show();
    } else {
      permissionDialog.show();
    }
  }

  private void startBoost() {
    applySettings();
  }

  private void onResetClick(View view) {
    resetDialog.setMessage("是否恢复为原有画质，重启游戏后生效！");
    resetDialog.show();
  }

  private void onResetConfirmed() {
    if (PermissionUtil.checkStorageAccess(getContext())) {
      String authType = SpUtils.getInstance().getString("is_authorize_type");
      // The flag is false only when the stored type is "shizhiku", matching the export calls in
      // applySettings.
      boolean deleted = ActiveFileManager.deleteActiveFiles(
          !authType.equals("shizhiku"));
      if (deleted) {
        ToastUtils.show(getContext(), "重置成功");
      } else {
        ToastUtils.show(getContext(), "重置失败");
      }
    } else {
      authDialog.show();
    }
  }

  private void onFeedbackClick(View view) {
    Intent intent =
        new Intent(getActivity(), FeedbackActivity.class);
    intent.putExtra("ref", "我的");
    startActivity(intent);
  }

  private void onStorageCardClick(View view) {
    if (lacksStoragePermission()) {
      storagePermissionDialog.show();
    } else {
      permissionDialog.show();
    }
  }

  private void openVipCenter() {
    getActivity().startActivity(
        new Intent(getActivity(), VipCenterActivity.class));
  }

  /**
   * Same pattern as the other tabs: an empty argument bundle, with MainActivity creating the
   * fragment lazily in showTab.
   */
  public static
  HomeFragment newInstance() {

    Bundle args = new Bundle();

    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void openDiyPage() {

    if (lacksStoragePermission()) {
      storagePermissionDialog.show();
    } else {
      DiyDisposeActivity.start(getContext());
    }
  }

  /**
   * Takes one Shizuku setup step per call. If Shizuku is not installed, it opens a web page in
   * whatever app handles the link, and does nothing if no app does. If Shizuku is installed but
   * not running, it starts it. If it is running without permission, it requests permission with
   * code 10001; if that request returns false and Shizuku is no longer running, it launches the
   * Shizuku app instead. When every check passes, nothing happens.
   */
  private void openShizukuSetup() {

    if (!PermissionUtils.isShizukuInstalled(getContext())) {
      Uri uri = Uri.parse(
          "https://files.example/s/shizuku.html");

      Intent intent = new Intent(Intent.ACTION_VIEW, uri);

      if (intent.resolveActivity(
          getContext().getPackageManager()) != null) {
        startActivity(intent);
      }
    } else if (!PermissionUtils.isShizukuRunning()) {
      PermissionUtils.startShizuku(getContext());
    } else if (!PermissionUtils.hasShizukuPermission()) {
      if (!PermissionUtils.requestPermission(10001)) {
        if (!PermissionUtils.isShizukuRunning()) {
          PermissionUtils.launchApp(mContext,
              "moe.shizuku.privileged.api");
        }
      }
    }
  }

  /**
   * RxPermissions.request emits true only when every requested permission is granted, and only
   * then is the skip flag stored; a denial leaves the flag as it was.
   */
  private static void handlePermissionResult(Boolean granted) {
    if (granted) {
      SpUtils.getInstance().putBoolean("is_can_skip_permission", true);
    }
  }

  @Override
  protected UserIdPresenter createPresenter() {

    return new UserIdPresenter(this);
  }

  @Override
  public void onUserIdLoaded(Long expireTime) {
    // The VIP check in applySettings compares this expiry time with the current time.
    SpUtils.getInstance().put("vip_expire_time", expireTime);
  }

  @Override
  protected String getFragmentName() {

    return TAG;
  }

  private AuthTypeDialog authDialog;
  private NoticeDialog vipDialog;
  private NoticeDialog resetDialog;
  private NoticeDialog permissionDialog;

  @SuppressLint("WrongConstant")
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On a successful pick, only the read and write bits of the returned flags are passed to
    // takePersistableUriPermission. The tree URI is then stored as a string under
    // "sdk11_uri_tree".
    if (requestCode == 7788 && resultCode == Activity.RESULT_OK
        && data.getData() != null) {
      Uri uri = data.getData();
      if (uri != null) {
        int takeFlags = data.getFlags()
            & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getActivity().getContentResolver()
            .takePersistableUriPermission(uri, takeFlags);
        SpUtils.getInstance().putString(
            "sdk11_uri_tree", uri.toString());
      }
    }

    // Runs for every result, including the all-files screen with request code 0, and shows a
    // failure hint whenever storage permission is still missing.
    if (!PermissionUtil.hasStoragePermission()) {
      ToastUtils.show(getContext(), "授权失败，请选择其他授权方式");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (authDialog != null && authDialog.isShowing()) {
      authDialog.dismiss();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      // This tab uses dark status bar icons and the device info tab uses light ones, so they are
      // reapplied whenever this tab is shown again. The VIP expiry is refreshed at the same time.
      ImmersionBar.with(this)
          .statusBarDarkFont(false)
          .init();
      if (focusView != null) {
        focusView.requestFocus();
      }
      mPresenter.loadUserId();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (gamePackageText != null) {
      String packageName = SpUtils.getInstance()
          .getString("select_game_package");
      // The selected game package is shown only when a non-empty one is stored; otherwise the
      // current text stays.
      if (!TextUtils.isEmpty(packageName)) {
        gamePackageText.setText(packageName);
      }
      if (focusView != null) {
        focusView.requestFocus();
      }
    }
    mPresenter.loadUserId();
  }

  @Override
  public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ImmersionBar.with(this)
        .statusBarDarkFont(true)
        .init();
    // The order matters: setupListeners dereferences the views and dialogs that bindViews creates,
    // so swapping the two calls would hit null fields.
    bindViews(view);
    setupListeners();
  }
}
