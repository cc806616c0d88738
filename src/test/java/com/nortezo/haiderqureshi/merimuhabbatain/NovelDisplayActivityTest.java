/*
 * Exercises the chapter reader end to end under native graphics. It opens a chapter through Launch
 * and drives the pager, counter and page views with clicks, dialog buttons and synthetic touch
 * streams. Pages run in reverse, so page 1 is the pager's last item and the counter shows the item
 * count minus the current item. Helpers find a page view by its place in the pager, wait for Glide
 * to deliver an asset bitmap, compare colour filters, open the go-to-page dialog, and build
 * MotionEvents with rising event times.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Native graphics, so that the pages that Glide loads can be told apart by their pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NovelDisplayActivityTest {
    /**
     * Grows by 10 ms on each synthetic event, so a touch stream has strictly rising times for the
     * gesture detectors.
     */
    private long eventTime;

    @Test
    public void showsTheChapterInReverseFromPageOneAndSavesThePage() throws Exception {
        NovelDisplayActivity reader = Launch.chapter(0);
        SaeedViewPager pager = reader.findViewById(R.id.pager);
        TextView counter = reader.findViewById(R.id.tvCounter);
        assertFalse(reader.getSupportActionBar().isShowing());
        // A first opening of a chapter asks no start-over-or-resume question.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(3, pager.getAdapter().getCount());
        // Item 2 is the last of 3, which in reverse order is page 1.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("1", counter.getText().toString());
        // Folder 0 holds one asset per page: item 2 shows 0/1.png and item 1 shows 0/2.png.
        assertShows(page(pager, 2), "0/1.png");
        assertShows(page(pager, 1), "0/2.png");
        assertTrue(((ViewGroup) reader.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);

        // Item 1 is page 2, as the counter then shows.
        pager.setCurrentItem(1);
        assertEquals("2", counter.getText().toString());
        // The value saved under the folder key "0" is the item index 1, not the page number 2.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(reader).getInt("0", -1));
    }

    @Test
    public void reopeningAChapterAsksStartOverOrResume() {
        ((SaeedViewPager) Launch.chapter(0).findViewById(R.id.pager)).setCurrentItem(0);

        // The first opening left item 0 saved, so this opening asks. The negative button keeps the
        // saved item 0, and on the next opening the positive button starts again at item 2, page
        // 1.
        SaeedViewPager pager = Launch.chapter(0).findViewById(R.id.pager);
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, pager.getCurrentItem());

        pager = Launch.chapter(0).findViewById(R.id.pager);
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void coloursFollowNightModeOrTheSavedColours() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("night_mode", true).putInt("bg_color", Color.YELLOW).putInt("text_color", Color.RED).commit();
        NovelDisplayActivity reader = Launch.chapter(1);
        // In night mode the saved yellow and red are ignored. The root is black, the counter shows
        // black text on white, the watermark is light and the page tint is white.
        assertColours(reader, Color.BLACK, Color.BLACK, Color.WHITE, R.color.lightWatermark, Color.WHITE);

        PreferenceManager.getDefaultSharedPreferences(reader).edit().putBoolean("night_mode", false).commit();
        // Reopened without night mode, the saved colours apply: yellow root and red page tint. The
        // counter turns to white text on black, with the dark watermark.
        reader = Launch.chapter(1);
        assertColours(reader, Color.YELLOW, Color.WHITE, Color.BLACK, R.color.darkWatermark, Color.RED);
    }

    @Test
    public void counterTapGoesToAPageInRange() {
        NovelDisplayActivity reader = Launch.chapter(0);
        SaeedViewPager pager = reader.findViewById(R.id.pager);
        // Each of these is refused and the pager stays on item 2: empty, 0, 4 (past the 3 pages),
        // a non-number, and a value larger than an int can hold.
        for (String typed : new String[]{"", "0", "4", "*", "9999999999"}) {
            EditText input = askPage(reader);
            // The hint gives the valid range, 1 to the page count 3.
            assertEquals("(1-3)", input.getHint().toString());
            input.setText(typed);
            clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
            assertEquals(2, pager.getCurrentItem());
        }
        askPage(reader).setText("3");
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // Page 3 maps to item count minus page, 3 - 3 = 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("3", ((TextView) reader.findViewById(R.id.tvCounter)).getText().toString());
    }

    @Test
    public void pinchZoomsAndADragPansUntilTheEdgeThenTurnsThePage() {
        SaeedViewPager pager = Launch.chapter(0).findViewById(R.id.pager);
        MagnifyImageView page = page(pager, 2);
        int start = pager.getScrollX();
        // Unzoomed, the page has nothing to pan in either direction.
        assertFalse(page.canScrollHorizontallyFroyo(-1) || page.canScrollHorizontallyFroyo(1));

        touch(pager, MotionEvent.ACTION_DOWN, 60, 150);
        // Shifting 1 into the pointer-index bits marks the second finger, pointer 1, going down at
        // x 260.
        touch(pager, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 150, 260, 150);
        for (int spread = 20; spread <= 60; spread += 20) {
            // The span between the fingers grows from 200 to 240, 280 and 320, a pinch outward.
            touch(pager, MotionEvent.ACTION_MOVE, 60 - spread, 150, 260 + spread, 150);
        }
        // Lifting pointer 1 and then pointer 0 ends the pinch with the page zoomed, now in MATRIX
        // scale type.
        touch(pager, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 150, 320, 150);
        touch(pager, MotionEvent.ACTION_UP, 0, 150);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        // Zoomed, the image extends past both edges of the view, so it can pan either way.
        assertTrue(page.canScrollHorizontallyFroyo(-1) && page.canScrollHorizontallyFroyo(1));

        // A rightward drag of 80 pixels is taken by the page, not the pager. It pans until the
        // image's left edge meets the view's, after which it can no longer scroll left.
        drag(pager, 100, 140, 180);
        assertEquals(start, pager.getScrollX());
        assertFalse(page.canScrollHorizontallyFroyo(-1));
        assertTrue(page.canScrollHorizontallyFroyo(1));

        // With the left edge reached, a further rightward drag goes to the pager, which moves
        // toward the lower item, so its scrollX drops.
        drag(pager, 100, 140);
        assertTrue(pager.getScrollX() < start);
    }

    private static MagnifyImageView page(SaeedViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A child sits at scrollX plus its item offset from the current item times the pager
            // width; with current item 2, item 1 sits one width to the left of scrollX.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() + (position - pager.getCurrentItem()) * pager.getWidth()) {
                return (MagnifyImageView) pager.getChildAt(i);
            }
        }
        // Only pages the pager holds as children can be found; any other position ends here.
        throw new AssertionError("no page " + position);
    }

    private static void assertShows(MagnifyImageView page, String asset) throws Exception {
        // The expected bitmap is decoded from the same asset the page should show.
        Bitmap expected = BitmapFactory.decodeStream(page.getContext().getAssets().open(asset));
        // Glide decodes off the main thread.
        for (int i = 0; i < 250 && !((BitmapDrawable) page.getDrawable()).getBitmap().sameAs(expected); i++) {
            // Up to 250 waits of 20 ms, about five seconds, each followed by idling the main
            // looper so that Glide's result can reach the view.
            Thread.sleep(20);
            Launch.idle(0);
        }
        // The asset name is the failure message.
        assertTrue(asset, ((BitmapDrawable) page.getDrawable()).getBitmap().sameAs(expected));
    }

    private static void assertColours(NovelDisplayActivity reader, int background, int counterText,
                                      int counterBackground, int watermark, int page) {
        TextView counter = reader.findViewById(R.id.tvCounter);
        SaeedViewPager pager = reader.findViewById(R.id.pager);
        assertEquals(background, ((ColorDrawable) reader.findViewById(R.id.rootLayout).getBackground()).getColor());
        assertEquals(counterText, counter.getCurrentTextColor());
        assertEquals(counterBackground, ((ColorDrawable) counter.getBackground()).getColor());
        // Both filters tint with SRC_ATOP, and the check relies on filters of equal colour and
        // mode comparing equal.
        assertEquals(new PorterDuffColorFilter(reader.getResources().getColor(watermark), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) reader.findViewById(R.id.ivWatermark)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(page, PorterDuff.Mode.SRC_ATOP), page(pager, 2).getColorFilter());
    }

    private static EditText askPage(NovelDisplayActivity reader) {
        TextView counter = reader.findViewById(R.id.tvCounter);
        // Tapping the counter opens the go-to-page dialog; idling lets it show.
        counter.performClick();
        Launch.idle(0);
        // The field starts with the shown page number.
        ArrayList<View> found = new ArrayList<>();
        // The first view in the dialog whose text contains the counter's text is taken as the
        // field.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, counter.getText(), View.FIND_VIEWS_WITH_TEXT);
        return (EditText) found.get(0);
    }

    private static void clickLatestDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs what the button click posted, such as the dialog's dismissal and any page
        // change.
        Launch.idle(0);
    }

    private void drag(View view, float... xs) {
        // The down lands on the first x and a move is sent for every x, the first included. For
        // 100, 140, 180 the moves cover 0, 40 and 40 pixels.
        touch(view, MotionEvent.ACTION_DOWN, xs[0], 150);
        for (float x : xs) {
            touch(view, MotionEvent.ACTION_MOVE, x, 150);
        }
        // The up is sent at the last x.
        touch(view, MotionEvent.ACTION_UP, xs[xs.length - 1], 150);
    }

    private void touch(View view, int action, float... xy) {
        // xy holds one x,y pair per pointer; pointer ids run from 0 in the same order.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        eventTime += 10;
        // Arguments in order: down time 0, meta and button state 0, x and y precision 1, device 0,
        // edge flags 0, source touchscreen, flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, eventTime, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }
}
