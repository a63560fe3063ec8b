/*
 * Stand-in for the Flurry analytics SDK: keeps the open session's key, and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
  private static String sSessionKey;

  public static void onStartSession(Context context, String apiKey) {
    sSessionKey = apiKey;
  }

  public static void onEndSession(Context context) {
    sSessionKey = null;
  }

  /** The key of the open session, or null. */
  public static String getSessionKey() {
    return sSessionKey;
  }
}
