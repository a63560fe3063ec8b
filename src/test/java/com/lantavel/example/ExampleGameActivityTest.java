/*
 * Drives ExampleGameActivity with Robolectric's activity controller and checks what the game's
 * commands and the activity's lifecycle do to the ad views it lays out. Two shadows play the
 * game's side through static fields. ShadowScreenSetting holds the design size, which is 0 until
 * the game is ready, and ShadowAdvertisingActivity holds the saved show states. Each test gets a
 * created activity from setUp and moves it on with the controller. It then calls
 * AdvertisingActivity's static commands and runs the main looper before checking the content's
 * children by index or the SDK stubs' flags.
 */
package com.lantavel.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.adwhirl.AdWhirlLayout;
import com.flurry.android.FlurryAgent;
import com.lantavel.advertisingcontroller.AdvertisingActivity;
import com.lantavel.gameside.ShadowAdvertisingActivity;
import com.lantavel.gameside.ShadowScreenSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

/** The game's commands and the activity's lifecycle, through the example game's activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-xhdpi")
public class ExampleGameActivityTest {
  /** The content's children, in the order that createAdView adds them. */
  private static final int AD_LAYER = 0, HOUSE_AD = 1, AD_WHIRL = 2, TITLE_ICONS = 3, RESULT_ICONS = 4, RESULT_WEB = 5;

  /**
   * Built and created in setUp; each test moves it through start, resume, pause and the rest
   * itself.
   */
  private ActivityController<ExampleGameActivity> mController;
  private ExampleGameActivity mActivity;

  @Before
  public void setUp() {
    // These fields are static, so a value one test sets would still be there in the next; each
    // goes back to no design size, hidden, or no Flurry session before the activity is built.
    ShadowScreenSetting.designWidth = 0;
    ShadowScreenSetting.designHeight = 0;
    ShadowAdvertisingActivity.showHouseAd = false;
    ShadowAdvertisingActivity.showTitleIconAd = false;
    ShadowAdvertisingActivity.showResultIconAd = false;
    ShadowAdvertisingActivity.showResultWebViewAd = false;
    ShadowAdvertisingActivity.resultWebViewAdStandby = false;
    FlurryAgent.onEndSession(null);
    // Only create runs here, so a test can check onStart while the game is not yet ready.
    mController = Robolectric.buildActivity(ExampleGameActivity.class).create();
    mActivity = mController.get();
  }

  /**
   * A non-zero design size marks the game as ready; 480 by 320 is the dp size that the class's
   * screen qualifier gives.
   */
  private void gameReady() {
    ShadowScreenSetting.designWidth = 480;
    ShadowScreenSetting.designHeight = 320;
  }

  /**
   * Resumes while the game is not ready, then makes it ready and calls start, which builds the ad
   * views; idle then runs what they posted, since the SDK stubs answer through the main looper.
   */
  private void startGame() {
    mController.start().resume();
    gameReady();
    AdvertisingActivity.start();
    idle();
  }

  /**
   * Runs the tasks due on the main looper without moving its clock, so a delayed post such as
   * AdWhirl's next rotation stays queued.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The indexes are the constants above; if createAdView adds its views in another order, every
   * lookup here finds the wrong view.
   */
  private View content(int index) {
    return ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(index);
  }

  @Test
  public void startMakesTheCentredAdLayerAndRestoresEachAdsState() {
    ShadowAdvertisingActivity.showHouseAd = true;
    ShadowAdvertisingActivity.showResultIconAd = true;
    ShadowAdvertisingActivity.showResultWebViewAd = true;
    ShadowAdvertisingActivity.resultWebViewAdStandby = true;
    // The saved states are set before start, so start itself, not a later command, must show these
    // ads.
    startGame();

    FrameLayout.LayoutParams layer = (FrameLayout.LayoutParams) content(AD_LAYER).getLayoutParams();
    // The design size of 480 by 320 at xhdpi's density of 2 gives a layer of 960 by 640 pixels,
    // centred in the content.
    assertEquals(960, layer.width);
    assertEquals(640, layer.height);
    assertEquals(Gravity.CENTER, layer.gravity);
    assertEquals(View.VISIBLE, content(HOUSE_AD).getVisibility());
    // showTitleIconAd stays false from setUp, so the title icons stay hidden while the result
    // icons show.
    assertFalse(mActivity.mTitleIconAd.visible());
    assertTrue(mActivity.mResultIconAd.visible());
    assertEquals(View.VISIBLE, content(RESULT_WEB).getVisibility());
    // With resultWebViewAdStandby true, start loads the result page as well;
    // loadAndShowResultWebViewAd shows that without it nothing is loaded.
    assertEquals(ExampleGameActivity.RESULT_URL, shadowOf((WebView) content(RESULT_WEB)).getLastLoadedUrl());
  }

  @Test
  public void onStartMakesNoViewBeforeTheGameIsReadyAndRestoresThemOnARestart() {
    // The design size is still 0, so onStart builds no banner, yet the Flurry session opens with
    // the activity's key.
    mController.start();
    assertNull(mActivity.mBannerAd);
    assertEquals("EXAMPLE_FLURRY_KEY", FlurryAgent.getSessionKey());

    mController.stop();
    gameReady();
    ShadowAdvertisingActivity.showResultIconAd = true;
    // restart runs onStart again; the game is now ready, so the views appear and take the saved
    // result icon state.
    mController.restart();
    assertNotNull(mActivity.mBannerAd);
    assertTrue(mActivity.mResultIconAd.visible());
  }

  @Test
  public void onStartOpensNoFlurrySessionWithoutAKey() {
    // The empty key is set before onStart; the stub's session key stays null from setUp.
    mActivity.mFlurryAppKey = "";
    mController.start();
    assertNull(FlurryAgent.getSessionKey());
  }

  @Test
  public void theLifecycleReachesTheAdsAndStopEndsTheFlurrySession() {
    startGame();
    // After the first idle the AdWhirl layout holds one ad view, here an Adfurikun layout; the
    // cast fails if the rotation showed another network first.
    AdfurikunLayout adfurikun = (AdfurikunLayout) ((AdWhirlLayout) content(AD_WHIRL)).getChildAt(0);
    mController.pause();
    assertTrue(adfurikun.isPaused());
    assertFalse(ImobileSdkAd.isStarted("302"));
    assertTrue(shadowOf((WebView) content(RESULT_WEB)).wasOnPauseCalled());
    mController.resume();
    assertFalse(adfurikun.isPaused());
    assertTrue(ImobileSdkAd.isStarted("302"));
    assertTrue(shadowOf((WebView) content(RESULT_WEB)).wasOnResumeCalled());

    // stop ends the Flurry session, which clears the stub's key.
    mController.pause().stop();
    assertNull(FlurryAgent.getSessionKey());
    mController.destroy();
    assertFalse(adfurikun.isLoadFinished());
    assertFalse(ImobileSdkAd.isStarted("302"));
  }

  @Test
  public void showHouseAdSwapsTheHouseAdAndTheBanner() {
    startGame();
    AdvertisingActivity.showHouseAd(true);
    idle();
    assertEquals(View.VISIBLE, content(HOUSE_AD).getVisibility());
    // The house ad and the AdWhirl banner take turns; the hidden one is INVISIBLE, not GONE, so it
    // keeps its place in the layout.
    assertEquals(View.INVISIBLE, content(AD_WHIRL).getVisibility());
    AdvertisingActivity.showHouseAd(false);
    idle();
    assertEquals(View.VISIBLE, content(AD_WHIRL).getVisibility());
  }

  @Test
  public void loadAndShowResultWebViewAd() {
    startGame();
    WebView result = (WebView) content(RESULT_WEB);
    // resultWebViewAdStandby is false from setUp, so start loaded nothing and the URL only comes
    // from loadResultWebViewAd.
    assertNull(shadowOf(result).getLastLoadedUrl());
    AdvertisingActivity.loadResultWebViewAd();
    AdvertisingActivity.showResultWebViewAd(true);
    idle();
    assertEquals(ExampleGameActivity.RESULT_URL, shadowOf(result).getLastLoadedUrl());
    assertEquals(View.VISIBLE, result.getVisibility());
    AdvertisingActivity.showResultWebViewAd(false);
    idle();
    assertEquals(View.INVISIBLE, result.getVisibility());
  }

  @Test
  public void showTitleIconAdReachesBothTitlePagesAndShowResultIconAdTheResultPage() {
    startGame();
    // The ad layer's first child is a second title icon place, and showTitleIconAd moves it along
    // with the content's title icons.
    View iconLayout = ((ViewGroup) content(AD_LAYER)).getChildAt(0);
    AdvertisingActivity.showTitleIconAd(true);
    AdvertisingActivity.showResultIconAd(true);
    idle();
    assertEquals(View.VISIBLE, content(TITLE_ICONS).getVisibility());
    assertEquals(View.VISIBLE, iconLayout.getVisibility());
    assertEquals(View.VISIBLE, content(RESULT_ICONS).getVisibility());
    AdvertisingActivity.showTitleIconAd(false);
    AdvertisingActivity.showResultIconAd(false);
    idle();
    // Hiding differs by place: the content's icon rows go GONE, but the layer's icon layout only
    // goes INVISIBLE.
    assertEquals(View.GONE, content(TITLE_ICONS).getVisibility());
    assertEquals(View.INVISIBLE, iconLayout.getVisibility());
    assertEquals(View.GONE, content(RESULT_ICONS).getVisibility());
  }

  @Test
  public void showWallAdOpensTheOfferWall() {
    startGame();
    AdvertisingActivity.showWallAd();
    idle();
    // The GameFeat stub opens its offer wall as an AlertDialog, so it becomes the latest dialog.
    assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void showSplashAdAndShowExitSplashAdShowTheSplash() {
    startGame();
    AdvertisingActivity.showSplashAd();
    idle();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // Dismissing the first splash makes sure the next check sees the exit splash and not the one
    // still open.
    ShadowDialog.getLatestDialog().dismiss();
    AdvertisingActivity.showExitSplashAd();
    idle();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }
}
