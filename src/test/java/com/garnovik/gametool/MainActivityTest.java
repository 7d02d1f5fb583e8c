/*
 * Exercises the main screen: bottom tab switching, device registration at the backend, a sticky
 * tab event, double back to exit, and the home card actions. launch builds the activity and runs
 * the main looper. assertShown checks all three tab fragments against the one expected, and
 * startedClass reads the class of the next started activity. Preferences for the game package and
 * its label are set before launch wherever the home tab reads them.
 */
package com.garnovik.gametool;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garnovik.gametool.activity.FeedbackActivity;
import com.garnovik.gametool.activity.SelectGameActivity;
import com.garnovik.gametool.main.MainActivity;
import com.garnovik.gametool.main.deviceinfo.DeviceInfoFragment;
import com.garnovik.gametool.main.home.HomeFragment;
import com.garnovik.gametool.main.mine.MineFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import event.TabEvent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void assertShown(MainActivity main, String shownTag) {
        for (String tag : new String[]{HomeFragment.TAG, DeviceInfoFragment.TAG, MineFragment.FRAGMENT_NAME}) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            // Each tag must be present and not hidden exactly when it is the expected one. The tag
            // itself is the failure message.
            assertEquals(tag, tag.equals(shownTag), f != null && !f.isHidden());
        }
    }

    private static String startedClass(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bottomTabsSwitchFragments() {
        MainActivity main = launch();
        assertShown(main, HomeFragment.TAG);
        main.findViewById(R.id.navigation_mine).performClick();
        idle();
        assertShown(main, MineFragment.FRAGMENT_NAME);
        main.findViewById(R.id.navigation_device_info).performClick();
        idle();
        assertShown(main, DeviceInfoFragment.TAG);
        main.findViewById(R.id.navigation_game).performClick();
        idle();
        assertShown(main, HomeFragment.TAG);
    }

    @Test
    public void registersDeviceAtBackendAndStoresUserId() throws Exception {
        launch();
        long id = prefs().getLong("mine_info_id", 0);
        assertTrue(id > 0);
        // The backend keeps registered users in a private map field named users. It is read by
        // reflection to confirm that the id the app stored is a key there.
        Field users = backend.getClass().getDeclaredField("users");
        users.setAccessible(true);
        assertTrue(((Map<?, ?>) users.get(backend)).containsKey(id));
    }

    @Test
    public void stickyTabEventSwitchesTab() {
        // The event is posted sticky before launch, so the activity receives it when it registers.
        // Tab 2 (Mine) only shows after the main looper runs for 500 ms, and the event is removed
        // once handled.
        EventBus.getDefault().postSticky(new TabEvent(2));
        MainActivity main = launch();
        assertShown(main, HomeFragment.TAG);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertShown(main, MineFragment.FRAGMENT_NAME);
        assertEquals(R.id.navigation_mine, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        assertNull(EventBus.getDefault().getStickyEvent(TabEvent.class));
    }

    @Test
    public void doubleBackClosesAllScreens() {
        MainActivity main = launch();
        // A second activity is kept open to show that the exit closes every screen, not just the
        // main one.
        SelectGameActivity other = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        // The first back press only shows a toast. A second press right after it finishes both
        // activities.
        main.onBackPressed();
        idle();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void homeActions() {
        prefs().putString("game_package", "com.tencent.ig");
        prefs().putString("select_game_package", "PUBG M");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView label = main.findViewById(R.id.game_pkg);
        assertEquals("PUBG M", label.getText().toString());
        prefs().putString("select_game_package", "日韩服");
        // Pausing and resuming reloads the label from the changed preference.
        controller.pause().resume();
        assertEquals("日韩服", label.getText().toString());

        // No game with the stored package is installed on the host, so launching it shows a toast.
        main.findViewById(R.id.tv_launch_game).performClick();
        assertEquals("请检查游戏是否安装", toast());
        main.findViewById(R.id.game_card).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectGameActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is started with ref_type 1. The default of -1 would show the extra was
        // missing.
        assertEquals(1, picker.getIntExtra("ref_type", -1));
        main.findViewById(R.id.tv_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), startedClass(main));
    }
}
