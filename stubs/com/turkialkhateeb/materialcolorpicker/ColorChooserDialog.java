// Replacement for the colour chooser library, which is not served here: only what NovelSettingActivity calls.
package com.turkialkhateeb.materialcolorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

/**
 * A grid of colour swatches; a tap hands the swatch's colour to the listener and closes the
 * dialog.
 */
public class ColorChooserDialog extends Dialog implements View.OnClickListener {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, 0xFFFF9800, 0xFF795548, 0xFFFFF8E1};

    private ColorListener colorListener;

    public ColorChooserDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(4);
        // A grey ground, so that a white swatch shows.
        grid.setBackgroundColor(Color.LTGRAY);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, params);
        }
        setContentView(grid);
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    @Override
    public void onClick(View v) {
        colorListener.OnColorClick(v, (Integer) v.getTag());
        dismiss();
    }
}
