/*
 * Manages a fixed 320 x 50 dp banner slot made of two views stacked in the same spot: a house-ad
 * WebView and an AdWhirl layout that rotates ad networks. init() has to run first, because it
 * stores the activity, sizes the slot, adds both views and sets how long the AdWhirl config stays
 * valid. Each performEventAd* method tries one network. On success it posts that network's view
 * into the AdWhirl layout and schedules the next rotation; when the network has no configuration
 * or fails, it calls rollover(). showHouseAd switches which of the two views is shown, and the
 * onBannerAd* methods forward lifecycle events to the SDKs that need them.
 */
package com.lantavel.advertisingcontroller.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.lantavel.advertisingcontroller.ScreenSetting;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.lang.ref.WeakReference;

import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class BannerAd implements AdWhirlLayout.AdWhirlInterface, NendAdListener {
  /** ログ用タグ名 */
  private static final String LOG_TAG = BannerAd.class.getSimpleName();
  /** 身内広告のURL */
  private static final String kBannerURL = "http://api.sample-games.example/banner_android/index.html";

  /** 弱参照保持用 */
  private WeakReference<Activity> mActivityRef = null;
  /** 身内広告Webview */
  private WebView mHouseAdView;
  /** AdWhirlLayout */
  private AdWhirlLayout mAdWhirl;
  /** Nend広告 */
  private NendAdView mNend;
  /** Nend広告 */
  public int mNendSpotId;
  /** i-mobile広告 */
  private FrameLayout mImobileWrapperdView;
  /**
   * i-mobile IDs; if any of them is zero, i-mobile counts as not configured and the slot rolls
   * over.
   */
  public int mImobliePushlisherId;
  public int mImoblieMediaId;
  public int mImoblieStopId;
  /** Adfurikun */
  private AdfurikunLayout mAdfurikun;
  /** DFP */
  private PublisherAdView mDFP;

  /** ホーム広告の読み込みに失敗したらtrueになる */
  private boolean mPageLoadFailed = false;
  /** 広告の幅(px) */
  private int mBannerWidth;
  /** 広告の高さ(px) */
  private int mBannerHeight;
  /** デバッグモード */
  private boolean mDebug;

  /** AdLantisは広告があるかのフラグ */
  private boolean mAdLantisAdExist = false;

  /**
   * An empty string means that network is not configured, and its performEventAd method then calls
   * rollover() instead of requesting an ad.
   */
  public String mNendAPIKey = "";
  public String mAdLantisPublisherId = "";
  public String mDFPUnitId = "";
  public String mAdfurikunId = "";

  /** 広告を初期化する */
  public void init(Activity activity, String adWhirlKey, boolean debug) {
    mDebug = debug;
    mActivityRef = new WeakReference<Activity>(activity);
    // 320×50固定
    float density = activity.getResources().getDisplayMetrics().density;
    // Converts dp to px rounded to the nearest pixel: density 1.5 gives 480 x 75 (480.5 and 75.5
    // truncated), and density 2.0 gives 640 x 100.
    mBannerWidth = (int)(320 * density + 0.5f);
    mBannerHeight = (int)(50 * density + 0.5f);

    // The house view is added before the AdWhirl layout, so it lies beneath that layout in the
    // content frame.
    attachHouseAd();

    final int sec_per_4h = 60 * 60 * 4;
    // Release builds keep the AdWhirl config for 4 hours, which is 14,400 s or 14,400,000 ms;
    // debug builds pass -1.
    long expireTime = mDebug ? -1L : sec_per_4h * 1000L;
    AdWhirlManager.setConfigExpireTimeout(expireTime);

    mAdWhirl = new AdWhirlLayout(activity, adWhirlKey);
    mAdWhirl.setMaxWidth(mBannerWidth);
    mAdWhirl.setMaxHeight(mBannerHeight);
    mAdWhirl.setAdWhirlInterface(this);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    activity.addContentView(mAdWhirl, layoutParams);
  }

  /** 広告を破棄する */
  public void onBannerAdDestroy() {
    // i-mobile is torn down every time; Adfurikun and DFP are destroyed only if they were created.
    ImobileSdkAd.activityDestory();
    if (mAdfurikun != null) {
      mAdfurikun.destroy();
    }
    if (mDFP != null) {
      mDFP.destroy();
    }
  }

  public void onBannerAdResume() {
    // i-mobile ads are started and stopped as a group, together with the Adfurikun and DFP views
    // when they exist.
    ImobileSdkAd.startAll();
    if (mAdfurikun != null) {
      mAdfurikun.onResume();
    }
    if (mDFP != null) {
      mDFP.resume();
    }
  }

  public void onBannerAdPause() {
    ImobileSdkAd.stopAll();
    if (mAdfurikun != null) {
      mAdfurikun.onPause();
    }
    if (mDFP != null) {
      mDFP.pause();
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  protected void attachHouseAd() {
    mHouseAdView = new WebView(mActivityRef.get());
    mHouseAdView.setFocusable(false);

    WebSettings settings = mHouseAdView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setSavePassword(false);
    settings.setSaveFormData(false);
    settings.setSupportZoom(false);

    mHouseAdView.setVerticalScrollBarEnabled(false);
    mHouseAdView.setHorizontalScrollBarEnabled(false);
    // ドラッグ操作をさせないようにする
    mHouseAdView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_MOVE is consumed, so taps still reach the page and its links while dragging
        // cannot scroll it.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
          return true;
        }
        return false;
      }
    });
    // 外部へのリンクはブラウザで開く
    mHouseAdView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // Returning false keeps navigation inside the WebView. This happens for the house ad's own
        // domain and its subdomains, and when the hit test gives no result or a type at or below
        // UNKNOWN_TYPE.
        if ((host != null
                && (host.equals("sample-games.example") || host.endsWith(".sample-games.example")))
            || view.getHitTestResult() == null
            || view.getHitTestResult().getType() <= WebView.HitTestResult.UNKNOWN_TYPE) {
          return false;
        }

        // Any other URL is stopped and handed to an ACTION_VIEW intent, so the system opens it
        // outside the app; returning true stops the WebView from loading it.
        view.stopLoading();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mActivityRef.get().startActivity(intent);
        return true;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // ページの読み込みに失敗したら広告は非表示にする(通信不可等)
        mPageLoadFailed = true;
        view.setVisibility(View.INVISIBLE);
      }
    });
    // The view stays hidden until showHouseAd(true); the flag is reset just before loading so that
    // an error during this load can set it again.
    mHouseAdView.setVisibility(View.INVISIBLE);

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mBannerWidth, mBannerHeight);
    mActivityRef.get().addContentView(mHouseAdView, layoutParams);
    mPageLoadFailed = false;
    mHouseAdView.loadUrl(kBannerURL);
  }

  /**
   * 広告の表示座標を調整する。
   * @param gravity 広告の配置
   */
  public void adjustPosition(int gravity) {
    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;

    // Margins place the banner inside the game area. TOP uses the converted y of the logical
    // origin, and BOTTOM uses frame height minus the converted y of the logical bottom edge; for
    // example, 1280 minus 1200 gives a bottom margin of 80.
    if ((gravity & Gravity.TOP) == Gravity.TOP) {
      top = ScreenSetting.convertPoint(0, 0).y;
    } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
      bottom = (int) ScreenSetting.getFrameHeight() - ScreenSetting.convertPoint(0, ScreenSetting.getHeight()).y;
    }

    // Horizontal margins work the same way, for example frame width 800 with the right edge
    // converted to 720 gives a right margin of 80. The vertical and horizontal tests are
    // independent, so TOP|RIGHT sets both top and right.
    if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
      left = ScreenSetting.convertPoint(0, 0). x;
    } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
      right = (int) ScreenSetting.getFrameWidth() - ScreenSetting.convertPoint(ScreenSetting.getWidth(), 0). x;
    }

    // Both views get the same gravity and margins, so the house ad and the network ads sit in
    // exactly the same spot.
    if (mHouseAdView != null) {
      // The cast holds because init() attached both views with FrameLayout.LayoutParams.
      FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)mHouseAdView.getLayoutParams();
      param.gravity = gravity;
      param.setMargins(left, top, right, bottom);
      mHouseAdView.setLayoutParams(param);
    }

    if (mAdWhirl != null) {
      FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)mAdWhirl.getLayoutParams();
      param.gravity = gravity;
      param.setMargins(left, top, right, bottom);
      mAdWhirl.setLayoutParams(param);
    }
  }

  /**
   * 身内広告のviewの表示状態を変更する。
   */
  public void showHouseAd(boolean show) {
    // Showing the house ad hides the AdWhirl layout; hiding it only makes the AdWhirl layout
    // visible again and leaves the house view's visibility unchanged.
    if (show) {
      if (mHouseAdView != null && !mPageLoadFailed) {
        mHouseAdView.setVisibility(View.VISIBLE);
      }
      if (mAdWhirl != null) {
        mAdWhirl.setVisibility(View.INVISIBLE);
      }
      // エラー時等に非表示になっているので再表示処理を行う
      if (mPageLoadFailed) {
        mPageLoadFailed = false;
        mHouseAdView.loadUrl(kBannerURL);
        mHouseAdView.setVisibility(View.VISIBLE);
      }
    } else if (mAdWhirl != null) {
      mAdWhirl.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Required by AdWhirlInterface; generic events are ignored.
   */
  @Override
  public void adWhirlGeneric() {
  }

  /** Nend広告 */
  public void performEventAdNend() {
    Log.i(LOG_TAG, "performEventAdNend");
    if (TextUtils.isEmpty(mNendAPIKey)) {
      mAdWhirl.rollover();
      return;
    }
    // Each attempt builds a new NendAdView; the result arrives later through onReceiveAd or
    // onFailedToReceiveAd, with this object as the listener.
    mNend = new NendAdView(mActivityRef.get(), mNendSpotId, mNendAPIKey);
    mNend.pause();
    mNend.setListener(this);
    mNend.loadAd();
  }

  @Override
  public void onReceiveAd(NendAdView view) {
    Log.i(LOG_TAG, "recive nend");
    // Success path shared by every network: reset AdWhirl's rollover, post the view into the
    // layout through its handler, then schedule the next rotation.
    mAdWhirl.adWhirlManager.resetRollover();
    mAdWhirl.handler.post(new AdWhirlLayout.ViewAdRunnable(mAdWhirl, view));
    mAdWhirl.rotateThreadedDelayed();
  }

  @Override
  public void onFailedToReceiveAd(NendAdView view) {
    Log.i(LOG_TAG, "fiald to recive nend");
    // On failure, rollover() lets the AdWhirl layout move on instead of leaving the slot empty.
    mAdWhirl.rollover();
  }

  @Override
  public void onDismissScreen(NendAdView view) {
    // 広告閲覧終了時にコールバックされる
  }

  @Override
  public void onClick(NendAdView view) {
    // 広告クリック時にコールバックされる
  }

  /** Adfurikun広告 */
  public void performEventAdAdfurikun() {
    Log.i(LOG_TAG, "performEventAdAdfurikun");
    if (TextUtils.isEmpty(mAdfurikunId)) {
      mAdWhirl.rollover();
      return;
    }
    // The first call posts the new layout at once without waiting for it to load. Later calls ask
    // for the next ad and post the same layout only if its load has finished; otherwise they roll
    // over.
    if (mAdfurikun == null) {
      mAdfurikun = new AdfurikunLayout(mActivityRef.get());
      mAdfurikun.setAdfurikunAppKey(mAdfurikunId);
      mAdfurikun.onResume();
      mAdWhirl.adWhirlManager.resetRollover();
      mAdWhirl.handler.post(new AdWhirlLayout.ViewAdRunnable(mAdWhirl, mAdfurikun));
      mAdWhirl.rotateThreadedDelayed();
    } else {
      mAdfurikun.nextAd();
      if (mAdfurikun.isLoadFinished()) {
        mAdWhirl.adWhirlManager.resetRollover();
        mAdWhirl.handler.post(new AdWhirlLayout.ViewAdRunnable(mAdWhirl, mAdfurikun));
        mAdWhirl.rotateThreadedDelayed();
      } else {
        Log.i(LOG_TAG, "fiald to recive adfurikun");
        mAdWhirl.rollover();
      }
    }
  }

  /** i-moblie広告 */
  public void performEventAdIMoblie() {
    Log.i(LOG_TAG, "performEventAdIMoblie");
    // The IDs default to 0, so an ID that was never set skips i-mobile.
    if (mImobliePushlisherId == 0 || mImoblieMediaId == 0 || mImoblieStopId == 0) {
      mAdWhirl.rollover();
      return;
    }
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    // A new wrapper is made on every attempt; the listener reads this field when it fires, and
    // showAdForAdMobMediation fills the wrapper.
    mImobileWrapperdView = new FrameLayout(mActivityRef.get());
    mImobileWrapperdView.setLayoutParams(layoutParams);

    // The spot ID string keys registration, start, the listener and display, so all four calls use
    // the same value.
    ImobileSdkAd.registerSpotInline(mActivityRef.get(), String.valueOf(mImobliePushlisherId), String.valueOf(mImoblieMediaId), String.valueOf(mImoblieStopId));
    ImobileSdkAd.start(String.valueOf(mImoblieStopId));

    ImobileSdkAd.setImobileSdkAdListener(String.valueOf(mImoblieStopId), new ImobileSdkAdListener() {
      @Override
      public void onAdReadyCompleted() {
        Log.i(LOG_TAG, "recive imoblie");
        mAdWhirl.adWhirlManager.resetRollover();
        mAdWhirl.handler.post(new AdWhirlLayout.ViewAdRunnable(mAdWhirl, mImobileWrapperdView));
        mAdWhirl.rotateThreadedDelayed();
      }

      @Override
      public void onFailed(FailNotificationReason reason) {
        Log.i(LOG_TAG, "fiald to recive imoblie");
        mAdWhirl.rollover();
      }
    });

    ImobileSdkAd.showAdForAdMobMediation(mActivityRef.get(), String.valueOf(mImoblieStopId), mImobileWrapperdView);
  }

  /** DFP広告 */
  public void performEventAdDFP() {
    Log.i(LOG_TAG, "performEventAdDFP");
    if (TextUtils.isEmpty(mDFPUnitId)) {
      mAdWhirl.rollover();
      return;
    }
    // The DFP view and its listener are built only once; every call then sends a fresh request,
    // and onAdLoaded posts that same view back into the AdWhirl layout.
    if (mDFP == null) {
      mDFP = new PublisherAdView(mActivityRef.get());
      mDFP.setAdUnitId(mDFPUnitId);
      mDFP.setAdSizes(AdSize.BANNER);
      mDFP.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
          Log.i(LOG_TAG, "recive DFP");
          // 成功した場合に呼ばれる
          mAdWhirl.adWhirlManager.resetRollover();
          mAdWhirl.handler.post(new AdWhirlLayout.ViewAdRunnable(mAdWhirl, mDFP));
          mAdWhirl.rotateThreadedDelayed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
          Log.i(LOG_TAG, "fiald to recive DFP");
          // 失敗した場合に呼ばれる
          mAdWhirl.rollover();
        }
      });
    }
    // Builds a request with no extra options, and builds a new one for every call.
    PublisherAdRequest req = new PublisherAdRequest.Builder().build();
    mDFP.loadAd(req);
  }
}
