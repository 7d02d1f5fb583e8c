/*
 * Covers SplashActivity's start-up paths: the first-run privacy dialog with both agree and refuse,
 * and a return visit that already has consent and a stored game. runProgress advances the main
 * looper by six seconds of fake time, expects the splash to be finishing, and returns the intent
 * it started. The WeChat check reads Robolectric's captured log for the SDK's tag.
 */
package com.garnovik.gametool;

import android.app.Dialog;
import android.content.Intent;

import com.garnovik.gametool.activity.SelectGameActivity;
import com.garnovik.gametool.activity.SplashActivity;
import com.garnovik.gametool.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.dialog.PrivacyDialog;
import dialog.ExitDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestSupport {

    private static Intent runProgress(SplashActivity splash) {
        // idleFor moves the paused looper's clock forward by six seconds and runs every task
        // posted up to that time, including delayed ones.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAgreeStoresConfigAndOpensPicker() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // These flags are already stored before the user answers the dialog.
        assertEquals("1", prefs().getString("market_auditing"));
        assertEquals("1", prefs().getString("market_auditing_xm"));
        assertEquals("1", prefs().getString("vip_dialog_switch"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        Intent next = runProgress(splash);
        assertEquals(SelectGameActivity.class.getName(), next.getComponent().getClassName());
        // A first launch passes ref_type 0, the value for which SelectGameActivityTest expects the
        // back button to be hidden.
        assertEquals(0, next.getIntExtra("ref_type", -1));
        assertTrue(prefs().getBoolean("privacy_agree", false));
    }

    @Test
    public void refusingShowsExitDialogWhoseAgreeContinues() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The close button refuses consent. Even after six seconds the splash has not finished, so
        // the progress does not complete without consent.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(splash.isFinishing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        // Agreeing in the exit dialog stores privacy_agree and continues to the picker, just as
        // agreeing in the first dialog does.
        exit.findViewById(R.id.tv_sure).performClick();
        assertEquals(SelectGameActivity.class.getName(), runProgress(splash).getComponent().getClassName());
        assertTrue(prefs().getBoolean("privacy_agree", false));
    }

    private static boolean registeredWithWeChat() {
        // A failed-registration log line under the SDK's tag is taken as proof that registration
        // was attempted.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("register app failed"));
    }

    @Test
    public void agreedWithStoredGameOpensMainWithoutDialog() {
        assertFalse(registeredWithWeChat());
        prefs().putBoolean("privacy_agree", true);
        // Application.onCreate is run again once consent is stored. The log then shows a
        // registration attempt, which the earlier check showed had not happened before consent.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(registeredWithWeChat());
        // A stored game label sends the splash straight to MainActivity, with no dialog shown.
        prefs().putString("select_game_package", "PUBG M");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), runProgress(splash).getComponent().getClassName());
    }
}
