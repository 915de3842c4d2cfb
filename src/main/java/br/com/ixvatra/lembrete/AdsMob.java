/*
 * Wraps the Google Mobile Ads SDK for one Activity. initApp initializes the SDK with the app id
 * from resources. initBanner builds a banner and attaches it to the container with id adView in
 * that Activity. initIntersticial creates an interstitial ad that loads again after each close.
 * showIntersticial reads the interstitial field that initIntersticial sets, so it must be called
 * after it.
 */
package br.com.ixvatra.lembrete;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdsMob {

    private Activity contexto;
    private InterstitialAd mInterstitialAd;

    public AdsMob(Activity contexto) {
        this.contexto = contexto;
    }

    public void initApp() {
        MobileAds.initialize(contexto, contexto.getString(R.string.ads_id_app));
    }

    public void initBanner() {
        this.initBanner(AdSize.SMART_BANNER);
    }

    /**
     * The Activity's current layout must contain a view with id adView, otherwise layout is null
     * and addView throws.
     */
    public void initBanner(AdSize tamanho) {
        // Access the linearlayout
        LinearLayout layout = contexto.findViewById(R.id.adView);

        // Create an ad.
        AdView adView = new AdView(contexto);
        adView.setAdSize(tamanho);
        adView.setAdUnitId(contexto.getString(R.string.ads_id_banner));

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // Add the AdView to the view hierarchy.
        layout.addView(adView);
    }

    public void  initIntersticial() {
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(contexto);
        mInterstitialAd.setAdUnitId(contexto.getString(R.string.ads_id_intersticial));
        // Loading again on close keeps an ad ready for the next showIntersticial call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        this.requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void showIntersticial() {
        // If the ad has not finished loading, nothing is shown and the call is silently ignored.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
