/*
 * Stand-in for the game's native (C++) side under Robolectric: answers ScreenSetting's design
 * size from the fields that the game's side (the example, a test) sets; 0 while it has none.
 */
package com.lantavel.gameside;

import com.lantavel.advertisingcontroller.ScreenSetting;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ScreenSetting.class)
public class ShadowScreenSetting {
  public static int designWidth;
  public static int designHeight;

  @Implementation
  protected static int nativeGetDesignWidth() {
    return designWidth;
  }

  @Implementation
  protected static int nativeGetDesignHeight() {
    return designHeight;
  }
}
