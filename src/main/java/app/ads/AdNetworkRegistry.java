/*
 * Exposes two ad unit ids read from the remote config helper's mobile ad id object, and answers
 * whether a network name is in a fixed list of supported networks. That list is built once, in the
 * static initializer, before any method can use it.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.analytics.RemoteConfigHelper;

public final class AdNetworkRegistry {

    /**
     * Holds four of the seven network names used in the static block. It is a public mutable list,
     * so anything added to it later also counts as supported.
     */
    public static final ArrayList supportedNetworks;

    public static String getOpenId() {
        return RemoteConfigHelper.INSTANCE.getMobileAdId().getOpen_id();
    }

    public static String getInterstitialId() {
        return RemoteConfigHelper.INSTANCE.getMobileAdId().getInterstitial_id();
    }

    /**
     * Does a linear scan with String.equals, so matching is exact and case-sensitive. Null returns
     * false before the loop, and a name that is not listed, such as "Unity Ads", also returns
     * false.
     */
    public static boolean isSupported(String name) {
        if (name == null) return false;
        Iterator iterator = supportedNetworks.iterator();
        while (iterator.hasNext()) {
            final String network = (String) iterator.next();
            if (name.equals(network)) {
                return true;
            }
        }
        return false;
    }
    static {
        // Sizes each map for seven entries, which is the number of pairs in each array below.
        int capacity = MapsKt.mapCapacity(7);
        // Per-network flag maps; they are filled but not kept.
        Pair[] networkFlags = {new Pair<>("AdMob Network", "111"), new Pair<>("Facebook", "111"),
                new Pair<>("Meta Audience Network", "111"), new Pair<>("Applovin (bidding)", "000"),
                new Pair<>("Unity Ads", "000"), new Pair<>("Reklamup", "111"), new Pair<>("Pangle (bidding)", "000")};
        MapsKt.putAll(new LinkedHashMap<>(capacity), networkFlags);
        Pair[] networkShortFlags = {new Pair<>("AdMob Network", "11"), new Pair<>("Facebook", "11"),
                new Pair<>("Meta Audience Network", "11"), new Pair<>("Applovin (bidding)", "01"),
                new Pair<>("Unity Ads", "01"), new Pair<>("Reklamup", "11"), new Pair<>("Pangle (bidding)", "01")};
        MapsKt.putAll(new LinkedHashMap<>(capacity), networkShortFlags);
        supportedNetworks = CollectionsKt.arrayListOf(new String[]{"Reklamup", "Facebook", "Meta Audience Network", "AdMob Network"});
    }
}
