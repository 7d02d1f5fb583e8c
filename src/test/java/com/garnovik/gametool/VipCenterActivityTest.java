/*
 * Exercises VipCenterActivity against the test backend. It covers the product and payment-type
 * lists, the agreement and login gates before paying, the confirm dialog that creates an order,
 * resuming an order after a login event, an item missing on the server, and the expiry label.
 * openVipCenter first sets up MainActivity with a game package, then the VIP centre, and returns
 * the stored user id. The list helpers idle first so that the RecyclerViews have their rows
 * attached.
 */
package com.garnovik.gametool;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnovik.gametool.activity.LoginActivity;
import com.garnovik.gametool.activity.VipCenterActivity;
import com.garnovik.gametool.main.MainActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.dialog.ActionDialog;
import app.util.RapidCallChecker;
import event.LoginEvent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VipCenterActivityTest extends AppTestSupport {
    private ActivityController<VipCenterActivity> controller;
    private VipCenterActivity vip;

    @Before
    public void freshTapGuard() {
        // A static field keeps its value across tests in the same JVM, so each test resets it to 0
        // before tapping.
        ReflectionHelpers.setStaticField(RapidCallChecker.class, "lastCallTime", 0L);
    }

    private long openVipCenter() {
        prefs().putString("game_package", "com.tencent.ig");
        // The activity itself is not kept. Only its side effects matter here, among them the
        // mine_info_id value that is read at the end.
        Robolectric.buildActivity(MainActivity.class).setup();
        controller = Robolectric.buildActivity(VipCenterActivity.class).setup();
        vip = controller.get();
        idle();
        return prefs().getLong("mine_info_id", 0);
    }

    private List<String> texts(int listId, int textId) {
        idle();
        RecyclerView list = vip.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // getChildCount counts attached row views only, which is why idle() runs before the loop.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private View item(int listId, int position) {
        idle();
        return ((RecyclerView) vip.findViewById(listId)).getChildAt(position);
    }

    /**
     * The pay flow starts when agreement_text is tapped with the box ticked. Without the tick, the
     * same tap shows the agreement prompt instead, as agreementAndLoginGates checks.
     */
    private void pay() {
        ((CheckBox) vip.findViewById(R.id.agreement_check)).setChecked(true);
        vip.findViewById(R.id.agreement_text).performClick();
    }

    /**
     * Waits for a toast that needs real time to appear. Each try idles the looper and sleeps 10
     * ms, for at most 200 tries, or about 2 seconds.
     */
    private void awaitToast() throws InterruptedException {
        for (int i = 0; i < 200 && toast() == null; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void catalogueAndPayTypesOfTheChosenItem() {
        openVipCenter();
        assertEquals(Arrays.asList("月度会员", "季度会员", "永久会员"), texts(R.id.recyclerview, R.id.title_text));
        // With the first item chosen, only Alipay is offered; choosing the second item adds
        // WeChat, so the payment types depend on the chosen item.
        assertEquals(Arrays.asList("18.0", "45.0", "68.0"), texts(R.id.recyclerview, R.id.amount_text));
        assertEquals(Arrays.asList("支付宝"), texts(R.id.pay_type_recyclerview, R.id.tv_pay_name));
        item(R.id.recyclerview, 1).findViewById(R.id.vip_container).performClick();
        assertEquals(Arrays.asList("支付宝", "微信"), texts(R.id.pay_type_recyclerview, R.id.tv_pay_name));
    }

    @Test
    public void agreementAndLoginGates() {
        openVipCenter();
        vip.findViewById(R.id.agreement_text).performClick();
        assertEquals("请先同意增值服务协议", toast());
        // This preference alone, without had_wx_login, leads to the login screen rather than the
        // confirm dialog.
        prefs().putString("market_auditing", "miui_1.0.0");
        pay();
        Intent login = shadowOf(vip).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("凭证过期", login.getStringExtra("ref"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void continueDialogConfirmCreatesOrderForChosenItem() {
        long userId = openVipCenter();
        prefs().putString("market_auditing", "miui_1.0.0");
        prefs().putString("had_wx_login", "had_wx_login");
        item(R.id.recyclerview, 1).findViewById(R.id.vip_container).performClick();
        // Choosing the quarterly item and then the second payment row, WeChat, produces an order
        // with itemId vip_quarter and payType 2.
        item(R.id.pay_type_recyclerview, 1).performClick();
        pay();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ActionDialog && dialog.isShowing());
        assertEquals("确认开通季度会员，有效期90天", ((TextView) dialog.findViewById(R.id.tv_notice)).getText().toString());
        assertTrue(backend.orders().isEmpty());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirming stores false here. The later tests store the same value directly to skip the
        // dialog.
        assertFalse(prefs().getBoolean("isshow_paycontinue_dialog", true));
        JsonObject order = backend.orders().get(0);
        assertEquals("vip_quarter", order.get("itemId").getAsString());
        assertEquals(userId, order.get("userId").getAsLong());
        assertEquals(2, order.get("payType").getAsInt());
    }

    @Test
    public void loginEventResumesAlipayThatStaysUnpaid() throws Exception {
        long userId = openVipCenter();
        prefs().putBoolean("isshow_paycontinue_dialog", false);
        // A login event without a code creates no order. The one with a code resumes payment for
        // the default first item, vip_month.
        EventBus.getDefault().post(new LoginEvent());
        assertTrue(backend.orders().isEmpty());
        LoginEvent login = new LoginEvent();
        login.setCode("wx-code");
        EventBus.getDefault().post(login);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, backend.orders().size());
        assertEquals("vip_month", backend.orders().get(0).get("itemId").getAsString());
        assertEquals(userId, backend.orders().get(0).get("userId").getAsLong());
        awaitToast();
        assertEquals("支付失败，请稍后再试！", toast());
        // The pause and resume make the activity refresh. The expiry stays 0, and the label stays
        // hidden because the payment failed.
        controller.pause().resume();
        assertEquals(0L, prefs().getLong("vip_expire_time", -1));
        assertEquals(View.GONE, vip.findViewById(R.id.expire_text).getVisibility());
    }

    @Test
    public void withdrawnItemShowsServerMessage() throws Exception {
        openVipCenter();
        prefs().putBoolean("isshow_paycontinue_dialog", false);
        // The backend is restarted with a catalogue that has no items. backend.data points to the
        // temporary folder only while startBackend runs, and it is cleared in finally so later
        // tests get the default data.
        backend.stop();
        Path data = Files.createTempDirectory("catalogue");
        Files.write(data.resolve("vip_items.json"), "{\"itemModelList\":[]}".getBytes());
        Files.write(data.resolve("control_config.json"), "{}".getBytes());
        System.setProperty("backend.data", data.toString());
        try {
            startBackend();
        } finally {
            System.clearProperty("backend.data");
        }
        pay();
        // The server's message is shown as a toast, and no order is created.
        assertEquals("商品不存在", toast());
        assertTrue(backend.orders().isEmpty());
    }

    @Test
    public void expiryText() {
        openVipCenter();
        TextView expire = vip.findViewById(R.id.expire_text);
        assertEquals(View.GONE, expire.getVisibility());
        // These use the same adjacent values as MineFragmentTest. A small value such as 1000 hides
        // the label but is still stored in vip_expire_time.
        vip.onVipExpireTime(4896664818801L);
        assertEquals(View.VISIBLE, expire.getVisibility());
        assertEquals("永久会员", expire.getText().toString());
        vip.onVipExpireTime(4896664818800L);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(4896664818800L) + " 到期", expire.getText().toString());
        vip.onVipExpireTime(1000L);
        assertEquals(View.GONE, expire.getVisibility());
        assertEquals(1000L, prefs().getLong("vip_expire_time", 0));
    }
}
