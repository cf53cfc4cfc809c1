/*
 * Help screen that fills a native ad slot, preloads an interstitial, and sends its three buttons
 * through AdManager.showInterstitial before navigating. Home opens the main screen and finishes
 * this one, back only finishes, and the third button opens the mod list. Each navigation waits for
 * onInterstitialDone.
 */
package com.jalralio.recwi_ngle_thart;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class IoHowAcef extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fttryacthelpolxs);

        FrameLayout frameLayout = findViewById(R.id.getNatiMaxHelp);

        AdManager.loadNativeAd(this, frameLayout, new AdManager.NativeAdCallback() {
            @Override
            public void onNativeReady() {
                // As on the other screens, the extra image appears only when Ioxpalxhef.showFlag
                // equals "Yes", ignoring case.
                if (Ioxpalxhef.showFlag.equalsIgnoreCase("Yes")) {
                    // Change Button Visibility -> Visible
                    Glide.with(getApplicationContext()).load(Ioxpalxhef.imageLink).into((ImageView) findViewById(R.id.myMainview));
                    findViewById(R.id.myMainview).setVisibility(View.VISIBLE);
                    findViewById(R.id.myMainview).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);

                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);

                            // Set the data for the intent as the URL
                            browserIntent.setData(Uri.parse(Ioxpalxhef.adLink));

                            IoHowAcef.this.startActivity(browserIntent);
                        }
                    });
                }
            }
        });

        // Loaded here so the buttons below have an interstitial to show, since every action below
        // runs only from its done callback.
        AdManager.loadInterstitial(this);

        findViewById(R.id.hom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the download and activation screens, home here does not call
                // finishAffinity. Only this activity finishes, so earlier screens stay in the back
                // stack.
                AdManager.showInterstitial(new AdManager.InterstitialCallback() {
                    @Override
                    public void onInterstitialDone() {
                        startActivity(new Intent(getApplicationContext(), IolainActef.class));

                        finish();
                    }
                });

            }
        });

        findViewById(R.id.inbach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showInterstitial(new AdManager.InterstitialCallback() {
                    @Override
                    public void onInterstitialDone() {
                        finish();
                    }
                });
            }
        });

        findViewById(R.id.btnFromhelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdManager.showInterstitial(new AdManager.InterstitialCallback() {
                    @Override
                    public void onInterstitialDone() {
                        // This screen is not finished, so back from the mod list returns here.
                        startActivity(new Intent(getApplicationContext(), IoAllRwxef.class));

                    }
                });

            }
        });


    }
}
