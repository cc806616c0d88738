package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A page that a pinch zooms, up to MAX_SCALE, and a drag pans while it is zoomed. At scale 1 it
 * fills the view, as FIT_XY.
 */
public class MagnifyImageView extends AppCompatImageView {
    /**
     * Pinch scale stops here; with scale 4 the image is four times the view in each direction.
     */
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    // Where the zoomed image's top left corner stands in the view; never past the view's edges.
    private float transX, transY;
    /**
     * NaN means there is no one-finger position to pan from: before the first event, and after any
     * event with two or more fingers.
     */
    private float lastX = Float.NaN, lastY;

    public MagnifyImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to [1, MAX_SCALE]. For example, scale 3 with a factor of 1.5 gives 4,
                // not 4.5.
                float newScale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                // The point under the fingers stays where it is.
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * newScale / scale;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * newScale / scale;
                scale = newScale;
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // A drag pans with one finger only; a second finger keeps the pager off while it pinches.
        float x = event.getPointerCount() == 1 ? event.getX() : Float.NaN;
        if (event.getPointerCount() > 1) getParent().requestDisallowInterceptTouchEvent(true);
        // x + lastX is NaN if either this event or the last one had more than one finger, so
        // lifting a finger after a pinch never jumps the image.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !Float.isNaN(x + lastX)) {
            transX += x - lastX;
            transY += event.getY() - lastY;
            applyZoom();
        }
        lastX = x;
        lastY = event.getY();
        return true;
    }

    private void applyZoom() {
        // Keeps the image covering the view. With width 400 and scale 2, transX stays within
        // [-400, 0]; at scale 1 it is pinned to 0.
        transX = Math.min(0, Math.max(transX, getWidth() * (1 - scale)));
        transY = Math.min(0, Math.max(transY, getHeight() * (1 - scale)));
        Drawable drawable = getDrawable();
        if (scale == 1f || drawable == null) {
            setScaleType(ScaleType.FIT_XY);
            return;
        }
        Matrix matrix = new Matrix();
        // Stretches the drawable to scale times the view's size on each axis, so a zoomed page
        // keeps FIT_XY's proportions.
        matrix.setScale(scale * getWidth() / drawable.getIntrinsicWidth(), scale * getHeight() / drawable.getIntrinsicHeight());
        matrix.postTranslate(transX, transY);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    /**
     * As View.canScrollHorizontally: true while the zoomed image has more to show to the left
     * (direction < 0) or to the right (direction > 0).
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        // At scale 1 the bound is 0 and transX is 0, so both directions give false and the pager
        // gets every drag.
        return direction < 0 ? transX < 0 : direction > 0 && transX > getWidth() * (1 - scale);
    }
}
