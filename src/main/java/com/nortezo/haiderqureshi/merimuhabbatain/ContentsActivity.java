/*
 * Shows the table of contents as a list read line by line from the contents.txt asset, coloured
 * from the saved settings, with a banner below. Tapping a row opens NovelDisplayActivity for that
 * row and passes the row index as the folder name. The launch goes through adsHandler, so a
 * requested interstitial can follow it.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ContentsActivity extends NorteZo implements AdapterView.OnItemClickListener {
    private ListView lvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contents);
        setCustomActionBar();
        lvContent = findViewById(R.id.lvContent);
        // Each list row is one trimmed line of the asset, so the row index and the folder passed
        // on click follow line order.
        lvContent.setAdapter(new ContentsAdapter(this, readFile("contents.txt"), sharedPreferences.getInt(NovelSettingActivity.TEXT_COLOR, Color.BLACK)));
        lvContent.setOnItemClickListener(this);

        findViewById(R.id.rootLayout).setBackgroundColor(sharedPreferences.getInt(NovelSettingActivity.BG_COLOR, Color.WHITE));
        LinearLayout layout = findViewById(R.id.adLayout);
        adsHandler.showBanner(layout, getString(R.string.saeed_market_banner_id));
    }

    private void setCustomActionBar() {
        View customActionBar = LayoutInflater.from(this).inflate(R.layout.header, null);
        getSupportActionBar().setCustomView(customActionBar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Nafees Nastaleeq v1.02.ttf"));
        tvTitle.setText(getString(R.string.hair_space) + getString(R.string.title) + getString(R.string.hair_space));
    }

    /**
     * Returns the lines read before any failure; a missing or unreadable asset is only logged and
     * yields an empty or partial list.
     */
    private ArrayList<String> readFile(String fileName) {
        ArrayList<String> fileText = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)))) {
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                fileText.add(mLine.trim());
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return fileText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String cTitle = (String) parent.getItemAtPosition(position);
        Intent intent = new Intent(ContentsActivity.this, NovelDisplayActivity.class);
        intent.putExtra("title", cTitle);
        // The folder extra is the position as text, so row 4 gives "4"; NovelDisplayActivity uses
        // it for its pager adapter and as the key of the saved page.
        intent.putExtra("folder", position + "");
        intent.putExtra("pos", position);
        // adsHandler starts the activity first and then shows an interstitial only if a load
        // outcome has already arrived.
        adsHandler.startActivity(intent);
    }
}
