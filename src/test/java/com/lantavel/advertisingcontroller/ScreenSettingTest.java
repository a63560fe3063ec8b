/*
 * Checks the fit on a 640x360 dp xhdpi screen, which is 1280x720 px, against a 480x320 design. The
 * expected scale is 2.25, bound by the height, with 100 px bars left and right. It then shows that
 * a zero width makes the store fail and keeps the earlier width.
 */
package com.lantavel.advertisingcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.lantavel.gameside.ShadowScreenSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-xhdpi")
public class ScreenSettingTest {
  @Test
  public void storeFitsTheDesignIntoTheScreenOnceTheGameHasSetIt() {
    ShadowScreenSetting.designWidth = 480;
    ShadowScreenSetting.designHeight = 320;
    assertTrue(ScreenSetting.storeScreenSetting());
    assertEquals(1280f, ScreenSetting.getFrameWidth(), 0f);
    assertEquals(720f, ScreenSetting.getFrameHeight(), 0f);
    assertEquals(2.25f, ScreenSetting.getScale().x, 0f);
    assertEquals(2.25f, ScreenSetting.getScale().y, 0f);
    // These are the game area's corners: (0,0) lands just after the 100 px bar, and (480,320)
    // lands on the bottom edge.
    assertEquals(new Point(100, 0), ScreenSetting.convertPoint(0, 0));
    assertEquals(new Point(1180, 720), ScreenSetting.convertPoint(480, 320));

    ShadowScreenSetting.designWidth = 0;
    assertFalse(ScreenSetting.storeScreenSetting());
    assertEquals(480, ScreenSetting.getWidth());
  }
}
