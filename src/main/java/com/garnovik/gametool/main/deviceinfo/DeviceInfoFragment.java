/*
 * Shows read-only facts about the device: model, Android release and SDK level, board, screen
 * size, two authorization states and a live battery level. bindViews fills the static values once.
 * A receiver registered in onViewCreated and unregistered in onDestroy keeps the battery text up
 * to date.
 */
package com.garnovik.gametool.main.deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garnovik.gametool.R;
import com.garnovik.gametool.base.BaseFragment;

import app.storage.SaveStorageUris;

import presenter.UserInfoPresenter;

import app.util.PermissionUtil;

import auth.ShizukuUtils;

public
class DeviceInfoFragment extends BaseFragment {

  public static final String TAG = DeviceInfoFragment.class.getSimpleName();
  private TextView batteryView;
  private String batteryLevelText;

  /**
   * The percentage is level divided by scale, rounded. For example, 57 of 100 shows "57%", while
   * 199 of 200 rounds 99.5 up to 100 and shows the fully charged text instead of a number.
   */
  private final BroadcastReceiver batteryReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

          int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
          int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
          int percent = Math.round(level / (float) scale * 100f);
          if (percent == 100) {
            batteryLevelText = "已充满";
          } else {
            batteryLevelText = percent + "%";
          }
          batteryView.setText(batteryLevelText);
        }
      };
  private TextView boardView;
  private TextView screenSizeView;
  private TextView sdkVersionView;
  private TextView androidVersionView;
  private TextView modelView;
  private TextView shizukuStatusView;
  private TextView storageStatusView;

  @Override
  protected int getLayoutId() {

    return R.layout.fragment_device_info;
  }

  public static
  DeviceInfoFragment newInstance() {

    Bundle args = new Bundle();

    DeviceInfoFragment fragment = new DeviceInfoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void bindViews(View view) {

    storageStatusView = view.findViewById(R.id.tv_permissions);
    shizukuStatusView = view.findViewById(R.id.status_text);
    modelView = view.findViewById(R.id.card_model);
    androidVersionView = view.findViewById(R.id.sys_ver);
    sdkVersionView = view.findViewById(R.id.sdk_ver);
    screenSizeView = view.findViewById(R.id.card_resolution);
    boardView = view.findViewById(R.id.card_board);

    batteryView = view.findViewById(R.id.card_battery);

    // Each status line shows the authorized text when its check passes and the unauthorized text
    // otherwise. The second line reports access to the saved storage tree URI.
    storageStatusView.setText(
        PermissionUtil.hasStoragePermission()
            ? "已授权" : "未授权");

    shizukuStatusView.setText(
        ShizukuUtils.hasStorageTreeAccess(getContext(),
            SaveStorageUris.saveTreeUri)
            ? "已授权" : "未授权");

    modelView.setText(Build.MODEL);

    androidVersionView.setText(
        "Android " + Build.VERSION.RELEASE);

    sdkVersionView.setText("" + Build.VERSION.SDK_INT);

    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int width = size.x;
    int height = size.y;
    // Height comes first, so a 1080 by 2400 display shows "2400*1080".
    screenSizeView.setText(height + "*" + width);

    boardView.setText(Build.BOARD);
  }

  @Override
  protected String getFragmentName() {

    return TAG;
  }

  @Override
  protected UserInfoPresenter createPresenter() {
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getContext().unregisterReceiver(batteryReceiver);
  }

  /**
   * The activity hides and shows tab fragments rather than replacing them. The light status bar
   * icons are therefore reapplied each time this tab becomes visible again, after the home tab has
   * set dark ones.
   */
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      ImmersionBar.with(this)
          .statusBarDarkFont(false)
          .init();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ImmersionBar.with(this)
        .statusBarDarkFont(false)
        .init();
    // Views must be bound before the receiver is registered. ACTION_BATTERY_CHANGED is sticky, so
    // the current battery state can reach onReceive at once, and onReceive writes to batteryView.
    bindViews(view);
    getContext().registerReceiver(batteryReceiver,
        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    setupContent();
  }

  private void setupContent() {
  }
}
