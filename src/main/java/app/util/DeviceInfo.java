package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garnovik.gametool.App;

import java.net.NetworkInterface;
import java.net.SocketException;

import auth.PermissionUtils;

public class DeviceInfo {

    /**
     * The package of the game chosen on the select-game page.
     */
    public static String getPackageName() {
        return SpUtils.getInstance().getString("game_package");
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(App.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * TelephonyManager's phone type (none, GSM, CDMA or SIP).
     */
    public static int getPhoneType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? TelephonyManager.PHONE_TYPE_NONE : manager.getPhoneType();
    }

    /**
     * The wlan0 hardware address; where the system hides it, the fixed value Android reports
     * instead.
     */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null) {
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isWxInstalled(Context context) {
        return PermissionUtils.isAppInstalled(context, "com.tencent.mm");
    }
}
