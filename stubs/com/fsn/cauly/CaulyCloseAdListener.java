/*
 * Stand-in for the Cauly ad SDK, which no package registry serves: the callbacks of a close ad.
 * No ad is ever loaded here, so none of them is called.
 */
package com.fsn.cauly;

public interface CaulyCloseAdListener {

    void onReceiveCloseAd(CaulyCloseAd ad, boolean isChargeableAd);

    void onShowedCloseAd(CaulyCloseAd ad, boolean isChargeableAd);

    void onFailedToReceiveCloseAd(CaulyCloseAd ad, int errorCode, String errorMsg);

    void onLeftClicked(CaulyCloseAd ad);

    void onRightClicked(CaulyCloseAd ad);

    void onLeaveCloseAd(CaulyCloseAd ad);

    void onClickCloseAd(CaulyCloseAd ad);
}
