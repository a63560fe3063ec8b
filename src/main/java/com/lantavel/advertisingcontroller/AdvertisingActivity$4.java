package com.lantavel.advertisingcontroller;

class AdvertisingActivity$4 implements Runnable {

    @Override
    public void run() {
        AdvertisingActivity.mActivityRef.get().mResultWebViewAd.reload();
    }
}
