package com.garnovik.gametool;

import com.garnovik.gametool.main.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import static org.junit.Assert.*;

public class SmokeTest extends AppTestSupport {
    @Test
    public void mainRegistersDevice() {
        prefs().putString("game_package", "com.tencent.ig");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(prefs().getLong("mine_info_id", 0) > 0);
    }
}
