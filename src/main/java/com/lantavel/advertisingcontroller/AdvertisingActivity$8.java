package com.lantavel.advertisingcontroller;

class AdvertisingActivity$8 implements Runnable {

    @Override
    public void run() {
        AdvertisingActivity.mActivityRef.get().mSplashAd.showSlpahAd();
    }
}
