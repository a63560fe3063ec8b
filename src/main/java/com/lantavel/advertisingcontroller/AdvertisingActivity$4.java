package com.lantavel.advertisingcontroller;

class AdvertisingActivity$4 implements Runnable {

    @Override
    public void run() {
        if (AdvertisingActivity.mActivityRef == null) {
          return;
        }
        AdvertisingActivity.mActivityRef.get().mResultWebViewAd.reload();
    }
}
