/*
 * Exercises BannerAd on a 480x320 dp xhdpi screen at scale 2, where init adds the house-ad WebView
 * as the first content view and the AdWhirl layout as the second. The tests cover init's defaults
 * and config expiry, swapping between house ad and banner, and how the house ad treats links and
 * touches. They also cover gravity-based placement, rotation between networks, and how pause,
 * resume and destroy reach the network SDKs. Each test starts from a fresh activity and BannerAd
 * after storing the design size.
 */
package com.lantavel.advertisingcontroller.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantavel.advertisingcontroller.ScreenSetting;
import com.lantavel.gameside.ShadowScreenSetting;

import net.nend.android.NendAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-xhdpi")
public class BannerAdTest {
  private static final String HOUSE_URL = "http://api.sample-games.example/banner_android/index.html";

  private Activity mActivity;
  private BannerAd mBanner;

  @Before
  public void setUp() {
    ShadowScreenSetting.designWidth = 480;
    ShadowScreenSetting.designHeight = 320;
    // Stored before the activity is built, so the sizes and margins asserted below follow the
    // 480x320 design.
    ScreenSetting.storeScreenSetting();
    mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    mBanner = new BannerAd();
  }

  private View content(int index) {
    // The index follows the order in which init adds views: 0 is the house ad and 1 is the AdWhirl
    // layout.
    return ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(index);
  }

  private WebView houseAd() {
    return (WebView) content(0);
  }

