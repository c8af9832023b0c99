// Stand-in for Google Mobile Ads (ad service, not rebuilt): video options of native ads (not kept).
package com.google.android.gms.ads;

public final class VideoOptions {
    VideoOptions() {}

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
