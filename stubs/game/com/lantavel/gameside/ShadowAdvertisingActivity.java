/*
 * Stand-in for the game's native (C++) side under Robolectric: answers AdvertisingActivity's
 * native getters from the fields that the game's side (the example, a test) sets.
 */
package com.lantavel.gameside;

import com.lantavel.advertisingcontroller.AdvertisingActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AdvertisingActivity.class)
public class ShadowAdvertisingActivity extends ShadowActivity {
  public static boolean resultWebViewAdStandby;
  public static boolean showHouseAd;
  public static boolean showResultWebViewAd;
  public static boolean showResultIconAd;
  public static boolean showTitleIconAd;

  @Implementation
  protected static boolean nativeGetResultWebViewAdStandby() {
    return resultWebViewAdStandby;
  }

  @Implementation
  protected static boolean nativeGetShowHouseAdState() {
    return showHouseAd;
  }

  @Implementation
  protected static boolean nativeGetShowResultWebViewAdState() {
    return showResultWebViewAd;
  }

  @Implementation
  protected static boolean nativeGetShowResultIconAdState() {
    return showResultIconAd;
  }

  @Implementation
  protected static boolean nativeGetShowTitleIconAdState() {
    return showTitleIconAd;
  }
}
