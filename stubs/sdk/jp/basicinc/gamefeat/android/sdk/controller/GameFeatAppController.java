/*
 * Stand-in for the GameFeat SDK: its offer wall opens as a plain dialog.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.AlertDialog;
import android.content.Context;

public class GameFeatAppController {
  public void show(Context context) {
    new AlertDialog.Builder(context)
        .setTitle("GameFeat")
        .setMessage("Offer wall")
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }
}
