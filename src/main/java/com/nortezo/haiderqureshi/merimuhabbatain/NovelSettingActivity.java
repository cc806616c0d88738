/*
 * Settings screen that keeps reader preferences in the default SharedPreferences under three keys:
 * a night mode flag, a background colour and a text colour. onCreate loads the saved values into
 * the checkbox and two colour swatches, falling back to false, white and black. It then hooks the
 * checkbox so each toggle is saved and hides or shows the colour rows. Tapping a colour row
 * records which row was tapped and opens a picker whose choice is saved to that row's key.
 * restoreDefaults writes the default values and refreshes the controls from storage.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import com.turkialkhateeb.materialcolorpicker.ColorChooserDialog;
import com.turkialkhateeb.materialcolorpicker.ColorListener;

public class NovelSettingActivity extends NorteZo {

    public static final String NIGHT_MODE = "night_mode";
    public static final String BG_COLOR = "bg_color";
    public static final String TEXT_COLOR = "text_color";

    private SharedPreferences preferences;
    /**
     * Set by onColorLayoutClick just before the picker opens. The picker callback reads it to
     * choose which swatch and key to update.
     */
    private boolean isBgColor;
    private AppCompatCheckBox nightModeCheck;
    private AppCompatImageView ivBgColor;
    private AppCompatImageView ivTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_setting);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        nightModeCheck = findViewById(R.id.cbNightMode);
        ivBgColor = findViewById(R.id.ivBgColor);
        ivTextColor = findViewById(R.id.ivTextColor);

        // Applied before the listener is attached, so this setChecked does not trigger a write
        // back to preferences.
        final boolean isChecked = preferences.getBoolean(NIGHT_MODE, false);
        nightModeCheck.setChecked(isChecked);
        nightModeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                // Each toggle is saved at once, then the colour rows follow the new state.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(NIGHT_MODE, bChecked);
                editor.apply();
                editor.commit();
                colorLayoutVisibility(bChecked);
            }
        });

        // Called directly because no listener fired for the initial setChecked above.
        colorLayoutVisibility(isChecked);
        // The fallbacks match those in restoreDefaults, so a fresh install and a reset show the
        // same swatches.
        ivBgColor.setBackgroundColor(preferences.getInt(BG_COLOR, Color.WHITE));
        ivTextColor.setBackgroundColor(preferences.getInt(TEXT_COLOR, Color.BLACK));


        //Showing banner ad
        adsHandler.showRectangle(findViewById(R.id.adLayout),getString(R.string.saeed_market_banner_id));
    }

    /**
     * Night mode hides both colour rows; otherwise they show.
     */
    private void colorLayoutVisibility(boolean nightMode) {
        RelativeLayout layoutBgColor = findViewById(R.id.layoutBgColor);
        RelativeLayout layoutTextColor = findViewById(R.id.layoutTextColor);

        layoutBgColor.setVisibility((!nightMode) ? View.VISIBLE : View.GONE);
        layoutTextColor.setVisibility((!nightMode) ? View.VISIBLE : View.GONE);
    }

    private void openColorPicker() {
        // A new dialog is built on every open. It reads isBgColor only when a colour is clicked,
        // not when it is created.
        ColorChooserDialog dialog = new ColorChooserDialog(this);
        dialog.setTitle("Select a Color");
        dialog.setColorListener(new ColorListener() {
            @Override
            public void OnColorClick(View v, int color) {
                SharedPreferences.Editor editor = preferences.edit();
                // True means the background row was tapped last, so the swatch and BG_COLOR are
                // updated; otherwise the text colour is.
                if (isBgColor) {
                    ivBgColor.setBackgroundColor(color);
                    editor.putInt(BG_COLOR, color);
                } else {
                    ivTextColor.setBackgroundColor(color);
                    editor.putInt(TEXT_COLOR, color);
                }
                editor.apply();
                editor.commit();
            }
        });
        dialog.show();
    }

    /**
     * Resets all three keys in one editor, then refreshes the checkbox, rows and swatches from the
     * stored values rather than from the constants.
     */
    public void restoreDefaults(View v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(NIGHT_MODE, false);
        editor.putInt(BG_COLOR, Color.WHITE);
        editor.putInt(TEXT_COLOR, Color.BLACK);
        editor.apply();
        editor.commit();

        // Reads back the value just written, so isChecked is false here.
        final boolean isChecked = preferences.getBoolean(NIGHT_MODE, false);
        // The listener is still attached, so unchecking here writes NIGHT_MODE again and updates
        // the rows a second time.
        nightModeCheck.setChecked(isChecked);

        // Repeats the row update in case the checkbox was already unchecked and its listener did
        // not fire.
        colorLayoutVisibility(isChecked);
        ivBgColor.setBackgroundColor(preferences.getInt(BG_COLOR, Color.WHITE));
        ivTextColor.setBackgroundColor(preferences.getInt(TEXT_COLOR, Color.BLACK));
    }

    /**
     * Views other than the two colour rows are ignored. The flag must be set before
     * openColorPicker, because the dialog callback reads it later.
     */
    public void onColorLayoutClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBgColor:
                isBgColor = true;
                openColorPicker();
                break;
            case R.id.layoutTextColor:
                isBgColor = false;
                openColorPicker();
                break;
        }
    }
}
