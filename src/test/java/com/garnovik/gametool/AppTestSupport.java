package com.garnovik.gametool;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;

import app.util.SpUtils;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on the app's host with the backend stand-in on the port of the app's base-URL
 * setting, with the presenters' background and main threads run in place, and with a new EventBus
 * that no screen left by an earlier test is registered with.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
        eventBus.setAccessible(true);
        eventBus.set(null, null);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        backend = new BackendServer();
        backend.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    protected static SpUtils prefs() {
        return SpUtils.getInstance();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
