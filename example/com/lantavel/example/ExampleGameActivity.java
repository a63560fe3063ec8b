/*
 * Sets up one of each ad kind the controller supports, for a 480x320 landscape game. onCreate
 * drops the title bar and supplies the Flurry key before handing over to the AdvertisingActivity
 * base. createAdView then builds the banner, the title and result icon pages, a layout-based icon
 * page, the result web-view ad, the i-mobile splash and the GameFeat controller, and stores each
 * in a field of the base class. The i-mobile publisher and media IDs are shared by every
 * placement, while each placement gets its own spot number.
 */
package com.lantavel.example;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.RelativeLayout;

import com.lantavel.advertisingcontroller.AdvertisingActivity;
import com.lantavel.advertisingcontroller.banner.BannerAd;
import com.lantavel.advertisingcontroller.icon.IconAdLayoutPage;
import com.lantavel.advertisingcontroller.icon.IconAdPageResultLandscapeNI;
import com.lantavel.advertisingcontroller.icon.IconAdPageTitleLandscapeNI;
import com.lantavel.advertisingcontroller.splash.ImobileSplashAd;
import com.lantavel.advertisingcontroller.webview.WebViewAd;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

/**
 * The example game's activity: it makes each kind of ad once, as a game does (a 480x320
 * landscape design).
 */
public class ExampleGameActivity extends AdvertisingActivity {
  static final String RESULT_URL = "http://api.sample-games.example/result_android/index.html";
  static final int IMOBILE_PUBLISHER_ID = 100;
  static final int IMOBILE_MEDIA_ID = 200;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is added, so this call comes before
    // super.onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Assigned ahead of super.onCreate, from which the base class's own creation code runs.
    mFlurryAppKey = "EXAMPLE_FLURRY_KEY";
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void createAdView() {
    // A non-null banner means the ads were already built; returning here keeps a second call from
    // adding duplicate views.
    if (mBannerAd != null) {
      return;
    }
    mBannerAd = new BannerAd();
    mBannerAd.mNendSpotId = 3172;
    mBannerAd.mNendAPIKey = "example-nend-banner-key";
    mBannerAd.mImobliePushlisherId = IMOBILE_PUBLISHER_ID;
    mBannerAd.mImoblieMediaId = IMOBILE_MEDIA_ID;
    mBannerAd.mImoblieStopId = 301;
    mBannerAd.mAdfurikunId = "example-adfurikun-key";
    mBannerAd.mDFPUnitId = "/6499/example/banner";
    // A true third argument makes AdWhirl's config expiry -1 instead of four hours, as
    // BannerAdTest checks.
    mBannerAd.init(this, "example-adwhirl-key", true);
    // Docks the banner in the bottom-right corner; BannerAdTest shows that the margin then comes
    // from the centred game area's offset.
    mBannerAd.adjustPosition(Gravity.BOTTOM | Gravity.RIGHT);

    IconAdPageTitleLandscapeNI titleIconAd = new IconAdPageTitleLandscapeNI(this);
    titleIconAd.mNendSpotId = 3173;
    titleIconAd.mNendApiKey = "example-nend-icon-key";
    titleIconAd.mImobilePublisherId = IMOBILE_PUBLISHER_ID;
    titleIconAd.mImoblieMediaId = IMOBILE_MEDIA_ID;
    titleIconAd.mImoblieStopId = 302;
    titleIconAd.init(this, Color.WHITE);
    mTitleIconAd = titleIconAd;

    IconAdPageResultLandscapeNI resultIconAd = new IconAdPageResultLandscapeNI(this);
    resultIconAd.mNendSpotId = 3174;
    resultIconAd.mNendApiKey = "example-nend-icon-key";
    resultIconAd.mImobilePublisherId = IMOBILE_PUBLISHER_ID;
    resultIconAd.mImoblieMediaId = IMOBILE_MEDIA_ID;
    // The result page takes two i-mobile spots, one for each of its two i-mobile icons.
    resultIconAd.mImoblieStopId1 = 303;
    resultIconAd.mImoblieStopId2 = 304;
    resultIconAd.init(this, Color.WHITE);
    mResultIconAd = resultIconAd;

    // Framework layouts stand for the game's own icon layouts.
    IconAdLayoutPage.IDs ids = new IconAdLayoutPage.IDs();
    ids.nend_layout_id = android.R.layout.simple_list_item_1;
    RelativeLayout iconLayout = new RelativeLayout(this);
    // The empty holder joins mAdLayout before IconAdLayoutPage inflates the chosen layout into it.
    mAdLayout.addView(iconLayout);
    mTitleIconAdLayout = new IconAdLayoutPage(this, iconLayout, ids);

    // The rectangle is in game coordinates and is converted through ScreenSetting right here, so
    // the design size must already be stored. On this design at scale 2 it becomes an 800x400 px
    // view at (80,120).
    mResultWebViewAd = new WebViewAd(this, RESULT_URL, 40, 60, 400, 200);

    ImobileSplashAd splashAd = new ImobileSplashAd(this);
    splashAd.mImobilePublisherId = IMOBILE_PUBLISHER_ID;
    splashAd.mImoblieMediaId = IMOBILE_MEDIA_ID;
    splashAd.mImoblieStopId = 305;
    // init registers and starts spot 305 now, so the splash can be shown later without a separate
    // load step.
    splashAd.init();
    mSplashAd = splashAd;

    mGameFeat = new GameFeatAppController();
  }
}
