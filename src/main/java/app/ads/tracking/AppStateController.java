package app.ads.tracking;

import android.os.Handler;

import kotlinx.coroutines.uw1UkW1UkWspKkW_2;

import app.util.CommonUtilsKt;
import app.ads.visibility.OmidHandle;
import app.ads.visibility.VisibilityListener;
import app.ads.scheduler.HandlerHolder;

public final class AppStateController implements ForegroundObserver.StateListener, VisibilityListener {

    public static AppStateController instance;
    public float threshold;
    public final CommonUtilsKt settings;
    public final uw1UkW1UkWspKkW_2 clock;
    public TaskQueue registry;
    public OmidHandle callbackHandler;



    {
        threshold = 0.0F;
    }

    @Override
    public final void onForegroundChanged(boolean foreground) {
        // Foreground starts the handler loop. Background removes the pending runnable and clears
        // the handler, but only if a handler exists.
        if (foreground) {
            HandlerHolder.start();
        } else {
            Handler handler = HandlerHolder.handler;
            if (handler != null) {
                handler.removeCallbacks(HandlerHolder.runnable);
                HandlerHolder.handler = null;
            }
        }
    }

    public AppStateController(uw1UkW1UkWspKkW_2 clock, CommonUtilsKt settings) {

        this.clock = clock;
        this.settings = settings;
    }


    /**
     * Built on the first call with a new settings object and clock. Later calls return that same
     * instance.
     */
    public static AppStateController getInstance() {
        if (null == AppStateController.instance) {
            CommonUtilsKt settings = new CommonUtilsKt();
            uw1UkW1UkWspKkW_2 clock = new uw1UkW1UkWspKkW_2();
            instance = new AppStateController(clock, settings);
        }
        return instance;
    }

}
