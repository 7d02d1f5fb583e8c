/*
 * Hosts the app's three bottom-navigation tabs (home, device info, mine) as fragments in one
 * container and shows one at a time by hiding the others. A tab change can come from the
 * navigation bar, from restored instance state, or from a sticky TabEvent posted on the EventBus.
 * Each of these goes through showTab, which records currentTab for onSaveInstanceState. On start
 * the activity registers Shizuku listeners, which onDestroy removes, and asks its presenter to
 * upload phone info; the reply is stored in shared preferences. Two back presses within two
 * seconds broadcast an exit action.
 */
package com.garnovik.gametool.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.gyf.immersionbar.ImmersionBar;
import com.garnovik.gametool.R;
import com.garnovik.gametool.base.BaseActivity;
import com.garnovik.gametool.bean.PhoneCleanInitBean;
import com.garnovik.gametool.main.deviceinfo.DeviceInfoFragment;
import com.garnovik.gametool.main.home.HomeFragment;
import com.garnovik.gametool.main.mine.MineFragment;

import event.TabEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rikka.shizuku.Shizuku;

import presenter.PhoneInitPresenter;

import contract.PhoneInitView;

import auth.PermissionUtils;

import app.util.SpUtils;

import toast.ToastUtils;

public
class MainActivity extends BaseActivity<PhoneInitPresenter> implements PhoneInitView {

  public static final String TAG = "MainActivity";
  private HomeFragment homeFragment;
  private MineFragment mineFragment;
  private DeviceInfoFragment deviceInfoFragment;
  /**
   * Index of the visible tab: 0 is home, 1 is device info and 2 is mine. It is saved under
   * "position" so the same tab comes back after recreation.
   */
  private int currentTab;
  private BottomNavigationView bottomNavigation;

  /**
   * The listeners are kept in final fields so onDestroy can remove the same instances that
   * registerShizuku added; a new lambda created there would not match them.
   */
  private final Shizuku.OnRequestPermissionResultListener shizukuPermissionListener =
      (requestCode, grantResult) ->
      onShizukuPermissionResult(requestCode, grantResult);
  private final Shizuku.OnBinderDeadListener binderDeadListener = () -> onBinderDead();
  private final Shizuku.OnBinderReceivedListener binderReceivedListener = () -> onBinderReceived();

  @Override
  protected int getLayoutId() {

    return R.layout.activity_main;
  }

  /**
   * Only fragments that already exist are hidden; a tab never opened is still null and stays out
   * of the transaction.
   */
  private void hideAllFragments(FragmentTransaction transaction) {

    if (this.homeFragment != null) {
      transaction.hide(this.homeFragment);
    }
    if (this.mineFragment != null) {
      transaction.hide(this.mineFragment);
    }
    if (this.deviceInfoFragment != null) {
      transaction.hide(this.deviceInfoFragment);
    }
  }

  public static
  void start(Context context) {

    context.startActivity(new Intent(context, MainActivity.class));
  }

  @Override
  protected String getActivityName() {

    return TAG;
  }

  private void registerShizuku() {

    Shizuku.addRequestPermissionResultListener(shizukuPermissionListener);
    Shizuku.addBinderDeadListener(binderDeadListener);
    // The sticky variant also calls the listener at once if the binder was already received before
    // registration.
    Shizuku.addBinderReceivedListenerSticky(binderReceivedListener);
  }

  @Override
  protected void initData() {

    bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    bottomNavigation.setOnNavigationItemSelectedListener(item ->
        onNavigationItemSelected(item));
    // The reply comes back through onPhoneInitLoaded, because the presenter was built with this
    // activity as its view.
    mPresenter.uploadPhoneInfo("");

  }

  /**
   * Maps menu ids to tab indices for showTab. It always returns true so the tapped item is drawn
   * as selected, even for an id that matches none of the three.
   */
  private boolean onNavigationItemSelected(MenuItem item) {

    if (item.getItemId() == R.id.navigation_game) {
      this.showTab(0);
    } else if (item.getItemId() == R.id.navigation_device_info) {
      this.showTab(1);
    } else if (item.getItemId() == R.id.navigation_mine) {
      this.showTab(2);
    }

    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

    registerShizuku();
    ImmersionBar.with(this).init();
    bottomNavigation = findViewById(R.id.navigation);

    bottomNavigation.setItemIconTintList(null);

    // After recreation the fragment manager has already restored the fragments. They are looked up
    // by the tags showTab gave them instead of being created again, which would put duplicates in
    // the container.
    if (savedInstanceState != null) {
      this.homeFragment =
          (HomeFragment) this.getSupportFragmentManager()
              .findFragmentByTag(HomeFragment.TAG);
      this.mineFragment =
          (MineFragment) this.getSupportFragmentManager()
              .findFragmentByTag(MineFragment.FRAGMENT_NAME);
      this.deviceInfoFragment =
          (DeviceInfoFragment) this.getSupportFragmentManager()
              .findFragmentByTag(DeviceInfoFragment.TAG);
      this.showTab(savedInstanceState.getInt("position"));
      bottomNavigation.setSelectedItemId(
          savedInstanceState.getInt("nav_select_id"));
    } else {
      this.showTab(0);
    }
  }

