// Replacement for the colour chooser library, which is not served here: only what NovelSettingActivity calls.
package com.turkialkhateeb.materialcolorpicker;

import android.view.View;

public interface ColorListener {
    void OnColorClick(View v, int color);
}
