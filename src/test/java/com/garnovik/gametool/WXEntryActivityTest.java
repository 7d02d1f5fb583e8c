/*
 * Feeds WeChat SDK responses straight into WXEntryActivity.onResp and checks the resulting toasts,
 * the events posted to EventBus, and that the activity finishes after each answer. It also checks
 * that WXPayEntryActivity resolves to WXEntryActivity as its target. A further check shows that a
 * sticky pay result posted before the VIP centre opens is shown there and then removed.
 */
package com.garnovik.gametool;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.garnovik.gametool.activity.VipCenterActivity;
import com.garnovik.gametool.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import event.PayResultEvent;
import event.WxLoginEvent;

import static org.junit.Assert.*;

public class WXEntryActivityTest extends AppTestSupport {
    private void answer(BaseResp resp, int errCode) {
        // Resetting the toasts makes toast() report only this answer's toast, so null means the
        // answer showed none.
        ShadowToast.reset();
        resp.errCode = errCode;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payResultsReachVipCentre() {
        Intent payEntry = new Intent().setClassName("com.garnovik.gametool", "com.garnovik.gametool.wxapi.WXPayEntryActivity");
        ActivityInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(payEntry, 0).activityInfo;
        // A set targetActivity means the manifest declares WXPayEntryActivity as an alias of
        // WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), resolved.targetActivity);
        PayResultEvent early = new PayResultEvent();
        early.setErrCode(-2);
        EventBus.getDefault().postSticky(early);
        Robolectric.buildActivity(VipCenterActivity.class).setup();
        assertEquals("支付失败，请稍后再试！", toast());
        // Opening the VIP centre consumes the sticky event, so it cannot be shown a second time.
        assertNull(EventBus.getDefault().getStickyEvent(PayResultEvent.class));
        for (int code : new int[]{0, -1, -2}) {
            answer(new PayResp(), code);
            // Only errCode 0 gives the success text; -1 and -2 both give the failure text.
            assertEquals(code == 0 ? "恭喜成功开通超级会员，专享所有服务~" : "支付失败，请稍后再试！", toast());
        }
    }

    @Test
    public void authCodeIsPostedStickyAndEveryFailureToasts() {
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.code = "wx-code";
        answer(ok, 0);
        assertNull(toast());
        // removeStickyEvent returns the event and clears it, so the loop below can assert that no
        // sticky event is left.
        assertEquals("wx-code", EventBus.getDefault().removeStickyEvent(WxLoginEvent.class).getCode());
        // Each non-zero code shows the login failure toast and posts no sticky event.
        for (int code : new int[]{-4, -2, -3, -5, -1}) {
            answer(new SendAuth.Resp(), code);
            assertEquals("登陆失败", toast());
            assertNull(EventBus.getDefault().getStickyEvent(WxLoginEvent.class));
        }
    }
}
