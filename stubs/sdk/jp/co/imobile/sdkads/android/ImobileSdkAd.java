/*
 * Stand-in for the i-mobile SDK: registered spots, started or stopped; an ad is a plain blue
 * placeholder, and a full-screen ad a plain full-screen dialog that a tap closes.
 */
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ImobileSdkAd {
  private static final int AD_COLOR = Color.BLUE;
  /** Registered spots, and whether each is started. */
  private static final Map<String, Boolean> sSpots = new HashMap<String, Boolean>();
  private static final Map<String, ImobileSdkAdListener> sListeners = new HashMap<String, ImobileSdkAdListener>();

  /**
   * The publisher and media ids are ignored here; the real SDK sends them to i-mobile when it
   * registers the spot.
   */
  public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
    sSpots.put(spotId, false);
  }

  public static void registerSpotFullScreen(Activity activity, String publisherId, String mediaId, String spotId) {
    sSpots.put(spotId, false);
  }

  /**
   * Starting only flips the spot's flag here; the real SDK begins fetching ads for it.
   */
  public static void start(String spotId) {
    if (sSpots.containsKey(spotId)) {
      sSpots.put(spotId, true);
    }
  }

  public static void startAll() {
    for (Map.Entry<String, Boolean> spot : sSpots.entrySet()) {
      spot.setValue(true);
    }
  }

  public static void stopAll() {
    for (Map.Entry<String, Boolean> spot : sSpots.entrySet()) {
      spot.setValue(false);
    }
  }

  public static void activityDestory() {
    sSpots.clear();
    sListeners.clear();
  }

  public static boolean isStarted(String spotId) {
    return Boolean.TRUE.equals(sSpots.get(spotId));
  }

  public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
    sListeners.put(spotId, listener);
  }

  /** Fills the view with the icons that the params describe. */
  public static void showAd(Activity activity, String spotId, ViewGroup view, ImobileIconParams params) {
    if (!sSpots.containsKey(spotId)) {
      return;
    }
    float density = activity.getResources().getDisplayMetrics().density;
    for (int i = 0; i < params.iconNumber; i++) {
      TextView icon = new TextView(activity);
      icon.setBackgroundColor(AD_COLOR);
      icon.setText("i-mobile");
      icon.setTextColor(Color.parseColor(params.titleFontColor));
      if (params.titleShadowEnable) {
        icon.setShadowLayer(1, 1, 1, Color.BLACK);
      }
      view.addView(icon, new ViewGroup.LayoutParams((int) (params.layoutWidth * density), (int) (params.iconSize * density)));
    }
  }

  /** Fills the view with a banner and answers the spot's listener on the main looper. */
  public static void showAdForAdMobMediation(Activity activity, final String spotId, ViewGroup view) {
    TextView banner = new TextView(activity);
    banner.setBackgroundColor(AD_COLOR);
    banner.setTextColor(Color.WHITE);
    banner.setText("i-mobile");
    view.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (sSpots.containsKey(spotId)) {
          sListeners.get(spotId).onAdReadyCompleted();
        } else {
          sListeners.get(spotId).onFailed(FailNotificationReason.PARAM);
        }
      }
    });
  }

  /** Shows the full-screen ad of a registered spot; its listener hears when it is closed. */
  public static void showAd(Activity activity, final String spotId) {
    if (!sSpots.containsKey(spotId)) {
      return;
    }
    final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    TextView ad = new TextView(activity);
    ad.setBackgroundColor(AD_COLOR);
    ad.setTextColor(Color.WHITE);
    ad.setText("i-mobile");
    ad.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setContentView(ad);
    final ImobileSdkAdListener listener = sListeners.get(spotId);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface d) {
        if (listener != null) {
          listener.onAdCloseCompleted();
        }
      }
    });
    dialog.show();
  }
}
