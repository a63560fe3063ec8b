/*
 * Checks WebViewAd's placement and controls on a 480x320 dp xhdpi screen with a 480x320 design,
 * which gives scale 2 and no offset. The rectangle at (40,60) sized 400x200 must become an 800x400
 * px view at (80,120). The view must start hidden with no page loaded, and reload, visible and the
 * two lifecycle calls must reach the WebView.
 */
package com.lantavel.advertisingcontroller.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lantavel.advertisingcontroller.ScreenSetting;
import com.lantavel.gameside.ShadowScreenSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-xhdpi")
public class WebViewAdTest {
  @Test
  public void loadsItsPageOnReloadShowsHidesResumesAndPauses() {
    ShadowScreenSetting.designWidth = 480;
    ShadowScreenSetting.designHeight = 320;
    // Stored before the ad is built, because the constructor reads ScreenSetting only once.
    ScreenSetting.storeScreenSetting();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WebViewAd ad = new WebViewAd(activity, "http://api.sample-games.example/result.html", 40, 60, 400, 200);

    // The ad's WebView is the only content view, so it is child 0.
    WebView view = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
    assertEquals(800, params.width);
    assertEquals(400, params.height);
    assertEquals(80, params.leftMargin);
    assertEquals(120, params.topMargin);
    assertEquals(View.INVISIBLE, view.getVisibility());
    // Construction loads nothing; the URL appears only after reload.
    assertNull(shadowOf(view).getLastLoadedUrl());

    ad.reload();
    assertEquals("http://api.sample-games.example/result.html", shadowOf(view).getLastLoadedUrl());
    ad.visible(true);
    assertEquals(View.VISIBLE, view.getVisibility());
    ad.visible(false);
    assertEquals(View.INVISIBLE, view.getVisibility());
    ad.onWebViewAdPause();
    // wasOnPauseCalled and wasOnResumeCalled confirm that the calls reach WebView.onPause and
    // WebView.onResume.
    assertTrue(shadowOf(view).wasOnPauseCalled());
    ad.onWebViewAdResume();
    assertTrue(shadowOf(view).wasOnResumeCalled());
  }
}
