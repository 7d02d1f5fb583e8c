/*
 * Variant of BaseObserver for responses that arrive as an encrypted string. onNext decrypts the
 * string with CryptoUtil, parses it with fastjson into BaseModel<T> using the subclass's type
 * argument, then sends Code 0 to onSuccess and every other code to onException. onError(Throwable)
 * maps exception types to the same internal codes as BaseObserver, but it has no credential
 * branch. There is also no onSuccess2. onException never navigates anywhere.
 */
package com.garnovik.gametool.base.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.JsonParseException;

import network.NetworkException;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

import crypto.CryptoUtil;
import logging.LogUtil;

public abstract class BaseObserverGeneral<T> extends DisposableObserver<String> {
    /**
     * Same meaning as in BaseObserver: it is shown through the default branch with the message
     * parsed from the error body.
     */
    public static final int NOT_TRUE_OVER = 995;

    public static final int PARSE_ERROR = 996;   //解析错误
    public static final int BAD_NETWORK = 997;   //网络错误
    public static final int CONNECT_TIMEOUT = 998;   //连接超时
    public static final int CONNECT_ERROR = 999;   //连接错误

    protected BaseView view;
    private String errorMsg;

    public BaseObserverGeneral(BaseView view) {
        this.view = view;
    }

    @Override
    protected void onStart() {
    }

    @Override
    public void onComplete() {
    }

    /**
     * Codes 301 to 304 and 610 end silently, so the subclass gets neither onSuccess nor onError
     * for such a response. Every other code reaches onError(String).
     */
    private void onException(int code, String errorMsg) {
        switch (code) {
            case 301:
            case 302:
            case 303:
            case 304:
            case 610:
                // 这些错误码不提示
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
     * 回调失败信息
     *
     * @param msg 错误信息
     */
    public abstract void onError(String msg);


    @Override
    public void onError(Throwable e) {
        // Same first-match order as BaseObserver. Here IllegalStateException has no special case
        // and falls through to the toString branch.
        if (e instanceof NetworkException) {
            onException(BAD_NETWORK, "");
        } else if (e instanceof ApiException) {
            try {

                // A missing "Msg" yields an empty string, and a body that is not a JSON object
                // falls back to the fixed server-error text.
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

            onException(CONNECT_TIMEOUT, "");

        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else if (e != null) {
            onError(e.toString());
        }else {
            onError("未知错误，请联系客服");
        }
    }

    /**
     * 处理 业务错误码
     * 先解密响应内容再解析
     */
    @Override
    public void onNext(String decrypt) {
        // Decryption and parsing run before the try, so a failure in CryptoUtil.decrypt or
        // JSON.parseObject is not caught by this method's handler.
        decrypt = CryptoUtil.decrypt(decrypt);
        LogUtil.log("decrypt", decrypt + "");

        // T is read from the subclass's declaration, so Data is parsed into the payload type.
        Type dataType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // TypeReference substitutes dataType for T, so Data is built as the concrete class, for
        // example InitBean, instead of a generic JSON object. The cast on the line above only
        // works when this object's class directly extends BaseObserverGeneral with a type
        // argument, as an anonymous subclass does.
        BaseModel<T> model = JSON.parseObject(decrypt, new TypeReference<BaseModel<T>>(dataType) {
        });
        try {
            // A null model throws here and is reported through onError(String), like any exception
            // from the callbacks.
            int code = model.getErrcode();
            if (code == 0) {  //成功
                onSuccess(model);
            } else {
                onException(model.getErrcode(), model.getErrmsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }
    }
}
