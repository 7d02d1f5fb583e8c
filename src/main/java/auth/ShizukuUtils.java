package auth;

import android.Manifest;
import android.content.Context;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.garnovik.gametool.App;

/**
 * Storage-access checks for the export routes: plain files (below API 30), Shizuku, or a
 * persisted document-tree grant.
 */
public class ShizukuUtils {

    /**
     * Below API 30 the game's folder is written as plain files, which needs the storage
     * permission.
     */
    public static boolean hasLegacyStorageAccess() {
        return ContextCompat.checkSelfPermission(App.getAppContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isShizukuRunning() {
        return PermissionUtils.isShizukuRunning();
    }

    public static boolean isShizukuGranted() {
        return PermissionUtils.hasShizukuPermission();
    }

    /**
     * True when a persisted grant for exactly this tree uri allows both reading and writing.
     */
    public static boolean hasStorageTreeAccess(Context context, Uri uri) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(uri)
                    && permission.isReadPermission() && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }
}
