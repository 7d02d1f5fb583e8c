/*
 * Checks the login screen's tap gates and how the screen finishes a login from a sticky login
 * event. The before step clears the static last-call time of RapidCallChecker, so a tap from an
 * earlier test cannot fall inside its rapid-call window. Each test then builds the activity and
 * reads toasts, the popup window and the latest dialog.
 */
package com.garnovik.gametool;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.garnovik.gametool.activity.LoginActivity;
import com.garnovik.gametool.activity.VipCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.dialog.ActionDialog;
import app.util.RapidCallChecker;
import event.WxLoginEvent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestSupport {
    @Before
    public void freshTapGuard() {
        ReflectionHelpers.setStaticField(RapidCallChecker.class, "lastCallTime", 0L);
    }

    @Test
    public void loginTapChecksWeChatThenRapidCallsThenAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.wechat_login_layout);
        // With the checked package not installed, the tap stops at the first toast. Installing
        // that package lets the next tap pass on to the agreement check, which shows a popup tip.
        button.performClick();
        assertEquals("请检查微信是否安装？", toast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(login.getPackageManager()).installPackage(wechat);
        button.performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        // A second tap right after the first one hits the rapid-call guard. Ticking the agreement
        // box then closes the tip.
        button.performClick();
        assertEquals("短时间内不可多次登录~", toast());
        ((CheckBox) login.findViewById(R.id.check_box)).setChecked(true);
        assertFalse(tip.isShowing());
    }

    @Test
    public void codeFinishesLoginAndResumesPaymentInVipCentre() {
        // The VIP centre is built and left open before any login event is posted.
        Robolectric.buildActivity(VipCenterActivity.class).setup();
        idle();
        // A sticky event posted before LoginActivity exists is delivered once the activity
        // registers. One without a code leaves the screen open with only a toast and no dialog.
        EventBus.getDefault().postSticky(new WxLoginEvent());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("code为空，登陆失败！", toast());
        assertFalse(login.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        WxLoginEvent event = new WxLoginEvent();
        event.setCode("wx-code");
        // With the screen registered, a coded event finishes it, stores the login flag, removes
        // the sticky event and leaves an action dialog showing.
        EventBus.getDefault().postSticky(event);
        assertTrue(login.isFinishing());
        assertEquals("had_wx_login", prefs().getString("had_wx_login"));
        assertNull(EventBus.getDefault().getStickyEvent(WxLoginEvent.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ActionDialog && dialog.isShowing());
    }
}
