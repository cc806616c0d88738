/*
 * Opens the contents screen the way the app does, through Launch, and checks it. The saved colours
 * must apply to the rows and the root layout, and rows and title are wrapped in hair spaces. An
 * AdView must fill the ad slot. Clicking a row must start the reader with that row's title, folder
 * and position.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentsActivityTest {
    /**
     * U+200A HAIR SPACE, expected on both sides of each row and of the title.
     */
    private static final String HAIR = "\u200A";

    @Test
    public void listsChaptersInTheSavedColoursUnderTheTitle() {
        // commit writes synchronously, so the values are in place when the activity starts and
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("text_color", Color.BLUE).putInt("bg_color", Color.YELLOW).commit();
        ContentsActivity contents = Launch.contents();

        ListView list = contents.findViewById(R.id.lvContent);
        // Three chapters; row 1, the second, is the one checked below.
        assertEquals(3, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals(HAIR + "باب دوم" + HAIR, row.getText().toString());
        assertEquals(Color.BLUE, row.getCurrentTextColor());
        // Only that the row's typeface is not Typeface.DEFAULT is checked.
        assertNotEquals(Typeface.DEFAULT, row.getTypeface());
        assertEquals(Color.YELLOW, ((ColorDrawable) contents.findViewById(R.id.rootLayout).getBackground()).getColor());

        TextView title = contents.findViewById(R.id.tvTitle);
        assertTrue(title.isShown());
        assertEquals(HAIR + contents.getString(R.string.title) + HAIR, title.getText().toString());
        assertTrue(((ViewGroup) contents.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void rowClickOpensThatChapter() {
        // Row 2 gives folder "2" and pos 2: the folder is the row index as a string, sent with
        // that row's title.
        NovelDisplayActivity reader = Launch.chapter(2);
        assertEquals("باب سوم", reader.getIntent().getStringExtra("title"));
        assertEquals("2", reader.getIntent().getStringExtra("folder"));
        assertEquals(2, reader.getIntent().getIntExtra("pos", -1));
    }
}
