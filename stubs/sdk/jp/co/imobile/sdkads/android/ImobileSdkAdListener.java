/*
 * Stand-in for the i-mobile SDK's listener.
 */
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {
  public void onAdReadyCompleted() {
  }

  public void onFailed(FailNotificationReason reason) {
  }

  public void onAdCloseCompleted() {
  }
}
