/*
 * Launches SelectGameActivity with a ref_type extra and checks three things: its disclaimer
 * dialog, its back button, and the preferences written when a game row is tapped. launch builds
 * the intent and runs the activity through setup, so each call returns a freshly created and
 * resumed activity.
 */
package com.garnovik.gametool;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garnovik.gametool.activity.SelectGameActivity;
import com.garnovik.gametool.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.CloseDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SelectGameActivityTest extends AppTestSupport {

    private static SelectGameActivity launch(int refType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectGameActivity.class)
                .putExtra("ref_type", refType);
        return Robolectric.buildActivity(SelectGameActivity.class, intent).setup().get();
    }

    @Test
    public void disclaimerShowsOnceAndCloseButtonOnlyForRefType1() {
        SelectGameActivity picker = launch(0);
        // With ref_type 0 the back button is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.back_button).getVisibility());
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer instanceof CloseDialog && disclaimer.isShowing());
        disclaimer.findViewById(R.id.tv_close).performClick();
        assertFalse(disclaimer.isShowing());

        // The second launch in the same test shows no new dialog: the shown-dialog count stays at
        // 1, so the disclaimer is not shown again once it has been closed.
        SelectGameActivity again = launch(1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        View close = again.findViewById(R.id.back_button);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachGameStoresItsPackageAndLabelAndOpensMain() {
        SelectGameActivity picker = launch(0);
        // Each row holds the view to tap, the expected game_package value and the expected
        // select_game_package label.
        Object[][] rows = {
                {R.id.select_pgg_layout, "com.tencent.tmgp.pubgmhd", "和平精英"},
                {R.id.select_projectg_layout, "com.tencent.tmgp.projectg", "和平精英体验服"},
                {R.id.select_pm_layout, "com.tencent.ig", "PUBG M"},
                {R.id.select_kr_layout, "com.pubg.krmobile", "日韩服"}};
        for (Object[] row : rows) {
            picker.findViewById((Integer) row[0]).performClick();
            assertEquals(row[1], prefs().getString("game_package"));
            assertEquals(row[2], prefs().getString("select_game_package"));
            // getNextStartedActivity takes one intent per call, so each pass of the loop checks
            // the intent started by its own tap.
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
