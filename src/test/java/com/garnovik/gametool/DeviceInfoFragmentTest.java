/*
 * Opens the main screen's device-info tab with a game package already set, and checks the text the
 * tab fills in from the build, the display, the storage grant and battery broadcasts.
 * openDeviceInfo reaches the fragment through the bottom bar and returns its view. text reads one
 * label. battery sends a change broadcast and runs the main looper so the fragment's receiver has
 * updated the label before the next assertion.
 */
package com.garnovik.gametool;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnovik.gametool.main.MainActivity;
import com.garnovik.gametool.main.deviceinfo.DeviceInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.storage.SaveStorageUris;

import static org.junit.Assert.*;

public class DeviceInfoFragmentTest extends AppTestSupport {
    private View openDeviceInfo() {
        prefs().putString("game_package", "com.tencent.ig");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_device_info).performClick();
        idle();
        // The tab click's fragment change is carried out from the main looper, so idle must run
        // first or the tag lookup finds nothing.
        return main.getSupportFragmentManager().findFragmentByTag(DeviceInfoFragment.TAG).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void battery(int level) {
        // The scale is fixed at 200. A level of 91 is 45.5 per cent, which the label shows as 46%,
        // and a level of 200 is a full battery, which gets the full-charge text instead of a
        // percentage.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", level).putExtra("scale", 200));
        idle();
    }

    @Test
    public void phoneParametersBatteryAndNoAccess() {
        ShadowBuild.setModel("PX-9");
        ShadowBuild.setBoard("tokay");
        ShadowBuild.setVersionRelease("15.1");
        View root = openDeviceInfo();
        assertEquals("PX-9", text(root, R.id.card_model));
        assertEquals("Android 15.1", text(root, R.id.sys_ver));
        assertEquals("35", text(root, R.id.sdk_ver));
        // Matches the host's default 320 by 470 display, with the larger side first.
        assertEquals("470*320", text(root, R.id.card_resolution));
        assertEquals("tokay", text(root, R.id.card_board));
        assertEquals("未授权", text(root, R.id.tv_permissions));
        assertEquals("未授权", text(root, R.id.status_text));
        battery(91);
        assertEquals("46%", text(root, R.id.card_battery));
        battery(200);
        assertEquals("已充满", text(root, R.id.card_battery));
    }

    @Test
    public void grantedTreeShowsAccess() {
        // A persisted read and write grant on the save tree switches both access labels to the
        // granted text.
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(SaveStorageUris.saveTreeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        View root = openDeviceInfo();
        assertEquals("已授权", text(root, R.id.tv_permissions));
        assertEquals("已授权", text(root, R.id.status_text));
    }
}
