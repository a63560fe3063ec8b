/*
 * Holds the game's design size, the device's pixel size and one uniform scale that fits the design
 * into the screen. All of these are static fields shared by every ad class. storeScreenSetting
 * must succeed before the getters and convertPoint mean anything; until then the scale is 1 and
 * both sizes are 0.
 */
package com.lantavel.advertisingcontroller;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;

/**
 * ゲームの画面サイズと、画面に合わせた表示倍率を保持します。
 */
public class ScreenSetting {
  /** ゲームの画面サイズ(ゲーム座標) */
  private static int mWidth;
  private static int mHeight;
  /** 画面のサイズ(px) */
  private static float mFrameWidth;
  private static float mFrameHeight;
  /** 表示倍率 */
  private static PointF mScale = new PointF(1.0f, 1.0f);

  /**
   * ゲームの画面サイズを保存する。ゲームがまだ設定していなければfalseを返す。
   */
  public static boolean storeScreenSetting() {
    final int width = nativeGetDesignWidth();
    final int height = nativeGetDesignHeight();
    // Returning early leaves every earlier value untouched, so a failed call after a good one
    // keeps the old setting.
    if (width == 0 || height == 0) {
      return false;
    }
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    mWidth = width;
    mHeight = height;
    mFrameWidth = metrics.widthPixels;
    mFrameHeight = metrics.heightPixels;
    // 縦横比を保って画面に収める
    final float scale = Math.min(mFrameWidth / width, mFrameHeight / height);
    mScale = new PointF(scale, scale);
    return true;
  }

  public static int getWidth() {
    return mWidth;
  }

  public static int getHeight() {
    return mHeight;
  }

  public static float getFrameWidth() {
    return mFrameWidth;
  }

  public static float getFrameHeight() {
    return mFrameHeight;
  }

  /**
   * Returns the stored object itself; a later successful store replaces it with a new PointF
   * rather than changing this one.
   */
  public static PointF getScale() {
    return mScale;
  }

  /**
   * ゲーム座標を、画面中央に置いたゲーム領域の座標(px)に変換する。
   */
  public static Point convertPoint(int x, int y) {
    // Adds half the spare space to centre the area, then truncates to int. At scale 2.25, (0,0)
    // maps to (100,0) and (480,320) maps to (1180,720). Before any store, the frame and design are
    // 0, so the point comes back unchanged.
    return new Point((int) ((mFrameWidth - mWidth * mScale.x) / 2 + x * mScale.x),
        (int) ((mFrameHeight - mHeight * mScale.y) / 2 + y * mScale.y));
  }

  private static native int nativeGetDesignWidth();
  private static native int nativeGetDesignHeight();
}
