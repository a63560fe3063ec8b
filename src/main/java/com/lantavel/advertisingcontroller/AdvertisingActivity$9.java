package com.lantavel.advertisingcontroller;

class AdvertisingActivity$9 implements Runnable {

    @Override
    public void run() {
        if (AdvertisingActivity.mActivityRef == null) {
          return;
        }
        AdvertisingActivity.mActivityRef.get().mSplashAd.showExitSlpahAd();
    }
}
