/*
 * Shows the score of a lost game and an interstitial ad, then returns to the caller. onCreate goes
 * fullscreen, starts loading the ad with a listener that shows it once it has loaded, and writes
 * the "score" extra into the score text in the asset font. play ends the activity with
 * RESULT_CANCELED and no data.
 */
package com.dalvaro.twin.connect2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Fail extends Activity {

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since a window-feature request after it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fail);
        // getActionBar() returns null when the window has no action bar. The catch swallows that
        // exception, and the fullscreen flag has already been set by then.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActionBar().hide();
        } catch (Exception ex){
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Showing the ad from onAdLoaded makes it appear over this screen whenever loading
        // finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {

            }
        });

        Bundle extras = getIntent().getExtras();
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/UTM Cookies.ttf");
        // Without extras, the score text keeps its layout value.
        if (extras != null) {
            String value = extras.getString("score");
            TextView txt = findViewById(R.id.txtFailScore);
            txt.setTypeface(typeFace);
            txt.setText(value);
        }
    }

    public void displayInterstitial() {

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void play(View view){
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }
}
