package com.lantavel.advertisingcontroller;

class AdvertisingActivity$7 implements Runnable {

    @Override
    public void run() {
        if (AdvertisingActivity.mActivityRef == null) {
          return;
        }
        AdvertisingActivity.mActivityRef.get().mGameFeat
              .show(AdvertisingActivity.mActivityRef.get());
    }
}
