/*
 * Drives the Mine tab of MainActivity under Robolectric and checks its labels, navigation targets
 * and dialogs against stored preferences and the records kept by the test backend. Each test
 * begins with openMine, which stores a game package, builds MainActivity, taps the Mine navigation
 * item and keeps the activity and the fragment in fields. The other helpers read those fields:
 * open reads started intents from main's shadow, and dialogs are read back through ShadowDialog's
 * latest dialog.
 */
package com.garnovik.gametool;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnovik.gametool.activity.AboutusActivity;
import com.garnovik.gametool.activity.FeedbackActivity;
import com.garnovik.gametool.activity.VipCenterActivity;
import com.garnovik.gametool.base.BaseWebViewActivity;
import com.garnovik.gametool.main.MainActivity;
import com.garnovik.gametool.main.mine.MineFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.dialog.SimpleDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestSupport {
    /**
     * Set by openMine; open reads this activity's shadow, so it must be called only after
     * openMine.
     */
    private MainActivity main;
    private MineFragment mine;

    /**
     * The game package is written before the activity is built, so MainActivity starts with a game
     * already chosen. The idle() between the tap and the tag lookup lets work queued by the tap
     * run before findFragmentByTag is asked for the fragment.
     */
    private View openMine() {
        prefs().putString("game_package", "com.tencent.ig");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_mine).performClick();
        idle();
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MineFragment.FRAGMENT_NAME);
        return mine.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity takes one intent off main's queue. Each call therefore returns the
     * intent of its own tap, and it returns null if the tap started nothing.
     */
    private Intent open(View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void registeredUserAndVipStatus() {
        View root = openMine();
        assertEquals("用户:10001", text(root, R.id.tv_user_id));
        // These two values are adjacent. 4896664818801 gives the permanent labels and
        // 4896664818800 gives a dated expiry, so the switch from one label to the other lies
        // between them.
        mine.showVipStatus(4896664818801L);
        assertEquals("尊贵VIP会员", text(root, R.id.tv_vip_title));
        assertEquals("永久会员", text(root, R.id.tv_vip_expire));
        assertEquals("立即续费", text(root, R.id.tv_renew));
        mine.showVipStatus(4896664818800L);
        // The expected date is formatted from the same millisecond value with SimpleDateFormat,
        // which uses the JVM's default time zone.
        assertEquals("有效期至 " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(4896664818800L), text(root, R.id.tv_vip_expire));
        // With these two preferences stored, leaving the tab and coming back switches the fragment
        // to the not-yet-VIP labels.
        prefs().putString("market_auditing", "miui_1.0.0");
        prefs().putString("had_wx_login", "had_wx_login");
        // The tab is left and re-entered, then idled. The same root view is checked afterwards, so
        // the test expects the fragment's view to be shown again rather than a new one.
        main.findViewById(R.id.navigation_game).performClick();
        main.findViewById(R.id.navigation_mine).performClick();
        idle();
        assertEquals("开通VIP会员", text(root, R.id.tv_vip_title));
        assertEquals("立即开通", text(root, R.id.tv_renew));
        // A default of -1 makes this assertion prove that 0 was written, rather than that the key
        // is absent.
        assertEquals(0L, prefs().getLong("vip_expire_time", -1));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreens() {
        View root = openMine();
        // Each open call consumes one started intent, so every check reads the intent of its own
        // tap.
        assertEquals(VipCenterActivity.class.getName(), open(root, R.id.tv_renew).getComponent().getClassName());
        Intent feedback = open(root, R.id.ll_feedback);
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("我的", feedback.getStringExtra("ref"));
        assertEquals(AboutusActivity.class.getName(), open(root, R.id.ll_about_us).getComponent().getClassName());
        Intent agreement = open(root, R.id.ll_user_agreement);
        assertEquals(BaseWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("服务协议", agreement.getStringExtra("type"));
        assertEquals("https://static.example/h5/agreement.html", agreement.getStringExtra("url"));
        Intent privacy = open(root, R.id.ll_privacy_policy);
        assertEquals(BaseWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("type"));
        assertEquals("https://static.example/h5/privacy.html", privacy.getStringExtra("url"));
    }

    @Test
    public void reportClearsIdAndShowsExitDialog() {
        View root = openMine();
        // The id is read before the report is sent, so it can be compared with the report's fields
        // and with the cleared value afterwards.
        long userId = prefs().getLong("mine_info_id", 0);
        root.findViewById(R.id.ll_vip_rules).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Nothing is reported until the confirm button is pressed.
        assertTrue(backend.reports().isEmpty());
        confirm.findViewById(R.id.tv_sure).performClick();
        JsonObject report = backend.reports().get(0);
        assertEquals(userId, report.get("userId").getAsLong());
        // The adMjid field is expected to be the user id plus 500000; for example, user 10001
        // gives 510001.
        assertEquals(500000 + userId, report.get("adMjid").getAsLong());
        assertFalse(confirm.isShowing());
        assertEquals(0L, prefs().getLong("mine_info_id", -1));
        // Fetched again after the confirm tap, so it is a different dialog from confirm: a
        // SimpleDialog that is still showing.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof SimpleDialog && exit.isShowing());
    }

    @Test
    public void logoutDialogCancelKeepsAndConfirmClearsId() {
        View root = openMine();
        long userId = prefs().getLong("mine_info_id", 0);
        root.findViewById(R.id.tv_logout).performClick();
        // This dialog is not fetched again after the second logout tap, so the test relies on the
        // fragment showing the same dialog instance again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // text() takes a root view, so the dialog's decor view serves as the root.
        assertEquals("取消", text(dialog.getWindow().getDecorView(), R.id.tv_cancel));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(userId, prefs().getLong("mine_info_id", 0));
        root.findViewById(R.id.tv_logout).performClick();
        assertEquals("确认", text(dialog.getWindow().getDecorView(), R.id.tv_sure));
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0L, prefs().getLong("mine_info_id", -1));
    }
}
