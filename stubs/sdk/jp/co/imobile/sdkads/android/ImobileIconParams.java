/*
 * Stand-in for the i-mobile SDK's icon parameters: sizes in dp, the title colour as "#RRGGBB".
 */
package jp.co.imobile.sdkads.android;

public class ImobileIconParams {
  int iconNumber;
  int iconSize;
  int layoutWidth;
  String titleFontColor;
  boolean titleShadowEnable;

  public void setIconNumber(int number) {
    iconNumber = number;
  }

  public void setIconSize(int size) {
    iconSize = size;
  }

  public void setIconViewLayoutWidth(int width) {
    layoutWidth = width;
  }

  public void setIconTitleFontColor(String color) {
    titleFontColor = color;
  }

  public void setIconTitleShadowEnable(boolean enable) {
    titleShadowEnable = enable;
  }
}
