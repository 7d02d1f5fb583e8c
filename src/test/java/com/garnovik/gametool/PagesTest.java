/*
 * Checks several standalone screens and a network-type toast. It covers the about page's version
 * text and update check, the order in which the feedback form validates its fields, the privacy
 * link in the splash notice, and a mobile-data warning driven by connectivity broadcasts.
 * Activities are built with Robolectric, and results are read from views, toasts, started intents
 * and the WebView shadow.
 */
package com.garnovik.gametool;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovik.gametool.activity.AboutusActivity;
import com.garnovik.gametool.activity.FeedbackActivity;
import com.garnovik.gametool.activity.SplashActivity;
import com.garnovik.gametool.base.BaseWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTestSupport {

    @Test
    public void aboutShowsVersionCodeAndCheckUpdateToasts() throws Exception {
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        // The version code is read from the package manager, so the expected text follows whatever
        // the build declares.
        int code = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionCode;
        assertEquals(String.valueOf(code), ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        about.findViewById(R.id.check_update_row).performClick();
        assertEquals("\u5f53\u524d\u7248\u672c\u5df2\u662f\u6700\u65b0\uff01", toast());
    }

    @Test
    public void feedbackChecksContentThenPhoneThenSubmits() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.feedback_content);
        EditText phone = feedback.findViewById(R.id.phone_number);
        // The phone number is valid but the content is empty, so the first submit shows the
        // content prompt: content is checked before the phone number.
        phone.setText("13800138000");
        feedback.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入反馈信", toast());
        content.setText("画质设置无效");
        // 12800138000 is rejected, while 13800138000 passes later on. Both have 11 digits, so the
        // phone check looks at more than the length.
        phone.setText("12800138000");
        feedback.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入有效的手机号", toast());
        // Rejected input keeps the activity open; only a successful submit finishes it.
        assertFalse(feedback.isFinishing());
        phone.setText("13800138000");
        feedback.findViewById(R.id.submit_button).performClick();
        assertEquals("已提交", toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void privacyLinkOpensWebPageTitledByType() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice);
        Spanned text = (Spanned) notice.getText();
        // The +1 moves the offset past the opening bracket into the title. A zero-width getSpans
        // query there finds the span that covers the title rather than one that ends at the
        // bracket.
        int at = text.toString().indexOf("《隐私政策》") + 1;
        // Calling onClick directly triggers the link without layout or touch events.
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(notice);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is fed into a new BaseWebViewActivity, so the page is built from the
        // same extras that the link put in.
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static void connect(int type) {
        // Builds a connected NetworkInfo of the given type. The broadcast carries it as
        // EXTRA_NETWORK_INFO, the extra that receivers of CONNECTIVITY_ACTION read.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        // Robolectric delivers the broadcast through the main looper, so idle comes before any
        // toast is checked.
        idle();
    }

    @Test
    public void mobileNetworkWarnsOnceUntilWifi() {
        connect(ConnectivityManager.TYPE_MOBILE);
        assertEquals("当前非Wi-Fi环境，注意流量消耗", toast());
        // A second mobile connection adds no toast; the count stays at 1.
        connect(ConnectivityManager.TYPE_MOBILE);
        assertEquals(1, ShadowToast.shownToastCount());
        // The Wi-Fi connection adds no toast itself, but it re-arms the warning: the next mobile
        // connection brings the count to 2.
        connect(ConnectivityManager.TYPE_WIFI);
        connect(ConnectivityManager.TYPE_MOBILE);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
