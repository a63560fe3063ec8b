/*
 * Drives ExampleGameActivity through a whole session under Robolectric on a 480x320 dp xhdpi
 * screen and prints the result of each step. run builds the activity, then sets the shadowed
 * design size and flags. It calls AdvertisingActivity's static controls in the order a game would:
 * start, house ad, result screen, wall, splash and exit splash. Finally it stops the activity.
 * After each call, idle drains the main looper so posted work shows up, and screen or dialog turns
 * the view tree or latest dialog into text for print.
 */
package com.lantavel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.flurry.android.FlurryAgent;
import com.lantavel.advertisingcontroller.AdvertisingActivity;
import com.lantavel.gameside.ShadowAdvertisingActivity;
import com.lantavel.gameside.ShadowScreenSetting;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the example game's activity under Robolectric, plays the game's part and prints what is
 * on screen after each step. README's start command runs main().
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-xhdpi")
public class ExampleRun {
  public static void main(String[] args) {
    // Runs the class through JUnit so the Robolectric runner sets up the Android environment;
    // calling run directly would not have one.
    Result result = JUnitCore.runClasses(ExampleRun.class);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    // The exit code is 0 only when the run passed, so a script can check the outcome.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  private ExampleGameActivity mActivity;

  @Test
  public void run() {
    // A zero design width makes storeScreenSetting report that the game has not set its size, so
    // the first print shows the activity before the game is ready.
    ShadowScreenSetting.designWidth = 0;
    ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
    mActivity = controller.get();
    print("activity started, game not ready", "ad views made: " + (mActivity.mBannerAd != null)
        + ", Flurry session: " + FlurryAgent.getSessionKey());

    // Set only now, so the start call below sees a game that has set its size.
    ShadowScreenSetting.designWidth = 480;
    ShadowScreenSetting.designHeight = 320;
    ShadowAdvertisingActivity.showTitleIconAd = true;
    ShadowAdvertisingActivity.resultWebViewAdStandby = true;
    AdvertisingActivity.start();
    idle();
    print("start() on a 480x320 design", screen());

    AdvertisingActivity.showHouseAd(true);
    idle();
    print("showHouseAd(true)", screen());
    AdvertisingActivity.showHouseAd(false);
    idle();
    // Advancing the clock by one rotation delay lets AdWhirl's next scheduled rotation fall due
    // before the screen is printed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdWhirlLayout.ROTATE_DELAY_MS));
    print("showHouseAd(false), one rotation later", screen());

    AdvertisingActivity.showTitleIconAd(false);
    AdvertisingActivity.showResultIconAd(true);
    AdvertisingActivity.loadResultWebViewAd();
    AdvertisingActivity.showResultWebViewAd(true);
    idle();
    print("result screen: showTitleIconAd(false), showResultIconAd(true), loadResultWebViewAd(), showResultWebViewAd(true)", screen());

    AdvertisingActivity.showWallAd();
    idle();
    print("showWallAd()", "opened: " + dialog());
    // Each dialog is dismissed before the next ad, so that getLatestDialog in the following step
    // returns the new one.
    ShadowDialog.getLatestDialog().dismiss();

    AdvertisingActivity.showSplashAd();
    idle();
    print("showSplashAd()", "opened: " + dialog());
    ShadowDialog.getLatestDialog().dismiss();
    // Idling after the dismiss lets the close callback run before isFinishing is read.
    idle();
    print("splash closed", "activity finishing: " + mActivity.isFinishing());

    AdvertisingActivity.showExitSplashAd();
    idle();
    print("showExitSplashAd()", "opened: " + dialog());
    ShadowDialog.getLatestDialog().dismiss();
    idle();
    print("exit splash closed", "activity finishing: " + mActivity.isFinishing());

    // Pausing and stopping takes the activity through its teardown, after which the Flurry session
    // key is printed again.
    controller.pause().stop();
    print("activity stopped", "Flurry session: " + FlurryAgent.getSessionKey());
  }

  private static void idle() {
    // Runs everything queued on the main looper that is due now, without moving the clock.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void print(String step, String what) {
    System.out.println("== " + step + "\n" + what);
  }

  private static String dialog() {
    // A dialog must have been shown earlier in the run; with none, getLatestDialog gives null and
    // the next line throws.
    Dialog dialog = ShadowDialog.getLatestDialog();
    return dialog.getClass().getSimpleName() + (dialog.isShowing() ? " showing" : " closed");
  }

  /** Each view that the activity's content holds, with where it is and what it shows. */
  private String screen() {
    StringBuilder out = new StringBuilder();
    describe((ViewGroup) mActivity.findViewById(android.R.id.content), "", out);
    // Strips the single trailing newline that describe leaves, so print adds no blank line; with
    // no content views the result is empty.
    return out.toString().replaceAll("\n$", "");
  }

  private static void describe(ViewGroup parent, String indent, StringBuilder out) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View view = parent.getChildAt(i);
      // Every child must carry MarginLayoutParams; any other kind makes this cast throw
      // ClassCastException.
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      // Width and height are printed as set in the params, so -1 means MATCH_PARENT and -2 means
      // WRAP_CONTENT rather than measured pixels.
      out.append(indent).append(view.getClass().getSimpleName())
          .append(view.getVisibility() == View.VISIBLE ? " shown" : " hidden")
          .append(" at (").append(params.leftMargin).append(",").append(params.topMargin).append(")")
          .append(" size ").append(params.width).append("x").append(params.height);
      if (view instanceof WebView) {
        out.append(" url ").append(shadowOf((WebView) view).getLastLoadedUrl());
      } else if (view instanceof TextView) {
        out.append(" \"").append(((TextView) view).getText()).append("\"");
      }
      out.append("\n");
      // WebView is itself a ViewGroup, so it is excluded here and its URL is printed instead of
      // its internal children.
      if (view instanceof ViewGroup && !(view instanceof WebView)) {
        describe((ViewGroup) view, indent + "  ", out);
      }
    }
  }
}
