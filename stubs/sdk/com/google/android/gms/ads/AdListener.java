/*
 * Stand-in for Google Mobile Ads' listener (play-services-ads never answers under Robolectric).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
