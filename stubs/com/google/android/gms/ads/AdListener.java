/* Stand-in for the Google Mobile Ads class of this name: only the members that AdsMob calls. It shows no ads and fetches nothing. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
