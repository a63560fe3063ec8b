package com.lantavel.advertisingcontroller;

class AdvertisingActivity$5 implements Runnable {

    private final boolean show;

    AdvertisingActivity$5(boolean show) {
        this.show = show;
    }

    @Override
    public void run() {
        if (AdvertisingActivity.mActivityRef == null) {
          return;
        }
        if (AdvertisingActivity.mActivityRef.get().mTitleIconAd != null) {
          AdvertisingActivity.mActivityRef.get().mTitleIconAd.visible(show);
        }
        if (AdvertisingActivity.mActivityRef.get().mTitleIconAdLayout != null) {
          AdvertisingActivity.mActivityRef.get().mTitleIconAdLayout.show(show);
        }
    }
}
