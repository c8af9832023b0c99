// Stand-in for Google Mobile Ads (ad service, not rebuilt): an ad request; the network extras added to it are not kept.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    AdRequest() {}

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
