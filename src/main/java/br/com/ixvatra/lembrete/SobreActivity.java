/*
 * Shows the about screen from its layout, then creates an AdsMob for this activity and starts its
 * banner once the content view is set.
 */
package br.com.ixvatra.lembrete;

import android.app.Activity;
import android.os.Bundle;

public class SobreActivity extends Activity {

    private AdsMob adsMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre);

        // Inicia o Ads Mob
        adsMob = new AdsMob(this);
        adsMob.initBanner();
    }

}
