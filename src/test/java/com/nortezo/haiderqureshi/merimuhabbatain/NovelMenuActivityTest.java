/*
 * Covers the launcher screen. Its splash, detected as the fragment tagged GoogleHandler.TAG, must
 * stay five seconds and then give way to the menu, also after a recreate or while the activity is
 * stopped. The menu's four buttons must start the contents, settings, store and share intents,
 * with an interstitial showing as the contents open. Back must ask before finishing.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NovelMenuActivityTest {

    @Test
    public void splashShowsForFiveSecondsThenTheMenu() {
        NovelMenuActivity menu = Launch.launcher();
        // The splash is found by its fragment tag and is present right from launch.
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag(GoogleHandler.TAG));
        Launch.idle(4900);
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag(GoogleHandler.TAG));
        // At 4900 ms it is still up; the next 100 ms reach 5000 and it must be gone.
        Launch.idle(100);
        assertNull(menu.getSupportFragmentManager().findFragmentByTag(GoogleHandler.TAG));
        assertTrue(menu.findViewById(R.id.btnNovel).isShown());
    }

    @Test
    public void splashEndsAfterARecreateOrWhileTheAppIsLeft() {
        ActivityController<NovelMenuActivity> controller = Robolectric.buildActivity(NovelMenuActivity.class, Launch.launchIntent()).setup();
        // After recreate, five seconds of idling must still be enough to end the splash and show
        // the menu.
        controller.recreate();
        Launch.idle(5000);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(GoogleHandler.TAG));
        assertTrue(controller.get().findViewById(R.id.btnNovel).isShown());

        controller = Robolectric.buildActivity(NovelMenuActivity.class, Launch.launchIntent()).setup();
        // The five seconds pass while the activity is stopped with its state saved, when a plain
        // fragment commit would throw; after restart and resume the splash must be gone.
        controller.pause().stop().saveInstanceState(new Bundle());
        Launch.idle(5000);
        controller.restart().resume();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(GoogleHandler.TAG));
        assertTrue(controller.get().findViewById(R.id.btnNovel).isShown());
    }

    @Test
    public void buttonsOpenScreensStoreAndShare() {
        NovelMenuActivity menu = Launch.menu();
        menu.findViewById(R.id.btnNovel).performClick();
        assertEquals(ContentsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The interstitial loaded by the screen shows as the new screen opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        menu.findViewById(R.id.btnSetting).performClick();
        // getNextStartedActivity removes each intent it returns, so each check sees only the
        // intent from its own click.
        assertEquals(NovelSettingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.btnLike).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Like opens the store through the market URI of this package.
        assertEquals("market://details?id=" + menu.getPackageName(), store.getDataString());

        menu.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        // Share goes through a chooser, with the plain-text intent carried in its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the ending of the shared link is checked, not its host.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + menu.getPackageName()));
    }

    @Test
    public void backAsksBeforeLeaving() {
        NovelMenuActivity menu = Launch.menu();
        // Back shows a dialog; its negative button closes it and the menu keeps running.
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.idle(0);
        assertFalse(menu.isFinishing());

        // The positive button on a second back press must leave the menu finishing.
        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle(0);
        assertTrue(menu.isFinishing());
    }
}
