/*
 * Shows one novel folder as pages in a SaeedViewPager whose items run backwards: the highest index
 * is page 1 and index 0 is the last page. The counter shows the page number and opens a go-to-page
 * dialog when tapped. Each selected index is saved in sharedPreferences under the folder name, and
 * the next opening resumes from it. Colours come from the saved settings; night mode forces a
 * black background and a light watermark tint.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

public class NovelDisplayActivity extends NorteZo {

    private SaeedViewPager pager;
    private AppCompatImageView ivWatermark;
    private TextView textViewCounter;

    private String folderName;
    private int totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_show);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideActionBar();

        // The folder name is both the adapter's source folder and the preference key for the saved
        // page index.
        folderName = getIntent().getStringExtra("folder");

        ivWatermark = findViewById(R.id.ivWatermark);
        textViewCounter = findViewById(R.id.tvCounter);
        textViewCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPage();
            }
        });

        pager = findViewById(R.id.pager);
        boolean darkTheme = sharedPreferences.getBoolean(NovelSettingActivity.NIGHT_MODE, false);
        int bgColor = darkTheme ? Color.BLACK : sharedPreferences.getInt(NovelSettingActivity.BG_COLOR, Color.WHITE);
        findViewById(R.id.rootLayout).setBackgroundColor(bgColor);
        // Night mode gives the counter black text on white; day mode gives white text on black.
        textViewCounter.setTextColor(darkTheme ? Color.BLACK : Color.WHITE);
        textViewCounter.setBackgroundColor(!darkTheme ? Color.BLACK : Color.WHITE);
        int desiredColor = darkTheme?getResources().getColor(R.color.lightWatermark):getResources().getColor(R.color.darkWatermark);
        ivWatermark.setColorFilter(desiredColor, PorterDuff.Mode.SRC_ATOP);

        NovelPagerAdapter pagerAdapter = new NovelPagerAdapter(this, folderName, darkTheme);
        pagerAdapter.setTextColor(sharedPreferences.getInt(NovelSettingActivity.TEXT_COLOR, Color.BLACK));
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages run in reverse order, so the shown number counts from the last item
                textViewCounter.setText((totalPages - position + 1) + "");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The index is saved, not the shown number, so page 3 of 10 is stored as 7.
                editor.putInt(folderName, position);
                editor.apply();
                editor.commit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Highest page index, such as 9 for 10 pages; the page listener and the start-page logic
        // below read it, so it is set before setCurrentItem.
        totalPages = pager.getAdapter().getCount() - 1;

        int startPage = 0;
        // By default the saved index is restored, or page 1 when none is saved, and the
        // start-or-resume dialog appears only when the saved index is another page. With alert
        // false, the pageNo extra is mapped to an index: pageNo 3 of 10 pages gives 9 - 2 = 7, and
        // a missing pageNo defaults to totalPages, which maps to index 1.
        if (getIntent().getBooleanExtra("alert", true)) {
            startPage = sharedPreferences.getInt(folderName, totalPages);
            if (startPage != totalPages) {
                alertDialogStartOrResume();
            }
        } else {
            int pageNo = getIntent().getIntExtra("pageNo", totalPages);
            startPage = totalPages - (pageNo - 1);
        }

        pager.setCurrentItem(startPage);

        LinearLayout layout = findViewById(R.id.adLayout);
        adsHandler.showBanner(layout, getString(R.string.saeed_market_banner_id));
    }

    private void gotoPage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter Page no?");
        final EditText input = new EditText(this);
        input.setHint("(1-" + (totalPages + 1) + ")");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setRawInputType(Configuration.KEYBOARD_12KEY);
        // Prefilled with the page number now shown.
        input.setText(textViewCounter.getText());
        builder.setView(input);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String str = input.getText().toString();
                if (str.length() > 0) {
                    int pageNo;
                    // Keypad symbols and numbers too large for an int are ignored too.
                    try {
                        pageNo = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Accepts 1 to totalPages + 1 and maps it to an index as onCreate does; any
                    // other number leaves the page unchanged.
                    if (pageNo > 0 && pageNo <= totalPages + 1) {
                        pager.setCurrentItem(totalPages - (pageNo - 1));
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void alertDialogStartOrResume() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Start over jumps to the highest index, which is page 1; Resume keeps the saved
                // page that onCreate has already set.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    pager.setCurrentItem(totalPages);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Read from begining or resume?")
                .setPositiveButton("Start over", dialogClickListener)
                .setNegativeButton("Resume", dialogClickListener).show();
    }
}
