// Stand-in for the IAB OMID library bundled in Mintegral (not served): why a view may cover an ad (only used as a type).
package com.iab.omid.library.mmadbridge.adsession;

public enum FriendlyObstructionPurpose {
    OTHER
}
