/*
 * Stand-in for the nend SDK's icon: an ad is a plain green placeholder with its title.
 */
package net.nend.android;

import android.content.Context;
import android.widget.TextView;

public class NendAdIconView extends TextView {
  public NendAdIconView(Context context) {
    super(context);
  }

  public void setTitleColor(int color) {
    setTextColor(color);
  }
}
