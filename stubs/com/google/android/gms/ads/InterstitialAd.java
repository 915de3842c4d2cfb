/* Stand-in for the Google Mobile Ads class of this name: only the members that AdsMob calls. It shows no ads and fetches nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Nothing is ever loaded here. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
