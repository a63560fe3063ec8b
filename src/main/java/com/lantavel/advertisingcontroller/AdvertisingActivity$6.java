package com.lantavel.advertisingcontroller;

class AdvertisingActivity$6 implements Runnable {

    private final boolean show;

    AdvertisingActivity$6(boolean show) {
        this.show = show;
    }

    @Override
    public void run() {
        if (AdvertisingActivity.mActivityRef == null) {
          return;
        }
        AdvertisingActivity.mActivityRef.get().mResultIconAd.visible(show);
    }
}
