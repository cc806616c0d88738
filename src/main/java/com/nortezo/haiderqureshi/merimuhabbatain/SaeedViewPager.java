package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SaeedViewPager extends ViewPager{

    public SaeedViewPager(Context context) {
        super(context);
    }

    public SaeedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

//----------Start of Prevent user from swipping back if zoomed-in (when zooming image)------------
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof MagnifyImageView) {
            // dx is negated because the pager's drag delta has the opposite sign to the view's
            // scroll direction.
            return ((MagnifyImageView) v).canScrollHorizontallyFroyo(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
//----------End of Prevent user from swipping back if zoomed-in-------------
}
