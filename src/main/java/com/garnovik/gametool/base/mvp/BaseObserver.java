/*
 * An RxJava observer that unpacks BaseModel responses and turns both business status codes and
 * thrown exceptions into calls on the subclass's abstract callbacks. onNext dispatches on Code: 0
 * goes to onSuccess, 630 and -1 go to onSuccess2, and everything else goes to onException.
 * onError(Throwable) maps exception types to the internal codes 995 to 999 or to 610, and those
 * also end in onException. onException either opens the login screen for a fixed set of codes or
 * passes a message to onError(String). The errorMsg field is shared state written only on the
 * ApiException path.
 */
package com.garnovik.gametool.base.mvp;

import android.content.Intent;

import com.garnovik.gametool.App;
import com.garnovik.gametool.activity.LoginActivity;
import com.google.gson.JsonParseException;

import network.NetworkException;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import auth.CredentialExpiredException;
import logging.LogUtil;

public abstract class BaseObserver<T> extends DisposableObserver<BaseModel<T>> {
    /**
     * Used for an ApiException. It has no case in onException's switch, so it reaches the default
     * branch and shows the message parsed from the error body.
     */
    public static final int NOT_TRUE_OVER = 995;

    public static final int PARSE_ERROR = 996;   //解析错误
    public static final int BAD_NETWORK = 997;   //网络错误
    public static final int CONNECT_TIMEOUT = 998;   //连接超时
    public static final int CONNECT_ERROR = 999;   //连接错误

    /**
     * Stored here but not read by this class; subclasses reach it through this protected field.
     */
    protected BaseView view;
    /**
     * Overwritten on every ApiException just before onException reads it.
     */
    private String errorMsg;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
    }

    @Override
    public void onComplete() {
    }

    /**
     * The first group of codes, 301 to 610, opens the login screen and does not call onError at
     * all. The four system codes get fixed messages. Any other code passes errorMsg through
     * unchanged; for example, 995 with a parsed "Msg" of "x" calls onError("x").
     */
    private void onException(int code, String errorMsg) {
        switch (code) {
            case 301:
            case 302:
            case 303:
            case 304:
            case 501:
            case 600:
            case 601:
            case 602:
            case 603:
            case 610:
                toLogin();
                break;
            //系统
            case PARSE_ERROR:   //解析错误
                onError("数据解析失败，请联系客服");
                break;
            case CONNECT_TIMEOUT:   //连接超时
                onError("连接超时，请连接网络重试");
                break;
            case BAD_NETWORK:   //网络错误
                onError("网络超时，请连接网络重试");
                break;

            case CONNECT_ERROR:   //连接错误
                onError("连接错误，请连接网络重试");

                break;
            default:
                onError(errorMsg);
        }
    }


    /**
     * 回调成功
     *
     * @param t 回调对象
     */
    public abstract void onSuccess(BaseModel<T> t);

    /**
     * Receives responses whose Code is 630 or -1. The code is passed alongside so one handler can
     * tell the two apart.
     */
    public abstract void onSuccess2(BaseModel<T> t, int code);

    /**
     * 回调失败信息
     *
     * @param msg 错误信息
     */
    public abstract void onError(String msg);


    /**
     * Checks run top to bottom and the first matching type wins, so a subclass of an earlier type
     * is handled by that earlier branch. A null throwable matches no instanceof test and reaches
     * the final else.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof NetworkException) {
            onException(BAD_NETWORK, "");
        } else if (e instanceof ApiException) {
            try {

                // optString returns an empty string when "Msg" is absent. A body that is not a
                // JSON object makes the constructor throw, and the fixed server-error text is used
                // instead.
                String errstring = ((ApiException)e).getBody();
                JSONObject jsonObject = new JSONObject(errstring);
                errorMsg = jsonObject.optString("Msg");
            }catch (Exception e1){
                errorMsg = "服务器数据错误，请联系客服" ;
                e1.printStackTrace();
            }

            onException(NOT_TRUE_OVER,errorMsg);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {//均视为网络错误
            onException(CONNECT_ERROR, "");
        } else if (e instanceof InterruptedIOException) {   //  请求超时

            // SocketTimeoutException is a subclass of InterruptedIOException, so connect and read
            // timeouts land here.
            onException(CONNECT_TIMEOUT, "");

        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else if (e instanceof CredentialExpiredException || e instanceof IllegalStateException) {

            onException(610, "凭证已过期，请重新登录~");


        } else if (e != null) {
            // Other throwables show their toString, which is the class name followed by the
            // message.
            onError(e.toString());
        }else {
            onError("未知错误，请联系客服");
        }
    }

    /**
     * 处理 业务错误码
     */
    @Override
    public void onNext(BaseModel<T> model) {
        // Anything thrown by onSuccess, onSuccess2 or onException inside this try is caught and
        // reported through onError(String). That includes a NullPointerException from a null
        // model.
        try {

            int code = model.getErrcode();
            if (code == 0) {  //成功
                LogUtil.log("onSuccess=====", String.valueOf(model.getData()));
                onSuccess(model);
            } else if (model.getErrcode() == 630 || model.getErrcode() == -1) {
                onSuccess2(model,model.getErrcode());
            } else {
                // Non-zero codes outside 630 and -1 go through the same switch as transport
                // errors. A code such as 600 therefore opens the login screen from onNext.
                onException(model.getErrcode(), model.getErrmsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }
    }

    /**
     * Starts LoginActivity from the application context. FLAG_ACTIVITY_NEW_TASK is required when
     * an activity is launched from a non-Activity context, and a fixed "ref" extra goes along with
     * the intent.
     */
    private void toLogin() {
        Intent intent = new Intent(App.getAppContext(), LoginActivity.class);
        intent.putExtra("ref", "凭证过期");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getAppContext().startActivity(intent);
    }
}
