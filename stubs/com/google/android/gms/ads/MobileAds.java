/* Stand-in for the Google Mobile Ads class of this name: only the members that AdsMob calls. It shows no ads and fetches nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
