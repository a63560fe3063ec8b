package com.lantavel.advertisingcontroller;

class AdvertisingActivity$2 implements Runnable {

    private final boolean show;

    AdvertisingActivity$2(boolean show) {
        this.show = show;
    }

    @Override
    public void run() {
        if (AdvertisingActivity.mActivityRef == null) {
          return;
        }
        AdvertisingActivity.mActivityRef.get().mBannerAd.showHouseAd(show);
    }
}
