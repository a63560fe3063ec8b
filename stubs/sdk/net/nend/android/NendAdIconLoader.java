/*
 * Stand-in for the nend SDK's icon loader.
 */
package net.nend.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NendAdIconLoader {
  private final int mSpotId;
  private final String mApiKey;
  private final List<NendAdIconView> mIconViews = new ArrayList<NendAdIconView>();
  private OnReceiveListner mListener;
  private boolean mPaused;

  public NendAdIconLoader(Context context, int spotId, String apiKey) {
    mSpotId = spotId;
    mApiKey = apiKey;
  }

  public void addIconView(NendAdIconView iconView) {
    mIconViews.add(iconView);
  }

  public void setOnReceiveLisner(OnReceiveListner listener) {
    mListener = listener;
  }

  /** Answers on the main looper: each icon gets an ad for a spot id above 0 with a key. */
  public void loadAd() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (mSpotId <= 0 || TextUtils.isEmpty(mApiKey)) {
          return;
        }
        for (NendAdIconView iconView : mIconViews) {
          iconView.setBackgroundColor(Color.GREEN);
          iconView.setText("nend");
          mListener.onReceiveAd(iconView);
        }
      }
    });
  }

  /**
   * Only a flag here; the real loader stops its periodic icon reload while paused.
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

  public interface OnReceiveListner {
    void onReceiveAd(NendAdIconView iconView);
  }
}
