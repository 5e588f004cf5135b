/*
 * Stand-in for the Kakao AdFit SDK, which no package registry serves: the callbacks the app's
 * banners set. No ad is ever loaded here, so none of them is called.
 */
package com.kakao.adfit.ads;

public interface AdListener {

    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
