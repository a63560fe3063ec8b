/*
 * Stand-in for the Adfurikun SDK's banner: loaded once a key is set, until destroyed; an ad is a
 * plain orange placeholder.
 */
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdfurikunLayout extends FrameLayout {
  private boolean mLoaded;
  private boolean mPaused;

  public AdfurikunLayout(Context context) {
    super(context);
  }

  /**
   * Here any non-empty key counts as loaded at once, with no network request.
   */
  public void setAdfurikunAppKey(String key) {
    mLoaded = !TextUtils.isEmpty(key);
    nextAd();
  }

  public void nextAd() {
    setBackgroundColor(mLoaded ? Color.rgb(255, 140, 0) : Color.TRANSPARENT);
  }

  public boolean isLoadFinished() {
    return mLoaded;
  }

  public void onResume() {
    mPaused = false;
  }

  public void onPause() {
    mPaused = true;
  }

  public boolean isPaused() {
    return mPaused;
  }

  public void destroy() {
    mLoaded = false;
    nextAd();
  }
}
