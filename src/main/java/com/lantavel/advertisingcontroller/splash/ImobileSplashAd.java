/*
 * Shows i-mobile's full-screen ad as the splash. init registers and starts the spot, and both show
 * methods then display that same spot. The exit variant first installs a listener that finishes
 * the activity when the ad closes. Every ID goes to the SDK as its decimal string, and the stop ID
 * string is the spot key shared by all these calls.
 */
package com.lantavel.advertisingcontroller.splash;

import android.app.Activity;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

/**
 * i-mobileの全画面広告を使うスプラッシュ広告です。
 */
public class ImobileSplashAd extends SplashAdBase {
  public int mImobilePublisherId;
  public int mImoblieMediaId;
  public int mImoblieStopId;

  public ImobileSplashAd(Activity activity) {
    super(activity);
  }

  /** 全画面広告を登録して読み込みを開始する */
  public void init() {
    // Must run before either show method, since the spot is registered only here.
    ImobileSdkAd.registerSpotFullScreen(mActivityRef.get(), String.valueOf(mImobilePublisherId),
        String.valueOf(mImoblieMediaId), String.valueOf(mImoblieStopId));
    ImobileSdkAd.start(String.valueOf(mImoblieStopId));
  }

  @Override
  public void onSplashAdDestroy() {
    ImobileSdkAd.activityDestory();
  }

  @Override
  public void showSlpahAd() {
    ImobileSdkAd.showAd(mActivityRef.get(), String.valueOf(mImoblieStopId));
  }

  @Override
  public void showExitSlpahAd() {
    ImobileSdkAd.setImobileSdkAdListener(String.valueOf(mImoblieStopId), new ImobileSdkAdListener() {
      @Override
      public void onAdCloseCompleted() {
        // The activity is fetched from the weak reference at close time, not when the listener is
        // made.
        mActivityRef.get().finish();
      }
    });
    ImobileSdkAd.showAd(mActivityRef.get(), String.valueOf(mImoblieStopId));
  }
}
