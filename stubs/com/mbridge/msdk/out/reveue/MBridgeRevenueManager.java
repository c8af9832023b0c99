// Stand-in for the Mintegral SDK's revenue reporting (not served): track sends nothing.
package com.mbridge.msdk.out.reveue;

import android.content.Context;

public final class MBridgeRevenueManager {
    private MBridgeRevenueManager() {}

    public static void track(Context context, MBridgeRevenueParamsEntityForAdmob entity) {}

    public static void track(Context context, MBridgeRevenueParamsEntityForMax entity) {}
}
