/*
 * Shows the selected mod's image and runs a timed "activation" after a rewarded ad. After that,
 * the start button sends the downloaded file to another app. onCreate binds the views and wires
 * the ad callbacks. The start button's first listener calls startActivation, whose delayed task
 * swaps that listener for one that shows a progress dialog and sends the file from the "filePath"
 * extra through a content URI. The image index comes from the static IoAllRwxef.selectedPosition
 * and the path from the intent that IoGwtDownef starts, so both must be set before this screen
 * opens.
 */
package com.jalralio.recwi_ngle_thart;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.File;

public class IoActivaef extends AppCompatActivity {
    /**
     * Built during construction on the main thread, so it is bound to the main looper and its
     * delayed tasks may touch views.
     */
    Handler handler = new Handler();
    /**
     * Holds the task posted by the latest startActivation call; each call replaces it with a new
     * one.
     */
    Runnable activationTask;
    private ProgressBar loadingBar;
    private TextView statusText;
    private Button startButton;

    /**
     * Hides the button and shows the bar, then restores the button with a new label and listener
     * after a fixed delay. The views must already be bound by onCreate, because they are used here
     * without null checks.
     */
    public void startActivation() {
        // ocultar botón y mostrar mensaje
        startButton.setVisibility(View.GONE);
        statusText.setText("Activating Now...Please Wait");

        // mostrar barra de carga
        loadingBar.setVisibility(View.VISIBLE);

        // crear tarea de activación con retraso
        activationTask = new Runnable() {
            @Override
            public void run() {
                // ocultar barra de carga y mostrar botón
                startButton.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                startButton.setText("PLAY MCPE");
                // Replaces the listener set in onCreate, so later taps send the file instead of
                // showing the reward dialog again.
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Not cancelable, so it stays up until the 3000 ms task below dismisses
                        // it.
                        final AlertDialog dialog = new SpotsDialog(IoActivaef.this, "Checking…\n Game will be launched…");
                        dialog.setCancelable(false);
                        dialog.show();
                        // Only the dialog swap and the rating dialog wait for this 3000 ms timer.
                        // The file intent below is sent at once, so the chooser can appear while
                        // the progress dialog is still up.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                new d.b.b.d_2.f_2(getPackageName(), getString(R.string.app_name)).a()
                                        .show(getFragmentManager(), "plain-dialog");
                            }
                        }, 3000);

                        try {

                            // With no "filePath" extra, getStringExtra returns null and File's
                            // constructor throws NullPointerException. The catch below only prints
                            // that exception.
                            File modFile = new File(getIntent().getStringExtra("filePath"));
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The authority is the package name plus ".provider" and must match a
                            // provider declared for this app. A file outside that provider's
                            // configured paths makes getUriForFile throw IllegalArgumentException,
                            // which is also only printed.
                            intent.setDataAndType(FileProvider.getUriForFile(IoActivaef.this, getPackageName() + ".provider", modFile), "application/mcworld");
                            // Lets the receiving activity read the content URI without holding any
                            // file permission of its own.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Limits the target to one package. The chooser then lists only that
                            // package's matching activities.
                            intent.setPackage("com.mojang.minecraftpe");
                            startActivity(Intent.createChooser(intent, "Import"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        };

        // The UI stays in its loading state for this whole 6866 ms delay before the task above
        // runs.
        handler.postDelayed(activationTask, 6866);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fttryactivadaolxs);

        // These lookups must happen before any click can reach startActivation, which relies on
        // all three fields.
        loadingBar = findViewById(R.id.xActivarogress);
        statusText = findViewById(R.id.download_tv_speed0);
        startButton = findViewById(R.id.stDownlo);


        // The image comes from ItemAdapter.items at selectedPosition, so that index must be in
        // range when this screen opens.
        Picasso.get().load(ItemAdapter.items.get(IoAllRwxef.selectedPosition).getImage())
                .placeholder(R.drawable.ftouatzakvixs)
                .fit()
                .centerCrop()
// asignar directamente al ImageView existente
                .into((ImageView) findViewById(R.id.sliderActiva));

//// native
        FrameLayout frameLayout = findViewById(R.id.sNatAffirnner);

        // The extra image is shown only when Ioxpalxhef.showFlag equals "Yes", ignoring case. Any
        // other value leaves myMainview untouched.
        AdManager.loadNativeAd(this, frameLayout, new AdManager.NativeAdCallback() {
            @Override
            public void onNativeReady() {
                if (Ioxpalxhef.showFlag.equalsIgnoreCase("Yes")) {
                    // Change Button Visibility -> Visible
                    Glide.with(getApplicationContext()).load(Ioxpalxhef.imageLink).into((ImageView) findViewById(R.id.myMainview));
                    findViewById(R.id.myMainview).setVisibility(View.VISIBLE);
                    findViewById(R.id.myMainview).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent browserIntent = new Intent();
                            browserIntent.setAction(Intent.ACTION_VIEW);

                            // Restricts the view intent to activities that can open a link from a
                            // browser.
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);

                            // Set the data for the intent as the URL
                            browserIntent.setData(Uri.parse(Ioxpalxhef.adLink));

                            IoActivaef.this.startActivity(browserIntent);
                        }
                    });
                }
            }
        });

        findViewById(R.id.hom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the main screen, then finishAffinity finishes this activity and those
                // below it in the task, so back from the main screen does not return here.
                Intent i = new Intent(getApplicationContext(), IolainActef.class);
                startActivity(i);
                finishAffinity();
            }
        });

        findViewById(R.id.inbach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unlock path is dialog, then rewarded ad, then startActivation. Cancelling
                // only shows a toast and leaves the button unchanged.
                AdManager.showDialog(IoActivaef.this, "Activate Now",
                        "Desbloquee este complemento viendo un anuncio",
                        new AdManager.OnVideoListener() {
                            @Override
                            public void onWatchVideo() {
                                AdManager.showRewarded(new AdManager.RewardedCallback() {
                                    @Override
                                    public void onRewardedDone() {

                                        startActivation();
                                    }
                                });
                            }
                        },
                        new AdManager.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                Toast.makeText(IoActivaef.this, "This Addon need to be Unlocked first", Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });
    }
}
