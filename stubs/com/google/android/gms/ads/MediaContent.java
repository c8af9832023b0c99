// Stand-in for Google Mobile Ads (ad service, not rebuilt): the (empty) media of a native ad.
package com.google.android.gms.ads;

public class MediaContent {
}
