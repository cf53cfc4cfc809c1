/*
 * Main screen. It preloads interstitial and rewarded ads, fills the native slot with an optional
 * extra image, and links to the help screen and a rating dialog. Back is intercepted by an exit
 * prompt: its Exit button closes the task's activities, and its positive button opens the rating
 * dialog instead of leaving.
 */
package com.jalralio.recwi_ngle_thart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class IolainActef extends AppCompatActivity {
    @Override
    public void onBackPressed() {

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Before you go!")
                .setMessage("Please Rate and Review our app on Google Play!")
                .setIcon(R.mipmap.ic_launcher)
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes this activity and any below it with the same affinity, so the
                        // app's screens in this task close.
                        finishAffinity();
                    }
                }).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same construction as the rate button in onCreate. The alert closes and
                        // the app stays open.
                        d.b.b.d_2.f_2 rateDialog = new d.b.b.d_2.f_2(getPackageName(), getString(R.string.app_name));
                        rateDialog.a().show(getFragmentManager(), "plain-dialog");
                    }
                }).create();
        alertDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fttryactmainolxs);

        // Among these screens the rewarded ad is loaded only here. The download and activation
        // screens call showRewarded and depend on this load.
        AdManager.loadInterstitial(this);
        AdManager.loadRewarded(this);

        FrameLayout frameLayout = findViewById(R.id.xNatiMain);

        AdManager.loadNativeAd(this, frameLayout, new AdManager.NativeAdCallback() {
            @Override
            public void onNativeReady() {
                // Compares against lowercase "yes" ignoring case, so it matches the same values as
                // the "Yes" checks on the other screens.
                if (Ioxpalxhef.showFlag.equalsIgnoreCase("yes")) {
                    // Change Button Visibility -> Visible
                    Glide.with(IolainActef.this).load(Ioxpalxhef.imageLink).into((ImageView) findViewById(R.id.viewMyA));
                    findViewById(R.id.viewMyA).setVisibility(View.VISIBLE);
                    findViewById(R.id.viewMyA).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);

                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);

                            // Set the data for the intent as the URL
                            browserIntent.setData(Uri.parse(Ioxpalxhef.adLink));

                            IolainActef.this.startActivity(browserIntent);
                        }
                    });
                }
            }
        });

        // Opens help directly, while sSTarGet below reaches the same screen only after an
        // interstitial.
        findViewById(R.id.hGetToUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), IoHowAcef.class));
            }
        });


        findViewById(R.id.sRatApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new rating dialog on every tap and shows it under the "plain-dialog"
                // tag through the platform fragment manager.
                d.b.b.d_2.f_2 dialog = new d.b.b.d_2.f_2(getPackageName(), getString(R.string.app_name));
                dialog.a().show(getFragmentManager(), "plain-dialog");
            }
        });

        findViewById(R.id.sSTarGet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdManager.showInterstitial(new AdManager.InterstitialCallback() {
                    @Override
                    public void onInterstitialDone() {
                        startActivity(new Intent(getApplicationContext(), IoHowAcef.class));

                    }
                });

            }
        });

    }
}
