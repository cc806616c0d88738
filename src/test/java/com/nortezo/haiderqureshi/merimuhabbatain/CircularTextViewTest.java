/*
 * Draws one CircularTextView into a bitmap with native graphics and reads back its pixels. A 40 by
 * 30 layout must give a red ring around a blue circle 40 pixels across, white text in the middle
 * and a clear corner. Laid out square, a draw must leave no layout pending.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularTextViewTest {
    @Test
    public void drawsTheTextOnAFilledCircleInsideARing() {
        CircularTextView view = new CircularTextView(RuntimeEnvironment.getApplication());
        view.setSolidColor(Color.BLUE);
        view.setStrokeColor(Color.RED);
        view.setStrokeWidth(4);
        view.setText("8");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 30);
        // The bitmap is 40 tall although the view is laid out 30 tall, so a circle drawn past the
        // view's bottom still lands on pixels that can be read.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // The circle takes the larger side as its diameter.
        assertEquals(Color.RED, bitmap.getPixel(20, 1));
        // y 38 lies below the 30-pixel layout height, so red there shows the diameter follows the
        // width of 40, not the height.
        assertEquals(Color.RED, bitmap.getPixel(20, 38));
        // x 8 at y 20 is inside the ring and left of the centred text, so it shows the fill
        // colour.
        assertEquals(Color.BLUE, bitmap.getPixel(8, 20));
        // The corner (1,1) is about 27 pixels from the centre (20,20), outside a radius of 20, so
        // nothing is painted there.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
        // The text is painted over the circle.
        boolean text = false;
        for (int x = 10; x < 30; x++) {
            for (int y = 5; y < 25; y++) {
                // Any red channel above 200 in the central box counts as text, since the white
                // glyph sets it and the blue fill does not.
                text |= Color.red(bitmap.getPixel(x, y)) > 200;
            }
        }
        assertTrue(text);

        // Once square, a draw asks for no new layout, so the view does not redraw without end.
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        // Equal sides before the second draw.
        view.layout(0, 0, 40, 40);
        view.draw(new Canvas(bitmap));
        // A layout still requested after the draw would mean the draw itself asked for another
        // pass.
        assertFalse(view.isLayoutRequested());
    }
}
