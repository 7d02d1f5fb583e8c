package auth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import rikka.shizuku.Shizuku;

/**
 * Shizuku and installed-app checks. Shizuku throws while its binder has not been received, so
 * every call to it is guarded: no binder reads as "not running" and "not granted".
 */
public class PermissionUtils {
    private static final String SHIZUKU_PACKAGE = "moe.shizuku.privileged.api";

    public static boolean isShizukuInstalled(Context context) {
        return isAppInstalled(context, SHIZUKU_PACKAGE);
    }

    public static boolean isShizukuRunning() {
        try {
            return Shizuku.pingBinder();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasShizukuPermission() {
        try {
            return Shizuku.pingBinder() && !Shizuku.isPreV11()
                    && Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when the permission is already granted or the request was sent to Shizuku; false when
     * Shizuku cannot be asked (no binder, or a server older than v11).
     */
    public static boolean requestPermission(int requestCode) {
        try {
            if (!Shizuku.pingBinder() || Shizuku.isPreV11()) {
                return false;
            }
            if (Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            Shizuku.requestPermission(requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shizuku is started by the user from its own app, so this opens that app.
     */
    public static void startShizuku(Context context) {
        launchApp(context, SHIZUKU_PACKAGE);
    }

    public static boolean launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
