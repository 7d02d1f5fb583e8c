/*
 * Receives callbacks from the WeChat open SDK and turns them into app events. handleIntent, called
 * in onCreate and again in onNewIntent, dispatches into onResp. There a pay result becomes a
 * PayResultEvent, and a successful login becomes a sticky WxLoginEvent carrying the auth code;
 * both go to the default EventBus. Every response ends with finish, so one callback closes the
 * activity. Mini-program results are only logged, and login failures show a toast.
 */
package com.garnovik.gametool.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garnovik.gametool.App;

import java.lang.ref.WeakReference;

import event.WxLoginEvent;
import event.PayResultEvent;

import logging.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * All log lines written from this class use this tag.
     */
    private static final String TAG = "WXPayEntryActivity";

    /**
     * Created in onCreate; onNewIntent relies on it already being set.
     */
    private IWXAPI api;
    private MyHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //第一步：拿到IWXAPI
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        handler = new MyHandler(this);

        // Errors from handling the launch intent are printed instead of ending onCreate with an
        // exception.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent rather than the launch
        // one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }


    @Override
    public void onResp(BaseResp resp) {
        // Every response is logged with its error code before it is dispatched by type.
        LogUtil.log(TAG, "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // This switch only logs. The event below is posted for every pay code, including
            // cancel and unlisted codes, so subscribers must check errCode themselves.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    LogUtil.log(TAG, "onResp: resp.errCode = 0   支付成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    LogUtil.log(TAG, "onResp: resp.errCode = -2  用户取消");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    LogUtil.log(TAG, "onResp: resp.errCode = -1  支付错误");
                    break;
                default:
                    break;
            }
            PayResultEvent payResultEvent = new PayResultEvent();
            payResultEvent.setErrCode(resp.errCode);
            EventBus.getDefault().post(payResultEvent);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProresp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProresp.extMsg;
            // Logs openId, extMsg and errStr, each on its own line.
            LogUtil.log("COMMAND_LAUNCH_WX_MINIPROGRAM", ": " + String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProresp.openId, extraData, launchMiniProresp.errStr));
        } else if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW || resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) {

        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

            // Every code except ERR_OK shows the same failure toast. The application context is
            // used because this activity finishes right after.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.show(App.getAppContext(), "登陆失败");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.show(App.getAppContext(), "登陆失败");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ToastUtils.show(App.getAppContext(), "登陆失败");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    ToastUtils.show(App.getAppContext(), "登陆失败");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    String code = ((SendAuth.Resp) resp).code;
                    LogUtil.log(TAG, "CODE received");

                    WxLoginEvent wxLoginEvent = new WxLoginEvent();
                    wxLoginEvent.setCode(code);
                    // Posted as sticky, so a subscriber that registers after this activity has
                    // finished still receives the code. The pay event is not sticky and reaches
                    // only current subscribers.
                    EventBus.getDefault().postSticky(wxLoginEvent);
                    break;
                default:
                    ToastUtils.show(App.getAppContext(), "登陆失败");
                    break;
            }
        }
        // Zero resources mean no transition animation plays when the activity closes.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Holds the activity only through a weak reference, so a pending message does not keep a
     * finished activity in memory.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity activity) {
            this.wxEntryActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // what == 1: token exchange result
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                try {
                    // Parses the "result" string from the message data. Each getString throws
                    // JSONException if its key is missing; that exception is logged and the rest
                    // of the message is dropped.
                    JSONObject jsonObj = new JSONObject(bundle.getString("result"));
                    jsonObj.getString("openid");
                    jsonObj.getString("access_token");
                    jsonObj.getString("refresh_token");
                    jsonObj.getString("scope");
                } catch (JSONException e) {
                    LogUtil.log(TAG, e.getMessage());
                }
            }

        }
    }
}
