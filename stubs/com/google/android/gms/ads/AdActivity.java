// Stand-in for Google Mobile Ads (ad service, not rebuilt): the SDK's full-screen ad activity (only used in `is` checks).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
