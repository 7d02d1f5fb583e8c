/*
 * Checks how server answers and request failures reach the screen through the two observer types.
 * Each helper feeds one answer or exception to a fresh observer that records its callbacks in
 * calls. outcome joins those records with the activity that was started, if any, and then clears
 * them, so each assertion sees only its own case. The last test drives a real presenter through
 * the HTTP client, against a local server bound to the base URL's port, and then turns the network
 * off.
 */
package com.garnovik.gametool;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garnovik.gametool.base.mvp.BaseModel;
import com.garnovik.gametool.base.mvp.BaseObserver;
import com.garnovik.gametool.base.mvp.BaseObserverGeneral;
import com.garnovik.gametool.bean.DiySelectBean;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InterruptedIOException;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import api.ApiException;
import auth.CredentialExpiredException;
import contract.VipCenterView;
import crypto.CryptoUtil;
import network.NetworkException;
import presenter.VipPayPresenter;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AnswerRoutingTest extends AppTestSupport {
    /**
     * What outcome returns when no callback ran and LoginActivity was started with this ref extra.
     */
    private static final String LOGIN = "LoginActivity:凭证过期";
    /**
     * The plain observer opens login for every one of these codes. The general observer shows the
     * message for 501 and 600 to 609 and does nothing visible for 301 to 304 and 610.
     */
    private static final int[] LOGIN_CODES = {301, 302, 303, 304, 501, 600, 601, 602, 603, 610};
    /**
     * Client-side codes paired with the fixed text both observers show for them, whatever message
     * the answer itself carries.
     */
    private static final String[][] SYSTEM = {{"996", "数据解析失败，请联系客服"}, {"997", "网络超时，请连接网络重试"},
            {"998", "连接超时，请连接网络重试"}, {"999", "连接错误，请连接网络重试"}};
    private final List<String> calls = new ArrayList<>();

    /**
     * Records onSuccess as "ok" plus the data, onSuccess2 as "ok2" plus the code, and errors as
     * the shown message.
     */
    private BaseObserver<String> plain() {
        return new BaseObserver<String>(null) {
            public void onSuccess(BaseModel<String> t) { calls.add("ok " + t.getData()); }
            public void onSuccess2(BaseModel<String> t, int code) { calls.add("ok2 " + code); }
            public void onError(String msg) { calls.add(msg); }
        };
    }

    /**
     * This observer has no onSuccess2, so codes that go to onSuccess2 in the plain observer end up
     * here as onError.
     */
    private BaseObserverGeneral<Object> general() {
        return new BaseObserverGeneral<Object>(null) {
            public void onSuccess(BaseModel<Object> t) { calls.add("ok " + t.getData()); }
            public void onError(String msg) { calls.add(msg); }
        };
    }

    /**
     * Taking the next started activity also consumes it, so each case starts with none pending.
     */
    private String outcome() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Strips the package from the activity's class name, so LoginActivity started with ref R
        // reads "LoginActivity:R" after any recorded calls.
        String r = String.join("|", calls) + (i == null ? ""
                : i.getComponent().getClassName().replaceAll(".*\\.", "") + ":" + i.getStringExtra("ref"));
        calls.clear();
        return r;
    }

    /**
     * The message is "m" plus the code, so a shown message tells which code produced it; for
     * example, code 1002 shows "m1002".
     */
    private String plainCode(int code) {
        BaseModel<String> m = new BaseModel<>("m" + code, code);
        m.setData("d");
        plain().onNext(m);
        return outcome();
    }

    private String generalCode(int code) {
        // The general observer takes the envelope as an encrypted JSON string with capitalised
        // keys, so the same answer is written out and encrypted here.
        general().onNext(CryptoUtil.encrypt("{\"Code\":" + code + ",\"Msg\":\"m" + code + "\",\"Data\":\"d\"}"));
        return outcome();
    }

    @Test
    public void codesRoute() {
        assertEquals("ok d", plainCode(0));
        assertEquals("ok d", generalCode(0));
        // A typed payload is decoded from the Data object into a DiySelectBean, and its desc is
        // read back.
        new BaseObserverGeneral<DiySelectBean>(null) {
            public void onSuccess(BaseModel<DiySelectBean> t) { calls.add("ok " + t.getData().getDesc()); }
            public void onError(String msg) { calls.add(msg); }
        }.onNext(CryptoUtil.encrypt("{\"Code\":0,\"Data\":{\"desc\":\"高\"}}"));
        assertEquals("ok 高", outcome());
        // 630 and -1 reach onSuccess2 with their code in the plain observer but show their message
        // in the general one.
        for (int c : new int[]{630, -1}) {
            assertEquals("ok2 " + c, plainCode(c));
            assertEquals("m" + c, generalCode(c));
        }
        for (int c : LOGIN_CODES) {
            assertEquals(LOGIN, plainCode(c));
            assertEquals(c == 501 || (c >= 600 && c < 610) ? "m" + c : "", generalCode(c));
        }
        for (String[] s : SYSTEM) {
            assertEquals(s[1], plainCode(Integer.parseInt(s[0])));
            assertEquals(s[1], generalCode(Integer.parseInt(s[0])));
        }
        // Codes outside every listed case show the answer's own message in both observers.
        assertEquals("m1002", plainCode(1002));
        assertEquals("m995", generalCode(995));
    }

    @Test
    public void failuresRoute() {
        // Each row holds the exception, what the plain observer shows, and what the general one
        // shows. The columns differ only for CredentialExpiredException and IllegalStateException:
        // the plain observer opens login, while the general one shows the exception's text. An
        // ApiException body is parsed for its Msg, and a non-JSON body gives the server-data error
        // text.
        Object[][] table = {
                {new NetworkException(), SYSTEM[1][1], SYSTEM[1][1]},
                {new ApiException("{\"Code\":7,\"Msg\":\"余额不足\"}"), "余额不足", "余额不足"},
                {new ApiException("<html>502</html>"), "服务器数据错误，请联系客服", "服务器数据错误，请联系客服"},
                {new ConnectException(), SYSTEM[3][1], SYSTEM[3][1]},
                {new UnknownHostException(), SYSTEM[3][1], SYSTEM[3][1]},
                {new InterruptedIOException(), SYSTEM[2][1], SYSTEM[2][1]},
                {new JsonParseException("x"), SYSTEM[0][1], SYSTEM[0][1]},
                {new JSONException("x"), SYSTEM[0][1], SYSTEM[0][1]},
                {new CredentialExpiredException(), LOGIN, "auth.CredentialExpiredException"},
                {new IllegalStateException(), LOGIN, "java.lang.IllegalStateException"},
                {new RuntimeException("boom"), "java.lang.RuntimeException: boom", "java.lang.RuntimeException: boom"}};
        for (Object[] row : table) {
            plain().onError((Throwable) row[0]);
            // The exception's text labels whichever row fails.
            assertEquals(row[0].toString(), row[1], outcome());
            general().onError((Throwable) row[0]);
            assertEquals(row[0].toString(), row[2], outcome());
        }
    }

    @Test
    public void clientAnswersReachTheScreen() throws Exception {
        // A proxy records every view callback as its name and first argument, so any VipCenterView
        // call is captured without a hand-written fake.
        VipCenterView view = (VipCenterView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VipCenterView.class}, (p, m, a) -> calls.add(m.getName() + ":" + a[0]));
        VipPayPresenter presenter = new VipPayPresenter(view);
        // An unknown item id ends in onMessage with the item-missing text.
        presenter.createOrder("no-such-item", 1);
        assertEquals("onMessage:商品不存在", outcome());

        // The port is taken from base_url so the local server receives the client's requests.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        int[] status = {500};
        // The regular backend is stopped to free that port and is restarted in finally so that
        // later tests still find it.
        backend.stop();
        // Answers every path with the status held in status[0] and a JSON body carrying Msg: first
        // 500, then 401.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            byte[] body = "{\"Msg\":\"服务繁忙\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status[0], body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            presenter.createOrder("1", 1);
            // A 500 becomes an ApiException, and the Msg from its body reaches the screen.
            assertEquals("onMessage:服务繁忙", outcome());
            status[0] = 401;
            presenter.createOrder("1", 1);
            // A 401 becomes a CredentialExpiredException, which ends in opening login instead of a
            // message.
            assertEquals(LOGIN, outcome());
        } finally {
            server.stop(0);
            backend = new BackendServer();
            backend.start(port);
        }
        // With no active network the interceptor throws NetworkException before anything is sent,
        // and the screen shows the text for code 997.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        presenter.createOrder("1", 1);
        assertEquals("onMessage:" + SYSTEM[1][1], outcome());
    }
}
