/*
 * Main menu screen. It asks the inherited ads handler for a splash layout before showing the menu,
 * sends button taps by view id to other screens or to inherited helpers, and makes Back open the
 * exit dialog instead of closing.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class NovelMenuActivity extends NorteZo {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adsHandler.showSplash(R.layout.activity_splash,false);
        setContentView(R.layout.activity_novel_menu);
    }

    /**
     * Ids not listed in the switch do nothing. The two screen launches go through adsHandler
     * rather than being started directly.
     */
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btnNovel:
                adsHandler.startActivity(new Intent(this, ContentsActivity.class));
                break;
            case R.id.btnSetting:
                adsHandler.startActivity(new Intent(this, NovelSettingActivity.class));
                break;
            case R.id.btnLike:
                promotionalAppView();
                break;
            case R.id.btnShare:
                shareAppUrl();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showAppExitDialog();
    }
}
