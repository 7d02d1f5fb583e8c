/*
 * Watches connectivity broadcasts and warns once when the device connects over mobile data. The
 * stored flag "network_receiver" remembers that the warning was shown until Wi-Fi connects again.
 */
package com.garnovik.gametool.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.util.SpUtils;

import toast.ToastUtils;

public class NetWorkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Only a connected and available network counts; disconnect events leave the flag as
            // it is.
            if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                //判断是否移动网络
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // An empty flag means no warning has been shown since the last Wi-Fi
                    // connection. Setting "1" keeps later mobile events silent.
                    if (TextUtils.isEmpty(SpUtils.getInstance().getString("network_receiver"))) {
                        SpUtils.getInstance().putString("network_receiver", "1");
                        ToastUtils.show(context, "当前非Wi-Fi环境，注意流量消耗");
                    }
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Clearing the flag on Wi-Fi means the next switch to mobile warns again.
                    SpUtils.getInstance().putString("network_receiver", "");
                }
            }
        }
    }
}
