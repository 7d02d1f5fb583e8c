/*
 * Drives the custom-settings screen: picks options in its lists, toggles and steps sliders, and
 * checks the config and save files written under a temporary document tree. The before step points
 * the documents provider at a temporary folder and works out where the save tree lands in it.
 * open, pick, click and key act on the screen and then run the main looper, and read loads a
 * written file back. A JSON file of rows in the cache dir seeds the screen's choices, and a
 * refused save is checked to leave both the tree and that cache untouched.
 */
package com.garnovik.gametool;

import android.app.Activity;
import android.app.Dialog;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.externalstorage.ExternalStorageProvider;
import com.android.externalstorage.ShadowDocumentsContentResolver;
import com.garnovik.gametool.activity.DiyDisposeActivity;
import com.garnovik.gametool.activity.VipCenterActivity;
import com.garnovik.gametool.bean.DiyDisposeBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.dialog.AuthTypeDialog;
import app.storage.SaveStorageUris;
import app.util.DiyDefaults;

import static android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION;
import static android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadow routes document calls on the content resolver to the registered provider, so the
 * screen's writes land in the temporary folder.
 */
@Config(shadows = ShadowDocumentsContentResolver.class)
public class DiyDisposeActivityTest extends AppTestSupport {
    private static final String INI = "Config/Android/EnjoyCJZC.ini";
    private static final String SAV = "SaveGames/Active.sav";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File saved;
    private File cache;

