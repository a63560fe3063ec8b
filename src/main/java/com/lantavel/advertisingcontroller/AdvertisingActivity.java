/*
 * Abstract game activity that owns the app's ad views and keeps them in step with the Android
 * lifecycle. A static weak reference to the live instance is set in onCreate and cleared in
 * onDestroy. It lets static entry points such as showHouseAd or showSplashAd be called without an
 * activity in hand; each one posts a small Runnable to the UI thread, which checks the reference
 * again and then acts on the matching ad field. Subclasses build the ads in createAdView(), and
 * createAdViewAndRestoreViewState() rebuilds them and restores each one's visibility from the
 * native getters. The lifecycle callbacks forward start, resume, pause, stop and destroy to every
 * ad that is non-null.
 */
package com.lantavel.advertisingcontroller;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lantavel.advertisingcontroller.banner.BannerAd;
import com.lantavel.advertisingcontroller.icon.IconAdLayoutPage;
import com.lantavel.advertisingcontroller.icon.IconAdPage;
import com.lantavel.advertisingcontroller.splash.SplashAdBase;
import com.lantavel.advertisingcontroller.webview.WebViewAd;
import com.lantavel.gameactivity.GameActivity;
import com.flurry.android.FlurryAgent;

import java.lang.ref.WeakReference;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

/**
 * 広告を表示するためのActivityクラスです。
 */
public abstract class AdvertisingActivity extends GameActivity {
  private static final String LOG_TAG = AdvertisingActivity.class.getSimpleName();

  /** 弱参照保持用 */
  static WeakReference<AdvertisingActivity> mActivityRef;
  /**
   * The runnables and lifecycle callbacks read these ad objects after createAdView() has run; a
   * null field means that ad is not in use, and lifecycle forwarding skips it.
   */
  public BannerAd mBannerAd;
  public SplashAdBase mSplashAd;
  public GameFeatAppController mGameFeat;
  public IconAdLayoutPage mTitleIconAdLayout;
  public IconAdPage mTitleIconAd;
  public IconAdPage mResultIconAd;
  public WebViewAd mResultWebViewAd;

  /**
   * The Flurry session opens in onStart and closes in onStop only when this is non-empty, so it
   * has to be set before onStart for a session to open.
   */
  public String mFlurryAppKey = "";

  /**
   * Full-screen container for the ads, created once on the first restore and reused after that.
   */
  protected RelativeLayout mAdLayout;
  protected ScreenSetting mScreenSetting;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.w(LOG_TAG, "onCreate(" + savedInstanceState + ")");
    // Overwritten on every onCreate, so after the activity is recreated the static methods target
    // the newest instance.
    mActivityRef = new WeakReference<AdvertisingActivity>(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    Log.w(LOG_TAG, "onStart");
    // Views are rebuilt only when storeScreenSetting() returns true; the splash ad and the Flurry
    // session start either way.
    if (ScreenSetting.storeScreenSetting()) {
      createAdViewAndRestoreViewState();
    }
    if (mSplashAd != null) {
      mSplashAd.onSplashAdStart();
    }
    if (!TextUtils.isEmpty(mFlurryAppKey)) {
      FlurryAgent.onStartSession(this, mFlurryAppKey);
    }
  }

