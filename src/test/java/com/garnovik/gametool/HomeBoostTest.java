/*
 * Drives the home tab's boost and reset cards on the main screen, and checks which dialog each
 * state leads to and what lands in the temporary save tree. The before step registers a documents
 * provider on a temporary folder, creates the save tree's folder and builds the main activity.
 * boost taps the permission card and confirms its notice, while dialog and press act on the latest
 * dialog. Each test sets the storage grants, the VIP expiry and the "is_authorize_type" preference
 * it needs to reach one route.
 */
package com.garnovik.gametool;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.widget.TextView;

import com.android.externalstorage.ExternalStorageProvider;
import com.android.externalstorage.ShadowDocumentsContentResolver;
import com.garnovik.gametool.activity.VipCenterActivity;
import com.garnovik.gametool.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowResolveInfo;

import java.io.File;
import java.nio.file.Files;

import app.dialog.AuthTypeDialog;
import app.dialog.NoticeDialog;
import app.dialog.PromptDialog;
import app.storage.SaveStorageUris;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION;
import static android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = ShadowDocumentsContentResolver.class)
public class HomeBoostTest extends AppTestSupport {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File saved;
    private MainActivity main;

    @Before
    public void open() {
        prefs().put("game_package", "com.tencent.tmgp.pubgmhd");
        ShadowEnvironment.addExternalDir("sdcard");
        ExternalStorageProvider.register(tmp.getRoot());
        String id = DocumentsContract.getTreeDocumentId(SaveStorageUris.saveTreeUri);
        // The tree's id minus its primary: prefix names the folder under the temporary root where
        // the app's writes land.
        saved = new File(tmp.getRoot(), id.substring("primary:".length()));
        saved.mkdirs();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void press(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    private void grantTree() {
        main.getContentResolver().takePersistableUriPermission(SaveStorageUris.saveTreeUri,
                FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    private void grantStorage() {
        shadowOf(main.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    private String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(saved, path).toPath()), "UTF-8");
    }

    /**
     * The permission card first shows a notice, and only that notice's confirm button starts the
     * boost, so every boost takes both taps.
     */
    private void boost() {
        click(R.id.permission_card);
        assertTrue(dialog() instanceof NoticeDialog);
        press(R.id.tv_confirm);
    }

    @Test
    public void boostWithoutVipShowsVipDialogAndWritesNothing() {
        // Both access routes are granted, so the missing VIP alone stops the boost: the notice
        // shows the VIP text and the tree stays empty.
        grantStorage();
        grantTree();
        boost();
        assertEquals("当前功能需要开启会员才可以使用!",
                ((TextView) dialog().findViewById(R.id.tv_notice)).getText().toString());
        assertEquals(0, saved.list().length);
        press(R.id.tv_confirm);
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boostWritesFixedSettingsOnlyThroughAnUsableRoute() throws Exception {
        grantStorage();
        prefs().putLong("vip_expire_time", System.currentTimeMillis() + 86400000L);
        boost();
        // With VIP valid but no tree and no access type, the boost asks how to get access.
        assertTrue(dialog() instanceof AuthTypeDialog && dialog().isShowing());
        press(R.id.tv_auth_cancel);

        prefs().putString("is_authorize_type", "shizhiku");
        boost();
        assertEquals("shizhuku未运行，请开始后再试或使用其他授权方式", toast());
        assertTrue(dialog() instanceof AuthTypeDialog && dialog().isShowing());
        press(R.id.tv_auth_cancel);
        assertEquals(0, saved.list().length);

        prefs().putString("is_authorize_type", "other");
        grantTree();
        boost();
        assertEquals("保存成功", toast());
        // The written text does not depend on any picks made elsewhere. Both files are compared
        // whole.
        assertEquals("[FansCustom]\n+CVars=r.UserQualitySetting=4\n+CVars=r.UserHDRSetting=1\n"
                        + " +CVars=r.UserShadowSwitch=0\n+CVars=r.MobileHDR=1.0",
                read("Config/Android/EnjoyCJZC.ini"));
        assertEquals("ZS=5\nEC=1\n", read("SaveGames/Active.sav"));
    }

    @Test
    public void resetRemovesBothFilesOnlyWithAccess() throws Exception {
        // Without a tree grant, confirming the reset leads to the access dialog rather than a
        // result toast.
        click(R.id.reset_card);
        press(R.id.tv_confirm);
        assertTrue(dialog() instanceof AuthTypeDialog && dialog().isShowing());
        press(R.id.tv_auth_cancel);

        grantTree();
        click(R.id.reset_card);
        press(R.id.tv_confirm);
        // With access but neither file present, the reset reports failure.
        assertEquals("重置失败", toast());

        File ini = new File(saved, "Config/Android/EnjoyCJZC.ini");
        File sav = new File(saved, "SaveGames/Active.sav");
        ini.getParentFile().mkdirs();
        sav.getParentFile().mkdirs();
        // Empty files are enough: the reset deletes both and reports success.
        assertTrue(ini.createNewFile() && sav.createNewFile());
        click(R.id.reset_card);
        press(R.id.tv_confirm);
        assertEquals("重置成功", toast());
        assertFalse(ini.exists() || sav.exists());
    }

    @Test
    public void storagePromptAsksTheSystemAndRemembersTheGrant() {
        // Setting the all-files app op to ignored makes the permission card treat storage as not
        // granted, so it shows the prompt dialog instead of the notice.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                main.getApplicationInfo().uid, main.getPackageName(), AppOpsManager.MODE_IGNORED);
        click(R.id.permission_card);
        assertTrue(dialog() instanceof PromptDialog);
        // The prompt's confirm both requests the two runtime permissions and opens the system
        // all-files settings for this package.
        press(R.id.btn_sure);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        Intent allFiles = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, allFiles.getAction());
        assertEquals("package:" + main.getPackageName(), allFiles.getDataString());

        prefs().putBoolean("is_can_skip_permission", false);
        grantStorage();
        // A result code of 0 is PERMISSION_GRANTED. After the grants, the activity sets
        // "is_can_skip_permission" back to true, which the test cleared first.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertTrue(prefs().getBoolean("is_can_skip_permission", false));
    }

    @Test
    public void accessChoiceLeadsToShizukuOrKeepsThePickedTree() {
        Uri download = Uri.parse("https://files.example/s/shizuku.html");
        // Registers an app for the view intent on the download address, so the shizhiku choice has
        // an activity to start.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, download),
                ShadowResolveInfo.newResolveInfo("browser", "org.example.browser", "org.example.browser.Main"));
        click(R.id.reset_card);
        press(R.id.tv_confirm);
        // Choosing shizhiku stores that type and starts a view intent on the download address.
        press(R.id.rtv_shizhi_btn);
        assertEquals("shizhiku", prefs().getString("is_authorize_type"));
        assertEquals(download, shadowOf(main).getNextStartedActivity().getData());

        click(R.id.reset_card);
        press(R.id.tv_confirm);
        press(R.id.rtv_other_btn);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // A request started from a fragment carries the fragment's index in the upper 16 bits, so
        // only the low 16 bits hold the code 7788.
        assertEquals(7788, picker.requestCode & 0xffff);

        // Feeding the picked tree back as the result stores its URI string in "sdk11_uri_tree" and
        // persists the grant. The next reset therefore passes the access check and fails only
        // because no files exist.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .setData(SaveStorageUris.saveTreeUri)
                .addFlags(FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION));
        assertEquals(SaveStorageUris.saveTreeUri.toString(), prefs().getString("sdk11_uri_tree"));
        assertEquals(SaveStorageUris.saveTreeUri,
                main.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        click(R.id.reset_card);
        press(R.id.tv_confirm);
        assertEquals("重置失败", toast());
    }
}
