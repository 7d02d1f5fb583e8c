package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.garnovik.gametool.App;

import app.storage.SaveStorageUris;
import auth.ShizukuUtils;

/**
 * Whether the game's config folder can be written by the route the user chose: plain files below
 * API 30, otherwise Shizuku (stored type "shizhiku") or the granted document tree.
 */
public class PermissionUtil {

    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True when at least one of the permissions is not granted.
     */
    public static boolean anyPermissionDenied(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the export route in force can write now.
     */
    public static boolean checkStorageAccess(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return !anyPermissionDenied(context, STORAGE_PERMISSIONS);
        }
        if (SpUtils.getInstance().getString("is_authorize_type").equals("shizhiku")) {
            return ShizukuUtils.isShizukuRunning() && ShizukuUtils.isShizukuGranted();
        }
        return ShizukuUtils.hasStorageTreeAccess(context, SaveStorageUris.saveTreeUri);
    }

    public static boolean hasStoragePermission() {
        return checkStorageAccess(App.getAppContext());
    }
}