  @Override
  public void onPhoneInitLoaded(PhoneCleanInitBean phoneInitBean) {

    SpUtils.getInstance().put("mine_info_id",
        phoneInitBean.getUserId());
    SpUtils.getInstance().put("user_mjid",
        phoneInitBean.getMjId());

    // Only the phone number is guarded; a null phone leaves any number stored earlier in place.
    if (phoneInitBean.getPhone() != null) {
      SpUtils.getInstance().putString("user_phone_num",
          phoneInitBean.getPhone());
    }
  }

  private static void onBinderDead() {
  }

  private static void onBinderReceived() {
  }

  @Override
  protected PhoneInitPresenter createPresenter() {

    return new PhoneInitPresenter(this);
  }

  /**
   * Set by the first back press and cleared two seconds later by resetExitFlag on a background
   * thread.
   */
  @SuppressLint("CheckResult")
  private boolean exitArmed = false;

  private void onShizukuPermissionResult(int requestCode,
                                         int grantResult) {

    boolean granted =
        grantResult == PackageManager.PERMISSION_GRANTED;
    if (granted) {
      ToastUtils.show(this, "Shizuku授权成功");
    } else {
      ToastUtils.show(this, "Shizuku授权失败");
    }
  }

  @Override
  public void onBackPressedSupport() {

    // The first press shows a "press again to exit" toast and arms the flag. A second press before
    // the flag resets sends a broadcast whose action is the package name followed by
    // "closeAllActivtiy".
    if (!exitArmed) {
      ToastUtils.show(this, "再按一次退出程序");
      exitArmed = true;
      new Thread(() -> resetExitFlag()).start();
    } else {
      sendBroadcast(new Intent(getPackageName() + "closeAllActivtiy"));
    }
  }

  private void resetExitFlag() {
    try {
      Thread.sleep(2000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    } finally {
      // The finally block disarms the flag even if the sleep is interrupted, so a later press
      // shows the toast again instead of exiting.
      exitArmed = false;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Shizuku.removeRequestPermissionResultListener(shizukuPermissionListener);
    Shizuku.removeBinderDeadListener(binderDeadListener);
    Shizuku.removeBinderReceivedListener(binderReceivedListener);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        && PermissionUtils.isShizukuInstalled(this)) {
      PermissionUtils.isShizukuRunning();
    }
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Both values are read back in initView: the tab index drives showTab, and the item id
    // restores the highlighted navigation item.
    outState.putInt("position", this.currentTab);
    outState.putInt("nav_select_id", bottomNavigation.getSelectedItemId());
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void setCurrentTab(TabEvent event) {

    // Because delivery is sticky, an event posted before this activity subscribed still arrives
    // here. Removing it stops it from reaching later subscribers again. The tab switch itself
    // waits 500 ms on the main thread.
    new Handler().postDelayed(() -> handleTabEvent(event), 500L);
    EventBus.getDefault().removeStickyEvent(event);
  }

  /**
   * Tabs 0 to 2 also move the navigation highlight. Any other value hides every fragment and
   * leaves the highlight unchanged.
   */
  private void handleTabEvent(TabEvent event) {
    this.showTab(event.getTab());
    if (event.getTab() == 0) {
      bottomNavigation.setSelectedItemId(R.id.navigation_game);
    } else if (event.getTab() == 1) {
      bottomNavigation.setSelectedItemId(R.id.navigation_device_info);
    } else if (event.getTab() == 2) {
      bottomNavigation.setSelectedItemId(R.id.navigation_mine);
    }
  }

  /**
   * Builds one transaction that hides every fragment, then either adds the chosen fragment on
   * first use, tagged so initView can find it after recreation, or shows the existing one.
   * Example: after showTab(1), a call to showTab(0) hides device info and shows the home fragment
   * created at startup.
   */
  private void showTab(int pos) {

    FragmentTransaction fragmentTransaction =
        getSupportFragmentManager().beginTransaction();
    this.hideAllFragments(fragmentTransaction);
    this.currentTab = pos;
    if (pos == 0) {
      if (this.homeFragment == null) {
        this.homeFragment = HomeFragment.newInstance();
        fragmentTransaction.add(R.id.container, this.homeFragment,
            HomeFragment.TAG);
      } else {
        fragmentTransaction.show(this.homeFragment);
      }
    } else if (pos == 1) {
      if (this.deviceInfoFragment == null) {
        this.deviceInfoFragment = DeviceInfoFragment.newInstance();
        fragmentTransaction.add(R.id.container, this.deviceInfoFragment,
            DeviceInfoFragment.TAG);
      } else {
        fragmentTransaction.show(this.deviceInfoFragment);
      }
    } else if (pos == 2) {
      if (this.mineFragment == null) {
        this.mineFragment = MineFragment.newInstance();
        fragmentTransaction.add(R.id.container, this.mineFragment,
            MineFragment.FRAGMENT_NAME);
      } else {
        fragmentTransaction.show(this.mineFragment);
      }
    }

    // Allowing state loss lets the commit go through even when it runs after onSaveInstanceState,
    // as a delayed TabEvent can.
    fragmentTransaction.commitAllowingStateLoss();
  }

}
