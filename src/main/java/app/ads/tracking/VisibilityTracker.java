package app.ads.tracking;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

import java.util.Date;

import kotlinx.coroutines.uw1UkW1UkWspKkW_2;

import app.ads.session.AdSessionEntry;

public final class VisibilityTracker implements ForegroundObserver.StateListener {

    public final ForegroundObserver observer;

    public boolean visible;

    public Date lastChangeDate;

    public final uw1UkW1UkWspKkW_2 clock = new uw1UkW1UkWspKkW_2();

    public boolean sessionsActive;

    public static final VisibilityTracker INSTANCE = new VisibilityTracker(new ForegroundObserver());

    @Override
    public final void onForegroundChanged(boolean foreground) {
        // Only a hidden-to-visible change is handled here. Every other call just records the new
        // state below.
        if (!this.visible && foreground) {
            Date newDate = new Date();
            Date previousDate = this.lastChangeDate;
            // The date must move strictly forward. An equal or earlier reading is dropped and
            // nothing is published.
            if (previousDate == null || newDate.after(previousDate)) {
                this.lastChangeDate = newDate;
                if (this.sessionsActive) {
                    // Hand the new activity date to every active ad session.
                    for (AdSessionEntry entry : TaskQueue.INSTANCE.getItems()) {
                        AdSessionStatePublisher publisher = entry.statePublisher;
                        final Date lastChangeValue = this.lastChangeDate;
                        // Each publisher gets its own clone, so none of them can change
                        // lastChangeDate.
                        publisher.uwuwspKspKspPS1UkW(lastChangeValue != null ? (Date) lastChangeValue.clone() : null);
                    }
                }
            }
        }

        // Set on every call, after the check, so the next call compares against this value.
        this.visible = foreground;
    }

    public VisibilityTracker(ForegroundObserver foregroundObserver) {
        this.observer = foregroundObserver;
    }

}
