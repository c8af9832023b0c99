// Stand-in for Google Mobile Ads (ad service, not rebuilt): paid-event listener (no paid events are ever fired).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
