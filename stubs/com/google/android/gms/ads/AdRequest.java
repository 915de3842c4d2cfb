/* Stand-in for the Google Mobile Ads class of this name: only the members that AdsMob calls. It shows no ads and fetches nothing. */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