  private AdWhirlLayout adWhirl() {
    return (AdWhirlLayout) content(1);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void nextRotation() {
    // Moves the clock by AdWhirlLayout.ROTATE_DELAY_MS, so exactly the next scheduled rotation
    // falls due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdWhirlLayout.ROTATE_DELAY_MS));
  }

  @Test
  public void initLoadsTheHouseAdHiddenAndSetsTheConfigExpiry() {
    mBanner.init(mActivity, "key", false);
    assertEquals(View.INVISIBLE, houseAd().getVisibility());
    assertEquals(HOUSE_URL, shadowOf(houseAd()).getLastLoadedUrl());
    // The house ad is 640x100 px at scale 2.
    assertEquals(640, houseAd().getLayoutParams().width);
    assertEquals(100, houseAd().getLayoutParams().height);
    // With false as the third argument the config expiry is four hours in milliseconds; with true
    // it becomes -1.
    assertEquals(4 * 60 * 60 * 1000L, AdWhirlManager.getConfigExpireTimeout());

    new BannerAd().init(mActivity, "key", true);
    assertEquals(-1L, AdWhirlManager.getConfigExpireTimeout());
  }

  @Test
  public void showHouseAdSwapsWithTheBannerAndReloadsAfterALoadError() {
    mBanner.init(mActivity, "key", false);
    mBanner.showHouseAd(true);
    assertEquals(View.VISIBLE, houseAd().getVisibility());
    assertEquals(View.INVISIBLE, adWhirl().getVisibility());
    mBanner.showHouseAd(false);
    assertEquals(View.VISIBLE, adWhirl().getVisibility());

    // Replays a failed load with code -2, WebViewClient's host-lookup error, which hides the house
    // ad.
    shadowOf(houseAd()).getWebViewClient().onReceivedError(houseAd(), -2, "offline", HOUSE_URL);
    assertEquals(View.INVISIBLE, houseAd().getVisibility());
    // Loading another page first proves that the next showHouseAd(true) reloads the house URL
    // instead of merely showing the view.
    houseAd().loadUrl("about:blank");
    mBanner.showHouseAd(true);
    assertEquals(HOUSE_URL, shadowOf(houseAd()).getLastLoadedUrl());
    assertEquals(View.VISIBLE, houseAd().getVisibility());
  }

  @Test
  public void houseAdKeepsOwnLinksOpensOthersInTheBrowserAndSwallowsDrags() {
    mBanner.init(mActivity, "key", false);
    WebViewClient client = shadowOf(houseAd()).getWebViewClient();
    // An anchor hit result makes the load look as if a link was tapped.
    shadowOf(houseAd()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, null));
    // Links within the house domain, with or without www, return false and stay in the WebView,
    // starting no activity.
    assertFalse(client.shouldOverrideUrlLoading(houseAd(), "http://sample-games.example/a.html"));
    assertFalse(client.shouldOverrideUrlLoading(houseAd(), "http://www.sample-games.example/b.html"));
    assertNull(shadowOf(mActivity).getNextStartedActivity());

    // Any other host returns true and is handed to an ACTION_VIEW intent carrying that URL.
    assertTrue(client.shouldOverrideUrlLoading(houseAd(), "http://store.example/app"));
    Intent intent = shadowOf(mActivity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("http://store.example/app", intent.getDataString());

    // A load that no tap started stays in the view.
    shadowOf(houseAd()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
    assertFalse(client.shouldOverrideUrlLoading(houseAd(), "http://store.example/app"));

    View.OnTouchListener touch = shadowOf(houseAd()).getOnTouchListener();
    // Move events are consumed by returning true, while a down event returns false and reaches the
    // WebView.
    assertTrue(touch.onTouch(houseAd(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, 1, 0)));
    assertFalse(touch.onTouch(houseAd(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
  }

  @Test
  @Config(qualifiers = "w640dp-h360dp-xhdpi")
  public void adjustPositionSetsMarginsFromTheGameArea() {
    mBanner.init(mActivity, "key", false);
    // On a 640x360 dp screen the game area has 100 px bars beside it, so a right-docked banner
    // gets rightMargin 100 and topMargin 0.
    mBanner.adjustPosition(Gravity.TOP | Gravity.RIGHT);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adWhirl().getLayoutParams();
    assertEquals(Gravity.TOP | Gravity.RIGHT, params.gravity);
    assertEquals(0, params.topMargin);
    assertEquals(100, params.rightMargin);

    // Re-docking to the left moves the offset to leftMargin and leaves rightMargin at 0, and the
    // house ad gets the same placement.
    mBanner.adjustPosition(Gravity.BOTTOM | Gravity.LEFT);
    params = (FrameLayout.LayoutParams) houseAd().getLayoutParams();
    assertEquals(Gravity.BOTTOM | Gravity.LEFT, params.gravity);
    assertEquals(0, params.bottomMargin);
    assertEquals(100, params.leftMargin);
    assertEquals(0, params.rightMargin);
  }

  @Test
  public void rotationRollsOverUnsetNetworksAndSchedulesTheNext() {
    mBanner.mNendSpotId = 1;
    mBanner.mNendAPIKey = "nend";
    mBanner.init(mActivity, "key", false);
    // The first network's view arrives through posted work, so the looper is drained before
    // looking for it.
    idle();
    View first = adWhirl().getChildAt(0);
    assertTrue(first instanceof NendAdView);
    assertEquals(640, first.getLayoutParams().width);
    assertEquals(100, first.getLayoutParams().height);

    // Only nend has IDs, so the rotation skips the unset networks and lands on nend again. It
    // replaces the old view with a new one rather than adding a second.
    nextRotation();
    assertEquals(1, adWhirl().getChildCount());
    assertTrue(adWhirl().getChildAt(0) instanceof NendAdView);
    assertNotSame(first, adWhirl().getChildAt(0));
  }

  @Test
  public void anIMobileAdComesAndItsSpotFollowsTheLifecycle() {
    mBanner.mImobliePushlisherId = 1;
    mBanner.mImoblieMediaId = 2;
    mBanner.mImoblieStopId = 3;
    mBanner.init(mActivity, "key", false);
    idle();
    // The i-mobile ad arrives wrapped in a container that holds one view.
    assertEquals(1, ((ViewGroup) adWhirl().getChildAt(0)).getChildCount());
    // The spot is keyed by the stop ID as a string.
    assertTrue(ImobileSdkAd.isStarted("3"));
    mBanner.onBannerAdPause();
    assertFalse(ImobileSdkAd.isStarted("3"));
    mBanner.onBannerAdResume();
    assertTrue(ImobileSdkAd.isStarted("3"));
    mBanner.onBannerAdDestroy();
    // After destroy, resume no longer restarts the spot.
    mBanner.onBannerAdResume();
    assertFalse(ImobileSdkAd.isStarted("3"));
  }

  @Test
  public void aDestroyedAdRollsOverAndTheLifecycleReachesTheSdks() {
    mBanner.mAdfurikunId = "adfurikun";
    mBanner.mDFPUnitId = "/1/banner";
    mBanner.init(mActivity, "key", false);
    idle();
    AdfurikunLayout adfurikun = (AdfurikunLayout) adWhirl().getChildAt(0);
    // Destroying between rotations means the next rotation must pick another network.
    mBanner.onBannerAdDestroy();
    nextRotation();
    // Adfurikun is no longer loaded, so the rotation rolls over to DFP.
    PublisherAdView dfp = (PublisherAdView) adWhirl().getChildAt(0);

    mBanner.onBannerAdPause();
    // Pause and resume reach the Adfurikun layout even after it has left the rotation, as well as
    // DFP's view.
    assertTrue(adfurikun.isPaused());
    assertTrue(dfp.isPaused());
    mBanner.onBannerAdResume();
    assertFalse(adfurikun.isPaused());
    assertFalse(dfp.isPaused());
    mBanner.onBannerAdDestroy();
    // The second destroy ends DFP's view.
    assertTrue(dfp.isDestroyed());
  }
}
