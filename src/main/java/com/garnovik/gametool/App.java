package com.garnovik.gametool;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.garnovik.gametool.receiver.NetWorkChangReceiver;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.SpUtils;

/**
 * The application: gives the app context to code without one, watches connectivity changes and,
 * once the privacy terms are agreed (at the agreement, then on each launch), registers the app with
 * the WeChat SDK.
 */
public class App extends Application {
    // The WeChat app id LoginActivity logs in with.
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerReceiver(new NetWorkChangReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (SpUtils.getInstance().getBoolean("privacy_agree", false)) {
            onPrivacyAgreed();
        }
    }

    public void onPrivacyAgreed() {
        WXAPIFactory.createWXAPI(this, APP_ID, true).registerApp(APP_ID);
    }
}
