/*
 * Wraps AdMob ads for one activity: banners added to a given container, and one interstitial whose
 * loading and showing are separate steps. loadInterstitial requests an ad only on some calls,
 * decided by a counter kept in the google_ad SharedPreferences. The ad listener marks adRequested
 * once an outcome arrives. showInterstitial, also called from startActivity, finishActivity,
 * onBackPressed, onActivityResult and the splash timer, shows the ad only after that mark and then
 * clears it. initInterstitialAd must run before loading, and a caller may register a one-shot
 * listener that receives a state code for the outcome.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class GoogleHandler {
    /**
     * Milliseconds the splash stays up before it is dismissed and the optional interstitial is
     * shown.
     */
    private static final int SPLASH_DURATION = 5000;
    private InterstitialActionListener interstitialActionListener;

    // Google Admob Ad Ids and Test Ids
    public static final String ADMOB_BANNER_TEST_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADMOB_INTERSTITIAL_TEST_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_INTERSTITIAL_VIDEO_TEST_ID = "ca-app-pub-3940256099942544/8691691433";

    /**
     * Device id added to ad requests only in test mode.
     */
    private final String TEST_DEVICE_HASH = "E29D5A854D701FF0DD371C56EAD94F37";

    public static String TAG = "GoogleHandler";

    private ProgressDialog progressDialog;

    private boolean testAds = false;
    /**
     * Number of skipped load calls between interstitial requests; it is also the value the stored
     * counter is reset to.
     */
    private int interstitialCounter = 3;

    private SharedPreferences preferences;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private SplashDialog splashDialog;
    private AppCompatActivity mActivity;

    /**
     * When false, loadInterstitial makes no progress dialog; showSplash turns it off for the time
     * the splash is up.
     */
    private boolean showAdLoading = true;

    /**
     * True once an interstitial load has ended in success, in failure, or with a cancelled loading
     * dialog; showInterstitial acts only then, and resets it on every call.
     */
    private boolean adRequested = false;

    public GoogleHandler(AppCompatActivity activity) {
        mActivity = activity;
        preferences = mActivity.getSharedPreferences("google_ad", Context.MODE_PRIVATE);
        // A counter saved through setInterstitialCounter wins over the default 3.
        interstitialCounter = preferences.getInt("admob_counter_value", interstitialCounter);
        // Every new handler starts with test ads off; calling setTestAds(true) afterwards switches
        // banners and interstitials to the Google test ids.
        setTestAds(false);
    }

    //In case if you needed to get activity

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    public void init() {
        MobileAds.initialize(mActivity);
        // Sets the stored counter to its full value, so the first loadInterstitial after init
        // requests an ad.
        resetCounter();
    }

    // When enabled, the Google test ad unit ids and the test device are used instead of the given ids

    @SuppressWarnings("WeakerAccess")
    public void setTestAds(boolean testAds) {
        this.testAds = testAds;
    }

    /**
     * Stored under admob_counter_value, so the constructor of a later GoogleHandler picks it up;
     * the skip counter itself is left as it is.
     */
    public void setInterstitialCounter(int interstitialCounter) {
        this.interstitialCounter = interstitialCounter;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("admob_counter_value", interstitialCounter);
        editor.apply();
        editor.commit();
    }

    // lifecycle events of activity
    public void destroy() {
        // Only the banner made most recently by loadAdView is handled, since mAdView holds a
        // single view.
        if (mAdView != null)
            mAdView.destroy();
    }

    public void pause() {
        if (mAdView != null)
            mAdView.pause();
    }

    public void resume() {
        if (mAdView != null)
            mAdView.resume();
    }

    // lifecycle events end here :)

    // Shows the interstitial when the back button is pressed

    public void onBackPressed() {
        showInterstitial();
    }

    //These methods are Banner related methods to display banner on the given container

    public void showBanner(ViewGroup container, String adId) {
        loadAdView(container, adId, AdSize.SMART_BANNER);
    }

    public void showLargeBanner(ViewGroup container, String adId) {
        loadAdView(container, adId, AdSize.SMART_BANNER);
    }

    public void showRectangle(ViewGroup container, String adId) {
        loadAdView(container, adId, AdSize.MEDIUM_RECTANGLE);
    }

    /**
     * Each call creates and adds a new AdView and points mAdView at it; in test mode the Google
     * test banner id replaces adId.
     */
    private void loadAdView(ViewGroup adLayout, String adId, AdSize size) {
        mAdView = new AdView(mActivity);
        mAdView.setAdSize(size);
        mAdView.setAdUnitId(testAds ? ADMOB_BANNER_TEST_ID : adId);
        adLayout.addView(mAdView);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (testAds) builder.addTestDevice(TEST_DEVICE_HASH);
        mAdView.loadAd(builder.build());
    }
    // Banner methods end here

    // Interstitial methods starts here

    public void initInterstitialAd(String adId) {
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(testAds ? ADMOB_INTERSTITIAL_TEST_ID : adId);
        // Both load outcomes dismiss the loading dialog and set adRequested, so the next
        // showInterstitial acts on them.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                notifyActionListener(4);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (progressDialog != null) progressDialog.dismiss();
                adRequested = true;
                notifyActionListener(1);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (progressDialog != null) progressDialog.dismiss();
                adRequested = true;
                notifyActionListener(0);
            }
        });
    }

    public void loadInterstitial() {
        // A ready ad is not replaced; a waiting listener gets state 0 for it.
        if (!isInterstitialLoaded()) {
            if (showAdLoading) initProgressDialog();
            // A request goes out only when the counter allows it and a network is up; otherwise
            // the listener gets state 3. isLoadable runs first, so the counter advances even when
            // there is no network.
            if (isLoadable() && isNetworkAvailable()) requestNewInterstitialAd();
            else {
                adRequested = false;
                notifyActionListener(3);
            }
        } else notifyActionListener(0);
    }

    public void setShowAdLoading(boolean showAdLoading) {
        this.showAdLoading = showAdLoading;
    }

    /**
     * The dialog is only created here; requestNewInterstitialAd shows it. Tapping outside cancels
     * it, which sets adRequested and sends state 2 to the listener, clearing that listener.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("loading...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                adRequested = true;
                notifyActionListener(2);
            }
        });

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    private void showToastMessage(String s) {
        Toast.makeText(mActivity, s, Toast.LENGTH_SHORT).show();
    }

    private void showLogMessage(String s) {
        Log.d(TAG, s);
    }

    /**
     * The listener fires once with the outcome and is then cleared by notifyActionListener.
     */
    public void loadInterstitial(InterstitialActionListener actionListener) {
        interstitialActionListener = actionListener;
        loadInterstitial();
    }

    /**
     * If initInterstitialAd has not run, nothing is requested and the dialog is not shown.
     */
    private void requestNewInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (testAds) builder.addTestDevice(TEST_DEVICE_HASH);
        AdRequest adRequest = builder.build();
        if (mInterstitialAd != null) {
            if (progressDialog != null) {
                progressDialog.show();
            }
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * After a load has ended, adRequested is true: a loaded ad is shown, otherwise the listener
     * gets state 1. Either way adRequested is cleared, so a second call does nothing until another
     * load ends.
     */
    public void showInterstitial() {
        if (adRequested) {
            if (isInterstitialLoaded()) {
                mInterstitialAd.show();
            } else onAdFailedToDisplay();
        }
        adRequested=false;
    }

    private void onAdFailedToDisplay() {
        notifyActionListener(1);
    }

    public void showInterstitial(InterstitialActionListener actionListener) {
        interstitialActionListener = actionListener;
        showInterstitial();
    }

    // this method is for internal usage

    private boolean isInterstitialLoaded() {
        // False both before initInterstitialAd has run and while the ad has not finished loading.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    // Interstitial methods ends here

    //When showing splash dialog in which you intend to show your ad once it hides

    public void showSplash(int layout, boolean showAd) {
        // init also resets the skip counter, so a load made while the splash is up requests an ad.
        init();
        showAdLoading = false;
        // A splash restored with the recreated activity is kept, given its layout again and closed
        // on time like a new one.
        splashDialog = (SplashDialog) mActivity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (splashDialog != null) splashDialog.setLayout(layout);
        else {
            splashDialog = new SplashDialog(layout);
            splashDialog.show(mActivity.getSupportFragmentManager(), TAG);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The splash of a destroyed activity is gone already, and the app may have been left.
                if (splashDialog.isAdded()) splashDialog.dismissAllowingStateLoss();
                showAdLoading = true;
                // Shows the ad only if a load outcome arrived within the splash time; otherwise
                // nothing is shown.
                if (showAd) showInterstitial();
            }
        }, SPLASH_DURATION);
    }

    public void finishActivity() {
        showInterstitial();
        mActivity.finish();
    }

    // Start the activity, then show the interstitial if one was requested

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
        showInterstitial();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
        showInterstitial();
    }

    // Calls the listener with state 1 right away when no ad was requested yet

    public void processInterstitialWithAction(InterstitialActionListener actionListener) {
        interstitialActionListener = actionListener;
        if (adRequested) showInterstitial();
        else notifyActionListener(1);
    }

    // To be called from the caller activity's onActivityResult

    public void onActivityResult() {
        showInterstitial();
    }

    /**
     * Any exception while asking ConnectivityManager counts as no network.
     */
    private boolean isNetworkAvailable() {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }

    private boolean isLoadable() {
        // Counter walk with interstitialCounter 3: a stored 3 is loadable and becomes 0, then
        // skipped calls move it 0 to 1, 1 to 2 and 2 to 3, so ads are requested on calls 1, 5 and
        // 9. A stored value above the limit, such as 5 after the limit was lowered, goes back to
        // 0. If no interstitial object exists, the counter does not move.
        int counter = preferences.getInt("admob_interstial_ad_counter_value", interstitialCounter);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isLoadable = counter == interstitialCounter;
        if (mInterstitialAd != null) {
            int nextCounter = isLoadable ? 0 : counter + 1 > interstitialCounter ? 0 : counter + 1;
            showLogMessage(nextCounter + "-" + isLoadable);
            editor.putInt("admob_interstial_ad_counter_value", nextCounter);
            editor.apply();
            editor.commit();
        }
        return isLoadable;
    }

    /**
     * Advances the counter by the same rule as isLoadable, without checking for an interstitial
     * object.
     */
    private void updateCounter() {
        int counter = preferences.getInt("admob_interstial_ad_counter_value", interstitialCounter);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isLoadable = counter == interstitialCounter;
        int nextCounter = isLoadable ? 0 : counter + 1 > interstitialCounter ? 0 : counter + 1;
        showLogMessage(nextCounter + "-" + isLoadable);
        editor.putInt("admob_interstial_ad_counter_value", nextCounter);
        editor.apply();
        editor.commit();
    }


    public void resetCounter(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("admob_interstial_ad_counter_value", interstitialCounter);
        editor.apply();
        editor.commit();
    }

    /**
     * Flips the stored flag on each call and returns the value from before the flip, so calls
     * alternate false, true, false, starting from false.
     */
    public boolean isGoogleAd() {
        boolean keepOnGoogle = preferences.getBoolean("admob_toggle_ad_network", false);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("admob_toggle_ad_network", !keepOnGoogle);
        editor.apply();
        editor.commit();
        return keepOnGoogle;
    }


    public void setInterstitialActionListener(InterstitialActionListener actionListener) {
        interstitialActionListener = actionListener;
    }

    public boolean isAdRequested() {
        return adRequested;
    }

    /**
     * States sent: 0 loaded or already loaded, 1 load or display failed or nothing requested, 2
     * loading dialog cancelled, 3 not requested because of the counter or the network, 4 ad
     * closed.
     */
    private void notifyActionListener(int state) {
        if (interstitialActionListener != null) {
            interstitialActionListener.performAction(state);
            interstitialActionListener = null;
        }
    }

    //interstitial listener for performing action before or after ad is shown
    public interface InterstitialActionListener {
        void performAction(int adState);
    }

    public void showStartAppAd() {

    }

    public void showStartAppSplash(Bundle savedInstanceState, int amount) {
    }

    /**
     * Full-screen dialog that cannot be cancelled and shows the given layout. The layout id lives
     * only in a field, so showSplash passes it again through setLayout when the dialog is
     * recreated.
     */
    public static class SplashDialog extends DialogFragment {
        private int layout;

        // The fragment manager recreates the dialog with this after a configuration change.
        public SplashDialog() {
        }

        SplashDialog(int layout) {
            this.layout = layout;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, R.style.SplashDialogStyle);
            setCancelable(false);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            return inflater.inflate(layout, container, false);
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Stretches the dialog window to fill the screen once the dialog exists.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }
    }


}
