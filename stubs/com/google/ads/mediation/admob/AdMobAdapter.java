// Stand-in for the AdMob mediation adapter (ad service, not rebuilt): a bare class, used as a class literal.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
