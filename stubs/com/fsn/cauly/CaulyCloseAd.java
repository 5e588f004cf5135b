/*
 * Stand-in for the Cauly ad SDK's close ad, which no package registry serves. There is no ad
 * server, so no ad is ever loaded: isModuleLoaded is always false and the app shows its own close
 * popup instead.
 */
package com.fsn.cauly;

import android.app.Activity;

public class CaulyCloseAd {

    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setCloseAdListener(CaulyCloseAdListener listener) {
    }

    public void resume(Activity activity) {
    }

    public boolean isModuleLoaded() {
        return false;
    }

    public void show(Activity activity) {
    }
}
