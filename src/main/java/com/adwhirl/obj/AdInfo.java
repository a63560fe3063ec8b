/*
 * Plain data holder for one advertisement: its link, image, image links, description and an
 * integer type, with no behaviour of its own.
 */
package com.adwhirl.obj;

import android.graphics.drawable.Drawable;

public class AdInfo {
  /** Advertisement link. */
  public String link;
  /** Advertisement image. */
  public Drawable image;
  /** Advertisement image link. */
  public String imageLink;
  /** Advertisement image link. 480x75 */
  public String imageLink480x75;
  /** Advertisement description. */
  public String description;
  /** Advertisement type. */
  public int type;
}
