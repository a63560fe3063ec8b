/*
 * Stand-in for the nend SDK's banner: an ad is a plain green placeholder.
 */
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class NendAdView extends View {
  private final int mSpotId;
  private final String mApiKey;
  private NendAdListener mListener;

  /**
   * The spot and key are only checked for presence here; the real view sends them with its ad
   * request.
   */
  public NendAdView(Context context, int spotId, String apiKey) {
    super(context);
    mSpotId = spotId;
    mApiKey = apiKey;
  }

  public void setListener(NendAdListener listener) {
    mListener = listener;
  }

  /** Answers on the main looper: an ad for a spot id above 0 with a key, else a failure. */
  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (mSpotId > 0 && !TextUtils.isEmpty(mApiKey)) {
          setBackgroundColor(Color.GREEN);
          mListener.onReceiveAd(NendAdView.this);
        } else {
          mListener.onFailedToReceiveAd(NendAdView.this);
        }
      }
    });
  }

  /** The stand-in has no refresh of its own to stop. */
  public void pause() {
  }
}
