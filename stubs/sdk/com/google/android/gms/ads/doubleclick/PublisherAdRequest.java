/*
 * Stand-in for Google Mobile Ads' DFP request (play-services-ads 8.4.0 is served, but under
 * Robolectric its loadAd never answers: its request runs as script in a WebView).
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
  /**
   * The real builder also sets targeting.
   */
  public static class Builder {
    public PublisherAdRequest build() {
      return new PublisherAdRequest();
    }
  }
}
