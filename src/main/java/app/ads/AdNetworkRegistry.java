package app.ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.collections.spPSKMspKkWkW_2;
import kotlin.text.uwspKkWkWkWKMuwVo1YOspK_2;

import kotlinx.coroutines.uw1UkW1UkWspKkW_2;

import app.analytics.AppConfig;

public final class AdNetworkRegistry {

    /**
     * Assigned once in the static block and holds only String entries, which isSupported casts and
     * compares.
     */
    public static final ArrayList supportedNetworks;

    public static String getOpenId() {
        return AppConfig.mobileAdsConfig().getOpen_id();
    }

    /**
     * A null name is never supported. Otherwise, entries are checked in list order and the first
     * one the comparison helper accepts returns true.
     */
    public static boolean isSupported(String name) {
        if (name == null) return false;
        Iterator iterator = supportedNetworks.iterator();
        while (iterator.hasNext()) {
            final String network = (String) iterator.next();
            if (uwspKkWkWkWKMuwVo1YOspK_2.uw1UkWo1UspKspK(name, network)) {
                return true;
            }
        }
        return false;
    }
    static {
        int capacity = uw1UkW1UkWspKkW_2.VUY1VUkWUYQ1VUYQ(7);
        // Per-network flag maps; they are filled but not kept.
        Pair[] networkFlags = {new Pair<>("AdMob Network", "111"), new Pair<>("Facebook", "111"),
                new Pair<>("Meta Audience Network", "111"), new Pair<>("Applovin (bidding)", "000"),
                new Pair<>("Unity Ads", "000"), new Pair<>("Reklamup", "111"), new Pair<>("Pangle (bidding)", "000")};
        spPSKMspKkWkW_2.j(new LinkedHashMap<>(capacity), networkFlags);
        Pair[] networkShortFlags = {new Pair<>("AdMob Network", "11"), new Pair<>("Facebook", "11"),
                new Pair<>("Meta Audience Network", "11"), new Pair<>("Applovin (bidding)", "01"),
                new Pair<>("Unity Ads", "01"), new Pair<>("Reklamup", "11"), new Pair<>("Pangle (bidding)", "01")};
        spPSKMspKkWkW_2.j(new LinkedHashMap<>(capacity), networkShortFlags);
        // Only these four names count as supported. The flag maps above play no part in
        // isSupported.
        supportedNetworks = uw1UkW1UkWspKkW_2.uw1UQ1VUkWUYVUYQ(new String[]{"Reklamup", "Facebook", "Meta Audience Network", "AdMob Network"});
    }
}
