/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks and reports
 * changes to an overridable hook and an optional listener. A start marks the app foreground at
 * once. A stop asks the system for the process importance before deciding. Only real transitions
 * are reported, and only while notifyEnabled is true. isForeground is updated even while
 * notifications are off, so turning them on later does not replay a change that was missed.
 */
package app.ads.tracking;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class ForegroundObserver implements Application.ActivityLifecycleCallbacks {

    public StateListener listener;
    /**
     * Defaults to false, so nothing is reported until a caller sets it.
     */
    public boolean notifyEnabled;
    public boolean isForeground;

    /**
     * Empty hook for subclasses. It is called with the new state before the listener is called.
     */
    public void notifyForegroundChanged(boolean mode) {}

    public interface StateListener {
        void onForegroundChanged(boolean mode);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) { }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!this.isForeground) {
            this.isForeground = true;
            if (this.notifyEnabled) {
                this.notifyForegroundChanged(true);
                // Copies the listener into a local so the null check and the call use the same
                // reference.
                StateListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onForegroundChanged(true);
                }
            }
        }

    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // A stop does not assume the app is in the background. The process importance decides, and
        // the state changes only if that result differs from the current value.
        boolean inForeground = this.isAppInForeground();
        if (this.isForeground != inForeground) {
            this.isForeground = inForeground;
            if (this.notifyEnabled) {
                this.notifyForegroundChanged(inForeground);
                StateListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onForegroundChanged(inForeground);
                }
            }
        }

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    public final boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        boolean importantForeground = false;
        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        if (info.importance == 100) {
            importantForeground = true;
        }

        // Subclasses can force a true result by overriding isForegroundOverride.
        return importantForeground || this.isForegroundOverride();
    }

    public boolean isForegroundOverride() {
        return false;
    }
}
