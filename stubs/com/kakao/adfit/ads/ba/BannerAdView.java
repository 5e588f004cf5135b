/*
 * Stand-in for the Kakao AdFit SDK's banner, which no package registry serves: an empty View that
 * layouts can hold. There is no ad server, so loadAd loads nothing and the banner stays blank.
 */
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends View {

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
    }

    public void setClientId(String clientId) {
    }

    public void loadAd() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
