/*
 * Opens the settings screen from the menu and checks how it reads and writes the shared
 * preferences. The night-mode box mirrors and saves night_mode and hides the colour rows while
 * checked. Each colour row opens a chooser whose swatches are found by their colour tag, and a
 * pick is saved as bg_color or text_color. restoreDefaults turns night mode off with a white
 * background and black text.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NovelSettingActivityTest {
    /**
     * The same default store the screen uses, read back after each action to see what was saved.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static NovelSettingActivity openSettings() {
        NovelMenuActivity menu = Launch.menu();
        menu.findViewById(R.id.btnSetting).performClick();
        return Launch.next(menu);
    }

    @Test
    public void nightModeIsShownSavedAndHidesTheColourRows() {
        // Saved before the screen opens, so it starts with the box checked.
        preferences.edit().putBoolean("night_mode", true).commit();
        NovelSettingActivity settings = openSettings();
        CheckBox nightMode = settings.findViewById(R.id.cbNightMode);
        assertTrue(nightMode.isChecked());
        // While night mode is on, the background colour row is hidden as GONE.
        assertEquals(View.GONE, settings.findViewById(R.id.layoutBgColor).getVisibility());
        assertTrue(((ViewGroup) settings.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);

        // One click unchecks the box, writes false at once and shows both colour rows again.
        nightMode.performClick();
        // Reading with a default of true makes the check fail if the key was never written.
        assertFalse(preferences.getBoolean("night_mode", true));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutBgColor).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutTextColor).getVisibility());
    }

    @Test
    public void colourRowsSaveTheChosenColourAndRestoreDefaultsResets() {
        NovelSettingActivity settings = openSettings();
        choose(settings, R.id.layoutBgColor, Color.YELLOW);
        choose(settings, R.id.layoutTextColor, Color.BLUE);
        assertEquals(Color.YELLOW, preferences.getInt("bg_color", 0));
        assertEquals(Color.BLUE, preferences.getInt("text_color", 0));
        assertSwatches(settings, Color.YELLOW, Color.BLUE);

        CheckBox nightMode = settings.findViewById(R.id.cbNightMode);
        // This click turns night mode on, which the reset then has to undo.
        nightMode.performClick();
        // restoreDefaults takes a View as an onClick handler would; null is passed because it is
        // called directly.
        settings.restoreDefaults(null);
        assertFalse(preferences.getBoolean("night_mode", true));
        assertFalse(nightMode.isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutTextColor).getVisibility());
        // The defaults are a white background and black text.
        assertEquals(Color.WHITE, preferences.getInt("bg_color", 0));
        assertEquals(Color.BLACK, preferences.getInt("text_color", 0));
        assertSwatches(settings, Color.WHITE, Color.BLACK);
    }

    private static void choose(NovelSettingActivity settings, int row, int color) {
        settings.findViewById(row).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Each swatch carries its colour int as its tag, matched by findViewWithTag through
        // equals; a click must save it and close the chooser.
        chooser.getWindow().getDecorView().findViewWithTag(color).performClick();
        assertFalse(chooser.isShowing());
    }

    private static void assertSwatches(NovelSettingActivity settings, int background, int text) {
        // Each row's preview shows the chosen colour as a ColorDrawable background.
        assertEquals(background, ((ColorDrawable) settings.findViewById(R.id.ivBgColor).getBackground()).getColor());
        assertEquals(text, ((ColorDrawable) settings.findViewById(R.id.ivTextColor).getBackground()).getColor());
    }
}
