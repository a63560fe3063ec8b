package com.lantavel.advertisingcontroller;

class AdvertisingActivity$3 implements Runnable {

    private final boolean show;

    AdvertisingActivity$3(boolean show) {
        this.show = show;
    }

    @Override
    public void run() {
      if (AdvertisingActivity.mActivityRef == null) {
        return;
      }
      AdvertisingActivity.mActivityRef.get().mResultWebViewAd.visible(show);
    }
}
