/*
 * Base class for splash ads: it holds the activity weakly and gives empty lifecycle hooks that
 * subclasses override as needed. It also declares the two show methods that every subclass must
 * provide.
 */
package com.lantavel.advertisingcontroller.splash;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * スプラッシュ広告の基底クラスです。
 */
public abstract class SplashAdBase {
  /** 弱参照保持用 */
  protected WeakReference<Activity> mActivityRef;

  public SplashAdBase(Activity activity) {
    // A weak reference does not keep the activity alive, so get returns null once the activity has
    // been collected.
    mActivityRef = new WeakReference<Activity>(activity);
  }

  public void onSplashAdStart() {
  }

  public void onSplashAdStop() {
  }

  public void onSplashAdResume() {
  }

  public void onSplashAdPause() {
  }

  public void onSplashAdDestroy() {
  }

  /** スプラッシュ広告を表示する */
  public abstract void showSlpahAd();

  /** 終了時のスプラッシュ広告を表示し、閉じたらActivityを終了する */
  public abstract void showExitSlpahAd();
}
