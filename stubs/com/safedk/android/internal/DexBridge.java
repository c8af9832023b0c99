// Stand-in for SafeDK (not public): its start-up hook does nothing.
package com.safedk.android.internal;

import android.app.Application;

public final class DexBridge {
    private DexBridge() {}

    public static void appClassOnCreateBefore(Application application) {}
}
