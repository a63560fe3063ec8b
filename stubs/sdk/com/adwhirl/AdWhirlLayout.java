/*
 * Stand-in for the AdWhirl mediation SDK (its service is not rebuilt). The rotation is the
 * interface's custom events, its public no-argument methods named performEventAd*, in name order.
 */
package com.adwhirl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class AdWhirlLayout extends FrameLayout {
  /** The next rotation comes this long after an ad was shown. */
  public static final long ROTATE_DELAY_MS = 30 * 1000L;

  public final Handler handler = new Handler(Looper.getMainLooper());
  public AdWhirlManager adWhirlManager;

  private AdWhirlInterface mInterface;
  private int mMaxWidth;
  private int mMaxHeight;
  private final Runnable mRotate = new Runnable() {
    @Override
    public void run() {
      rollover();
    }
  };

  /**
   * The key is ignored here; the real layout uses it to fetch its network config from the AdWhirl
   * service.
   */
  public AdWhirlLayout(Activity activity, String key) {
    super(activity);
  }

  public void setMaxWidth(int width) {
    mMaxWidth = width;
  }

  public void setMaxHeight(int height) {
    mMaxHeight = height;
  }

  /** Takes the custom events of the interface and posts the first rotation. */
  public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
    mInterface = adWhirlInterface;
    adWhirlManager = new AdWhirlManager(adWhirlInterface);
    handler.post(mRotate);
  }

  /** Calls the next custom event; none left, nothing until the next rotation. */
  public void rollover() {
    Method event = adWhirlManager.nextEvent();
    if (event != null) {
      try {
        event.invoke(mInterface);
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * The delay is a fixed 30 s here, whereas the real layout takes its cycle time from the config
   * it fetched.
   */
  public void rotateThreadedDelayed() {
    handler.postDelayed(mRotate, ROTATE_DELAY_MS);
  }

  public interface AdWhirlInterface {
    void adWhirlGeneric();
  }

  /** Makes the view the layout's one shown ad. */
  public static class ViewAdRunnable implements Runnable {
    private final AdWhirlLayout mLayout;
    private final View mAdView;

    public ViewAdRunnable(AdWhirlLayout layout, View adView) {
      mLayout = layout;
      mAdView = adView;
    }

    @Override
    public void run() {
      mLayout.removeAllViews();
      mLayout.addView(mAdView, new FrameLayout.LayoutParams(mLayout.mMaxWidth, mLayout.mMaxHeight));
    }
  }
}
