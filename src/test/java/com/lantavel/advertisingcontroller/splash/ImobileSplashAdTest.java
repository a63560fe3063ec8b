/*
 * Checks that both i-mobile splash variants open a dialog, and that only the exit variant finishes
 * the activity when its dialog is dismissed.
 */
package com.lantavel.advertisingcontroller.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImobileSplashAdTest {
  @Test
  public void theExitSplashFinishesTheActivityWhenClosedAndTheSplashDoesNot() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ImobileSplashAd splash = new ImobileSplashAd(activity);
    splash.mImobilePublisherId = 1;
    splash.mImoblieMediaId = 2;
    splash.mImoblieStopId = 5;
    // init registers and starts spot 5, which both show calls then use.
    splash.init();

    splash.showSlpahAd();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    ShadowDialog.getLatestDialog().dismiss();
    // Drains the looper so any close callback runs before isFinishing is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.isFinishing());

    splash.showExitSlpahAd();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    ShadowDialog.getLatestDialog().dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    // Dismissal reaches the listener that showExitSlpahAd installed, which calls finish.
    assertTrue(activity.isFinishing());
  }
}
