/*
 * A web page ad placed in game coordinates on the activity's content. The constructor converts the
 * rectangle through ScreenSetting and adds a hidden WebView at once. reload loads the page,
 * visible toggles the view, and the two lifecycle methods forward to WebView's onResume and
 * onPause.
 */
package com.lantavel.advertisingcontroller.webview;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lantavel.advertisingcontroller.ScreenSetting;

/**
 * WebViewでページを表示する広告です。
 */
public class WebViewAd {
  /** 広告ページのURL */
  private final String mUrl;
  /** 広告WebView */
  private final WebView mWebView;

  /** 位置とサイズはゲーム座標で指定する */
  public WebViewAd(Activity activity, String url, int x, int y, int width, int height) {
    mUrl = url;
    mWebView = new WebView(activity);
    // Starts hidden and with no page loaded; nothing is fetched until reload is called.
    mWebView.setVisibility(View.INVISIBLE);

    // ScreenSetting is read only here, so a later storeScreenSetting does not move the view. At
    // scale 2.25 with a 100 px side margin, (40,60,400,200) becomes a 900x450 px view at
    // (190,135).
    PointF scale = ScreenSetting.getScale();
    Point pt = ScreenSetting.convertPoint(x, y);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (width * scale.x), (int) (height * scale.y));
    layoutParams.leftMargin = pt.x;
    layoutParams.topMargin = pt.y;
    // Each instance adds its own WebView, so building two ads adds two views.
    activity.addContentView(mWebView, layoutParams);
  }

  /** 広告の表示状態を変更する */
  public void visible(boolean show) {
    mWebView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
  }

  /** 広告ページを読み込む */
  public void reload() {
    mWebView.loadUrl(mUrl);
  }

  public void onWebViewAdResume() {
    mWebView.onResume();
  }

  public void onWebViewAdPause() {
    mWebView.onPause();
  }
}