    @Before
    public void storage() {
        prefs().put("game_package", "com.tencent.tmgp.pubgmhd");
        ExternalStorageProvider.register(tmp.getRoot());
        // The tree's document id has the form primary:<path>. Dropping that prefix gives the
        // folder under the temporary root that the screen's writes resolve to, and it is created
        // here so the save has a parent.
        String id = DocumentsContract.getTreeDocumentId(SaveStorageUris.saveTreeUri);
        saved = new File(tmp.getRoot(), id.substring("primary:".length()));
        saved.mkdirs();
        // The screen keeps its row choices in this cache file. Writing it before opening seeds the
        // screen, and its absence later shows that nothing was saved.
        cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "diy_setting.txt");
    }

    private static DiyDisposeActivity open() {
        DiyDisposeActivity activity = Robolectric.buildActivity(DiyDisposeActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void pick(Activity a, int listId, int option) {
        RecyclerView list = a.findViewById(listId);
        // A RecyclerView gets no layout pass here on its own. Measuring with unbounded size lays
        // out every item, so the view holder for the wanted position exists instead of being null.
        list.measure(makeMeasureSpec(0, UNSPECIFIED), makeMeasureSpec(0, UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(option).itemView.performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void key(Activity a, int id, int code) {
        // The key goes straight to the slider's onKeyDown, which moves its progress by one key
        // step without any focus handling.
        a.findViewById(id).onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private void grantTree() {
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(
                SaveStorageUris.saveTreeUri, FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(saved, path).toPath()), "UTF-8");
    }

    @Test
    public void saveWritesTheChangedRowsAndReopensWithThem() throws Exception {
        // Seeds the cache with the default rows, three of them changed, so the screen starts from
        // a saved state rather than from the defaults alone.
        List<DiyDisposeBean> rows = DiyDefaults.defaultItems();
        rows.get(9).setValue1("60");
        rows.get(9).setValue2("99");
        rows.get(10).setValue1("99");
        rows.get(14).setValue1("1");
        Files.write(cache.toPath(), new Gson().toJson(rows).getBytes("UTF-8"));
        // A VIP expiry one day (86,400,000 ms) after now, together with the tree grant, lets the
        // save go through.
        prefs().putLong("vip_expire_time", System.currentTimeMillis() + 86400000L);
        grantTree();

        DiyDisposeActivity a = open();
        assertEquals(View.GONE, shown(a, R.id.diy_dispose_frame_12_A));
        pick(a, R.id.recyclerView0, 4);
        pick(a, R.id.recyclerView1, 2);
        pick(a, R.id.recyclerView5, 1);
        assertEquals(View.VISIBLE, shown(a, R.id.diy_dispose_frame_6_C));
        pick(a, R.id.recyclerView6, 2);
        pick(a, R.id.recyclerView5, 0);
        assertEquals(View.GONE, shown(a, R.id.diy_dispose_frame_6_A));
        assertEquals(View.GONE, shown(a, R.id.diy_dispose_frame_26_C));
        pick(a, R.id.recyclerView25, 1);
        assertEquals(View.VISIBLE, shown(a, R.id.diy_dispose_frame_26_C));
        pick(a, R.id.recyclerView26, 2);
        pick(a, R.id.recyclerView27, 1);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView28)).getAdapter().getItemCount());
        pick(a, R.id.recyclerView28, 0);

        assertEquals(View.GONE, shown(a, R.id.diy_dispose_seekbar_3));
        // Clicking a slider's label shows its hidden slider, and a second click hides it again, as
        // slider 21 shows below.
        click(a, R.id.seekbar_3);
        assertEquals(View.VISIBLE, shown(a, R.id.diy_dispose_seekbar_3));
        click(a, R.id.seekbar_13);
        assertEquals(View.VISIBLE, shown(a, R.id.diy_dispose_seekbar_13));
        // One step right moves the value shown for slider 3 to 1.1, the scale factor that the
        // written INI then holds.
        key(a, R.id.diy_dispose_seekbar_3, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("1.1", ((TextView) a.findViewById(R.id.diy_dispose_number_3)).getText().toString());
        click(a, R.id.seekbar_21);
        key(a, R.id.diy_dispose_seekbar_21, KeyEvent.KEYCODE_DPAD_LEFT);
        click(a, R.id.seekbar_21);
        assertEquals(View.GONE, shown(a, R.id.diy_dispose_seekbar_21));

        click(a, R.id.save_text);
        assertEquals("保存成功", toast());
        // Both files are compared as whole strings, so the order, the keys and every newline have
        // to match.
        String ini = "[FansCustom]\n+CVars=r.UserQualitySetting=4\n+CVars=r.MobileContentScaleFactor=1.1\n"
                + "+CVars=r.UserShadowSwitch=0\n+CVars=t.MaxFPS=2\n+CVars=r.Mobile.SceneColorFormat=2\n"
                + "+CVars=r.MobileMSAA=4\n+CVars=r.MobileHDR=1.0\n";
        String sav = "ZS=3\nDeviceM=2\nEC=1\nYinZhi=3\n";
        assertEquals(ini, read(INI));
        assertEquals(sav, read(SAV));

        // Deleting both files before reopening shows that the new screen rebuilds its picks and
        // slider states from the cache alone. Its save then writes the same text again.
        assertTrue(new File(saved, INI).delete() && new File(saved, SAV).delete());
        DiyDisposeActivity again = open();
        assertEquals(View.VISIBLE, shown(again, R.id.diy_dispose_frame_26_C));
        assertEquals(View.GONE, shown(again, R.id.diy_dispose_frame_6_A));
        assertEquals(View.VISIBLE, shown(again, R.id.diy_dispose_seekbar_3));
        assertEquals("1.1", ((TextView) again.findViewById(R.id.diy_dispose_number_3)).getText().toString());
        click(again, R.id.save_text);
        assertEquals(ini, read(INI));
        assertEquals(sav, read(SAV));
    }

    @Test
    public void saveAsksForVipThenForStorageAccess() {
        // With VIP valid but no tree grant and no access type set, saving opens the access-type
        // dialog instead of writing.
        prefs().putLong("vip_expire_time", System.currentTimeMillis() + 86400000L);
        DiyDisposeActivity a = open();
        pick(a, R.id.recyclerView0, 4);
        click(a, R.id.save_text);
        Dialog auth = ShadowDialog.getLatestDialog();
        assertTrue(auth instanceof AuthTypeDialog && auth.isShowing());
        auth.findViewById(R.id.tv_auth_cancel).performClick();

        // With the "shizhiku" access type, the save shows a toast and opens the access dialog
        // again.
        prefs().putString("is_authorize_type", "shizhiku");
        click(a, R.id.save_text);
        assertEquals("shizhuku未运行，请开始后再试或使用其他授权方式", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_auth_cancel).performClick();

        // With a usable tree but an expiry of 0, the save stops at the VIP notice: no file appears
        // in the tree and the cache file is not created. The notice's confirm button opens the VIP
        // centre.
        prefs().putString("is_authorize_type", "other");
        prefs().putLong("vip_expire_time", 0L);
        grantTree();
        click(a, R.id.save_text);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals("当前功能需要开启会员才可以使用!",
                ((TextView) vip.findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(0, saved.list().length);
        assertFalse(cache.exists());
        vip.findViewById(R.id.tv_confirm).performClick();
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
