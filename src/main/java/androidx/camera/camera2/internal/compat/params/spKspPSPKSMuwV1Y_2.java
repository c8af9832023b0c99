package androidx.camera.camera2.internal.compat.params;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.ClipData;
import android.media.metrics.PlaybackMetrics;
import android.view.ContentInfo;

/**
 * Each helper forwards its argument to one setter and mutates the passed builder or style in
 * place. None of them returns it.
 */
public final class spKspPSPKSMuwV1Y_2 {

    public static void kWkWKMuwVKMspK(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamSource(i);
    }

    public static void kWspKKMuwVKMspKQ(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    public static void spPSKMspKkWkW(JobInfo.Builder builder) {
        // Always passes true, so expedited execution cannot be turned off through this helper.
        builder.setExpedited(true);
    }

    public static void uw1UkWKMspKspKkW(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }

    public static void uw1UkWo1UspKspK(PlaybackMetrics.Builder builder, int i) {
        builder.setPlaybackType(i);
    }

    public static void uw1YkWspKspKkW(ContentInfo.Builder builder, ClipData clipData) {
        builder.setClip(clipData);
    }

    public static void uwPKSMuwV1UkWspK(Notification.BigPictureStyle bigPictureStyle, boolean z) {
        bigPictureStyle.showBigPictureWhenCollapsed(z);
    }

    public static void uwspKkWkWkWKMuwVo1YOspK(Notification.Action.Builder builder, boolean z) {
        builder.setAuthenticationRequired(z);
    }
}
