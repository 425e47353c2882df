// Stand-in for the Google Mobile Ads SDK, which is not served here: no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Does nothing: there is no ad service to set up. */
    public static void initialize(Context context, String applicationId) {
    }
}
