package com.lantavel.advertisingcontroller;

class AdvertisingActivity$9 implements Runnable {

    @Override
    public void run() {
        AdvertisingActivity.mActivityRef.get().mSplashAd.showExitSlpahAd();
    }
}
