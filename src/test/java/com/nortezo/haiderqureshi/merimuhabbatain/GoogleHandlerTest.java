/*
 * Drives GoogleHandler's interstitial through a recording listener: each performAction call
 * appends its adState to states. Each test then compares the whole list with the codes it expects.
 * One test checks how repeated failing requests report, the other that a loaded ad shows as a
 * dialog once and reports its closing.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleHandlerTest {
    private final List<Integer> states = new ArrayList<>();
    private final GoogleHandler.InterstitialActionListener listener = new GoogleHandler.InterstitialActionListener() {
        @Override
        public void performAction(int adState) {
            states.add(adState);
        }
    };

    @Test
    public void oneRequestInFourLoadsAndFailuresReportOne() {
        GoogleHandler handler = new GoogleHandler(Launch.menu());
        // No ad unit id: every request fails, so nothing stays loaded between the calls.
        handler.initInterstitialAd("");
        // Idling after each call runs the queued callbacks, so each call's report arrives before
        // the next call starts.
        for (int i = 0; i < 8; i++) {
            handler.loadInterstitial(listener);
            Launch.idle(0);
        }
        // The fifth call repeats the first: 1 on calls one and five, 3 on the six others.
        assertEquals(Arrays.asList(1, 3, 3, 3, 1, 3, 3, 3), states);
    }

    @Test
    public void loadedAdShowsOnceAndReportsClosing() {
        GoogleHandler handler = new GoogleHandler(Launch.menu());
        handler.initInterstitialAd("unit");
        handler.loadInterstitial(listener);
        Launch.idle(0);
        handler.showInterstitial(listener);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        Launch.idle(0);
        // 0 comes from the load and 4 from dismissing the shown ad.
        assertEquals(Arrays.asList(0, 4), states);

        // The shown ad is used up: the next screen start shows nothing.
        handler.startActivity(new Intent(ad.getContext(), ContentsActivity.class));
        // The latest dialog is still the dismissed ad, so no new one was shown.
        assertEquals(ad, ShadowDialog.getLatestDialog());
    }
}
