package app.rxschedulers;

import app.plugins.SchedulerPlugins;
import app.scheduling.BaseScheduler;

import io.reactivex.internal.schedulers.uw1UYuwvOKMuwuwvO_2;

import java.util.concurrent.Callable;

public final class Schedulers {
    /**
     * Each holder class below is initialized, building its scheduler, only when its callable's
     * call() first reads INSTANCE.
     */
    public static final BaseScheduler NEW_THREAD_SCHEDULER = SchedulerPlugins.initScheduler(
            new NewThreadCallable());
    public static final BaseScheduler COMPUTATION_SCHEDULER = SchedulerPlugins.initScheduler(
            new ComputationCallable());

    static {
        // These two results are not kept; only the calls run. Statics initialize in text order, so
        // they run after the two fields above.
        SchedulerPlugins.initScheduler(new SingleCallable());
        // Reading this field makes sure its class is initialized.
        int schedulerFlag = uw1UYuwvOKMuwuwvO_2.uwl1spPSLuwspPSspK;
        SchedulerPlugins.initScheduler(new IoCallable());
    }

    public static final class ComputationCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return ComputationHolder.INSTANCE;
        }
    }

    /**
     * The JVM initializes this holder once and thread-safely, so INSTANCE is created a single
     * time.
     */
    public static final class ComputationHolder {
        public static final io.reactivex.internal.schedulers.spKspPSPKSMuwV1Y_2 INSTANCE = new io.reactivex.internal.schedulers.spKspPSPKSMuwV1Y_2();
    }

    public static final class NewThreadCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return NewThreadHolder.INSTANCE;
        }
    }

    public static final class NewThreadHolder {
        public static final io.reactivex.internal.schedulers.KMuwVo1UkW1YOspK_2 INSTANCE = new io.reactivex.internal.schedulers.KMuwVo1UkW1YOspK_2();
    }

    public static final class SingleCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return SingleHolder.INSTANCE;
        }
    }

    public static final class SingleHolder {
        public static final io.reactivex.internal.schedulers.uwo1UkW1YspK1UkWKMuwv_2 INSTANCE = new io.reactivex.internal.schedulers.uwo1UkW1YspK1UkWKMuwv_2();
    }

    public static final class IoCallable implements Callable {
        @Override
        public final Object call() throws Exception {
            return IoHolder.INSTANCE;
        }
    }

    public static final class IoHolder {
        public static final io.reactivex.internal.schedulers.uwuwspKspKspPS1UkW_2 INSTANCE = new io.reactivex.internal.schedulers.uwuwspKspKspPS1UkW_2();
    }
}
