/*
 * Stand-in for Google Mobile Ads' DFP banner (play-services-ads 8.4.0 is served, but under
 * Robolectric its loadAd never answers: its request runs as script in a WebView). An ad is a
 * plain red placeholder.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {
  /** The error code for a request without a unit id. */
  public static final int ERROR_CODE_INVALID_REQUEST = 1;

  private String mAdUnitId;
  private AdListener mListener;
  private boolean mPaused;
  private boolean mDestroyed;

  public PublisherAdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    mAdUnitId = adUnitId;
  }

  public void setAdSizes(AdSize... sizes) {
    float density = getResources().getDisplayMetrics().density;
    setMinimumWidth((int) (sizes[0].getWidth() * density));
    setMinimumHeight((int) (sizes[0].getHeight() * density));
  }

  public void setAdListener(AdListener listener) {
    mListener = listener;
  }

  /** Answers on the main looper: loaded for a unit id. */
  public void loadAd(PublisherAdRequest request) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (!TextUtils.isEmpty(mAdUnitId)) {
          setBackgroundColor(Color.RED);
          mListener.onAdLoaded();
        } else {
          mListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        }
      }
    });
  }

  /**
   * pause and resume only flip a flag here; the real view stops its refresh.
   */
  public void pause() {
    mPaused = true;
  }

  public void resume() {
    mPaused = false;
  }

  public boolean isPaused() {
    return mPaused;
  }

  public void destroy() {
    mDestroyed = true;
  }

  public boolean isDestroyed() {
    return mDestroyed;
  }
}