  /**
   * 広告用のViewを作成して、ゲーム再開時に表示をリストアする。
   */
  protected void createAdViewAndRestoreViewState() {
    // Created only once per instance; later restores reuse it and rebuild only the ad views.
    if (mAdLayout == null) {
      mAdLayout = new RelativeLayout(this);

      // The container is sized to the logical screen scaled to pixels and centred in the content
      // frame; for example, 480 x 800 at scale 1.5 on both axes gives 720 x 1200.
      final float w = ScreenSetting.getWidth() * ScreenSetting.getScale().x;
      final float h = ScreenSetting.getHeight() * ScreenSetting.getScale().y;
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) w, (int) h);
      params.gravity = Gravity.CENTER;
      addContentView(mAdLayout, params);
    }

    // The old reference is kept so that, after createAdView(), a different reference shows that
    // the subclass built a new web view ad.
    WebViewAd lastResultWebViewAd = mResultWebViewAd;
    createAdView();

    // Each ad's visibility comes from its matching native getter, so what was on screen comes back
    // after a rebuild.
    if (mBannerAd != null) {
      mBannerAd.showHouseAd(nativeGetShowHouseAdState());
    }

    if (mResultWebViewAd != null) {
      mResultWebViewAd.visible(nativeGetShowResultWebViewAdState());
      // 新しく作られたViewで、待機状態なら再読み込みする
      if (lastResultWebViewAd != mResultWebViewAd
          && nativeGetResultWebViewAdStandby()) {
        mResultWebViewAd.reload();
      }
    }

    if (mTitleIconAd != null) {
      mTitleIconAd.visible(nativeGetShowTitleIconAdState());
    }

    if (mResultIconAd != null) {
      mResultIconAd.visible(nativeGetShowResultIconAdState());
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    Log.w(LOG_TAG, "onStop");
    if (!TextUtils.isEmpty(mFlurryAppKey)) {
      // The Flurry session ends before the splash ad stops, which is the reverse of the order used
      // in onStart.
      FlurryAgent.onEndSession(this);
    }
    if (mSplashAd != null) {
      mSplashAd.onSplashAdStop();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.w(LOG_TAG, "onResume");
    // Every ad that exists is resumed after the activity itself; onPause uses the same set and
    // order.
    if (mBannerAd != null) {
      mBannerAd.onBannerAdResume();
    }
    if (mTitleIconAd != null) {
      mTitleIconAd.onIconAdResume();
    }
    if (mResultIconAd != null) {
      mResultIconAd.onIconAdResume();
    }
    if (mResultWebViewAd != null) {
      mResultWebViewAd.onWebViewAdResume();
    }
    if (mSplashAd != null) {
      mSplashAd.onSplashAdResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.w(LOG_TAG, "onPause");
    if (mBannerAd != null) {
      mBannerAd.onBannerAdPause();
    }
    if (mTitleIconAd != null) {
      mTitleIconAd.onIconAdPause();
    }
    if (mResultIconAd != null) {
      mResultIconAd.onIconAdPause();
    }
    if (mResultWebViewAd != null) {
      mResultWebViewAd.onWebViewAdPause();
    }
    if (mSplashAd != null) {
      mSplashAd.onSplashAdPause();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.w(LOG_TAG, "onDestroy");
    if (mTitleIconAd != null) {
      mTitleIconAd.onIconAdDestory();
    }
    if (mResultIconAd != null) {
      mResultIconAd.onIconAdDestory();
    }
    if (mBannerAd != null) {
      mBannerAd.onBannerAdDestroy();
    }
    if (mSplashAd != null) {
      mSplashAd.onSplashAdDestroy();
    }
    // Clearing the reference last makes any runnable still waiting in the queue return without
    // acting.
    mActivityRef = null;
  }

  /**
   * UIスレッドで広告用のViewを作成して、表示をリストアする。
   */
  public static void start() {
    // This can be called from any thread; the rebuild is posted to the UI thread because it
    // creates and changes views.
    if (mActivityRef != null && ScreenSetting.storeScreenSetting()) {
      mActivityRef.get().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Checked again because onDestroy may clear the reference between posting and running;
          // every runnable below does the same check.
          if (mActivityRef == null) {
            return;
          }
          mActivityRef.get().createAdViewAndRestoreViewState();
        }
      });
    }
  }

  /**
   * Every static show or load method below follows one pattern: do nothing if no activity is
   * registered, otherwise post the matching Runnable, with any boolean captured at call time.
   */
  public static void showWallAd() {
    if (mActivityRef != null) {
      mActivityRef.get().runOnUiThread(new ShowWallAdRunnable());
    }
  }

  public static void showHouseAd(final boolean show) {
    if (mActivityRef != null) {
      mActivityRef.get().runOnUiThread(new ShowHouseAdRunnable(show));
    }
  }

  public static void showResultWebViewAd(final boolean show) {
    if (mActivityRef != null) {
      mActivityRef.get().runOnUiThread(new ShowResultWebViewAdRunnable(show));
    }
  }

  public static void loadResultWebViewAd() {
    if (mActivityRef != null) {
      mActivityRef.get().runOnUiThread(new LoadResultWebViewAdRunnable());
    }
  }

  public static void showResultIconAd(final boolean show) {
    if (mActivityRef != null) {
      mActivityRef.get().runOnUiThread(new ShowResultIconAdRunnable(show));
    }
  }

  public static void showTitleIconAd(final boolean show) {
    if (mActivityRef != null) {
      mActivityRef.get().runOnUiThread(new ShowTitleIconAdRunnable(show));
    }
  }

  public static void showSplashAd() {
    if (mActivityRef != null) {
      mActivityRef.get().runOnUiThread(new ShowSplashAdRunnable());
    }
  }

  public static void showExitSplashAd() {
    if (mActivityRef != null) {
      mActivityRef.get().runOnUiThread(new ShowExitSplashAdRunnable());
    }
  }

  /**
   * 広告用のViewを作成する。
   */
  protected abstract void createAdView();

  /**
   * Native methods; each returns a flag that createAdViewAndRestoreViewState() uses for one ad,
   * and the standby flag decides whether a new web view ad is reloaded.
   */
  protected static native boolean nativeGetResultWebViewAdStandby();
  protected static native boolean nativeGetShowHouseAdState();
  protected static native boolean nativeGetShowResultWebViewAdState();
  protected static native boolean nativeGetShowResultIconAdState();
  protected static native boolean nativeGetShowTitleIconAdState();

  /**
   * These runnables carry only the requested flag and read the ad fields when they run, so they
   * act on whatever views exist when the UI thread reaches them.
   */
  private static class ShowHouseAdRunnable implements Runnable {

    private final boolean show;

    ShowHouseAdRunnable(boolean show) {
      this.show = show;
    }

    @Override
    public void run() {
      if (AdvertisingActivity.mActivityRef == null) {
        return;
      }
      AdvertisingActivity.mActivityRef.get().mBannerAd.showHouseAd(show);
    }
  }

  private static class ShowResultWebViewAdRunnable implements Runnable {

    private final boolean show;

    ShowResultWebViewAdRunnable(boolean show) {
      this.show = show;
    }

    @Override
    public void run() {
      if (AdvertisingActivity.mActivityRef == null) {
        return;
      }
      AdvertisingActivity.mActivityRef.get().mResultWebViewAd.visible(show);
    }
  }

  private static class LoadResultWebViewAdRunnable implements Runnable {

    @Override
    public void run() {
      if (AdvertisingActivity.mActivityRef == null) {
        return;
      }
      AdvertisingActivity.mActivityRef.get().mResultWebViewAd.reload();
    }
  }

  private static class ShowTitleIconAdRunnable implements Runnable {

    private final boolean show;

    ShowTitleIconAdRunnable(boolean show) {
      this.show = show;
    }

    @Override
    public void run() {
      if (AdvertisingActivity.mActivityRef == null) {
        return;
      }
      // Title icons may exist as an IconAdPage, as an IconAdLayoutPage, or as both; each one
      // present gets the same flag.
      if (AdvertisingActivity.mActivityRef.get().mTitleIconAd != null) {
        AdvertisingActivity.mActivityRef.get().mTitleIconAd.visible(show);
      }
      if (AdvertisingActivity.mActivityRef.get().mTitleIconAdLayout != null) {
        AdvertisingActivity.mActivityRef.get().mTitleIconAdLayout.show(show);
      }
    }
  }

  private static class ShowResultIconAdRunnable implements Runnable {

    private final boolean show;

    ShowResultIconAdRunnable(boolean show) {
      this.show = show;
    }

    @Override
    public void run() {
      if (AdvertisingActivity.mActivityRef == null) {
        return;
      }
      AdvertisingActivity.mActivityRef.get().mResultIconAd.visible(show);
    }
  }

  private static class ShowWallAdRunnable implements Runnable {

    @Override
    public void run() {
      if (AdvertisingActivity.mActivityRef == null) {
        return;
      }
      AdvertisingActivity.mActivityRef.get().mGameFeat
          .show(AdvertisingActivity.mActivityRef.get());
    }
  }

  private static class ShowSplashAdRunnable implements Runnable {

    @Override
    public void run() {
      if (AdvertisingActivity.mActivityRef == null) {
        return;
      }
      // Splash requests go to mSplashAd, the same object whose start, stop, resume, pause and
      // destroy the lifecycle callbacks drive.
      AdvertisingActivity.mActivityRef.get().mSplashAd.showSlpahAd();
    }
  }

  private static class ShowExitSplashAdRunnable implements Runnable {

    @Override
    public void run() {
      if (AdvertisingActivity.mActivityRef == null) {
        return;
      }
      AdvertisingActivity.mActivityRef.get().mSplashAd.showExitSlpahAd();
    }
  }
}
