/*
 * Starts the backend on the port from the app's base URL, builds SplashActivity from a launcher
 * intent and runs the main looper. It then prints the text of every visible TextView on the splash
 * window and on any dialog still showing. launch owns the backend and stops it in finally, so a
 * failure while starting or printing still frees the port. print walks the view tree depth first.
 */
package com.garnovik.gametool;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovik.gametool.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The app's start on its host: starts the backend stand-in on the port of the app's base-URL
 * setting, launches SplashActivity as the launcher would, and prints the words that the screen and
 * its dialog show. Run it with {@code mvn test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // URI.getPort returns -1 when the URL names no port, so the base-URL setting has to carry
        // one for the backend to bind where the app calls.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        BackendServer backend = new BackendServer();
        backend.start(port);
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            // Work that the splash posts to the main looper runs only here, before anything is
            // printed.
            shadowOf(getMainLooper()).idle();
            System.out.println("== SplashActivity shows:");
            print(splash.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== and its dialog shows:");
                print(dialog.getWindow().getDecorView());
            }
        } finally {
            backend.stop();
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed. TextViews with
        // empty text are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
