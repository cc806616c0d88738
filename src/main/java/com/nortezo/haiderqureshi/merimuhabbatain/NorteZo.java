/*
 * Gives every screen that extends it the default shared preferences and one GoogleHandler. The
 * handler is created in onCreate with the interstitial unit id from resources and asked to load at
 * once. The activity then forwards its resume, pause, destroy and back events to it. Subclasses
 * call the protected helpers for the menu actions: open the app's store page, share its store
 * link, or ask before exiting.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen: the reading preferences, the ads and the menu's app actions.
 */
public class NorteZo extends AppCompatActivity {

    // The store that NovelSettingActivity writes the reading preferences to.
    protected SharedPreferences sharedPreferences;
    protected GoogleHandler adsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        adsHandler = new GoogleHandler(this);
        // The unit id is set before the first load is asked for, the same order GoogleHandlerTest
        // uses.
        adsHandler.initInterstitialAd(getString(R.string.saeed_market_interstitial_id));
        adsHandler.loadInterstitial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsHandler.resume();
    }

    @Override
    protected void onPause() {
        // The handler is paused before super.onPause and destroyed before super.onDestroy, while
        // the activity is still in the state it is leaving; on resume it goes after super.
        adsHandler.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adsHandler.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        adsHandler.onBackPressed();
        super.onBackPressed();
    }

    protected void hideActionBar() {
        // Precondition: the activity's theme must provide a support action bar, since
        // getSupportActionBar returns null otherwise.
        getSupportActionBar().hide();
    }

    protected void promotionalAppView() {
        // The market URI names this app's package, so the store opens on this app's page.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    protected void shareAppUrl() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // The chooser lets the user pick which app sends the plain-text store link.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    protected void showAppExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes hands the exit to the handler's finishActivity, after which the
                        // activity is finishing; No has a null listener, so it only closes the
                        // dialog.
                        adsHandler.finishActivity();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
