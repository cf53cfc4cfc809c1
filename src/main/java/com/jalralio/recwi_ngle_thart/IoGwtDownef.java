/*
 * Downloads the selected mod's file into a folder on external storage, then passes the saved path
 * to IoActivaef. onCreate builds the downloader last. The download button goes through a reward
 * dialog and a rewarded ad before startDownload runs. startDownload requires storage permission,
 * then either calls b on the stored task id when c returns true for it, or builds and submits a
 * new request. DownloadProgressListener updates the status text and button from the downloader's
 * callbacks, and on completion rewires the button to open IoActivaef with the file path.
 */
package com.jalralio.recwi_ngle_thart;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import d.c.a.g_2;
import d.c.a.k;
import d.c.a.l;
import d.c.a.n;

import dmax.dialog.SpotsDialog;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class IoGwtDownef extends AppCompatActivity  {
    /**
     * The one permission requested in onCreate, and again by startDownload whenever it is still
     * missing.
     */
    private final static String[] PERMISSIONS =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Only key 0 is written, holding the id returned by downloader.a. startDownload reads it with
     * -1 as the default when nothing has been submitted yet.
     */
    public SparseIntArray taskIds = new SparseIntArray();
    public d.c.a.f_2 downloader;
    public TextView statusText;
    public Button downloadButton;
    ProgressDialog progressDialog;
    /**
     * Built from the external storage root when the activity is constructed, and passed to the
     * request builder as the target folder.
     */
    String gameFolder = Environment.getExternalStorageDirectory() + "/games/com.mojang/";
    Dialog dialog;

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Null and showing checks let onDestroy call this whether or not a progress dialog was ever
     * created.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Scans the values in order and returns the key of the first one equal to search, or 0 when
     * none matches. Example: with only 0→17 stored, keyForValue(17) returns 0.
     */
    private int keyForValue(int search) {
        for (int i = 0; i < taskIds.size(); i++)
            if (taskIds.valueAt(i) == search)
                return taskIds.keyAt(i);
        return 0;
    }

    public void startDownload() {
        // Without the permission it asks again and returns. The download starts only on a later
        // call, after the permission has been granted.
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            EasyPermissions.requestPermissions(this,"Download need external permission", 1, PERMISSIONS);
            return;
        }
        downloadButton.setEnabled(true);
        downloadButton.setText("LOADING…");

        // This is -1 before the first submission, and that -1 is passed to c as is.
        int taskId = taskIds.get(0, -1);



        if (downloader.c(taskId))
            downloader.b(taskId);
        else {
            g_2.b_2 builder = new g_2.b_2();
            // The URL comes from the same selectedPosition index that the list screen stored
            // before opening this one.
            builder.t(ItemAdapter.items.get(IoAllRwxef.selectedPosition).getGameUrl());
            // Each new request gets a fresh listener, so lastTime and lastBytes start at zero for
            // every download.
            builder.n(new DownloadProgressListener());
            builder.r(3);
            builder.m(gameFolder);
            builder.q(3, TimeUnit.SECONDS);
            builder.p(1, TimeUnit.SECONDS);
            builder.o(n.NORMAL);
            builder.k(1);

            // Only the latest id is kept; a new submission overwrites slot 0.
            taskIds.put(0, downloader.a(builder.l()));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fttrytownloolxs);

        // Asked as soon as the screen opens. startDownload checks again because the user may deny
        // the request here.
        EasyPermissions.requestPermissions(this,"Download need external permission", 1, PERMISSIONS);

        downloadButton =findViewById(R.id.stDownlo);
        statusText = findViewById(R.id.download_tv_speed0);

        // Indexes ItemAdapter.items with selectedPosition, so an out-of-range position throws here
        // during onCreate.
        Picasso.get().load(ItemAdapter.items.get(IoAllRwxef.selectedPosition).getImage())
                .placeholder(R.drawable.ftouatzakvixs)
                .fit()
                .centerCrop()
// asignar directamente al ImageView existente
                .into((ImageView) findViewById(R.id.slider));


        FrameLayout frameLayout = findViewById(R.id.sNatAffirnner);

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

                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);

                            // Set the data for the intent as the URL
                            browserIntent.setData(Uri.parse(Ioxpalxhef.adLink));

                            IoGwtDownef.this.startActivity(browserIntent);
                        }
                    });
                }
            }
        });


        findViewById(R.id.hom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // The unlock path is dialog, then rewarded ad, then startDownload. Cancelling only shows a
        // toast.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.showDialog(IoGwtDownef.this, "Download Now",
                        "Desbloquee este complemento viendo un anuncio",
                        new AdManager.OnVideoListener() {
                            @Override
                            public void onWatchVideo() {
                                AdManager.showRewarded(new AdManager.RewardedCallback() {
                                    @Override
                                    public void onRewardedDone() {

                                         startDownload();
                                    }
                                });
                            }
                        },
                        new AdManager.OnCancelListener() {
                            @Override
                            public void onCancel() {
                                Toast.makeText(IoGwtDownef.this, "This Addon need to be Unlocked first", Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });

        // Built at the end of onCreate. Clicks cannot arrive until onCreate returns, so
        // startDownload always sees downloader set.
        d.c.a.f_2.a builder = new d.c.a.f_2.a();
        builder.f(this);
        builder.g(l.g(new OkHttpClient.Builder().build()));
        builder.i(3);
        // Log sink with an empty body, so the downloader's messages are dropped.
        builder.h(new k() {
            @Override
            public void a(String msg) {

            }
        });

        downloader = builder.e();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        downloader.g();
        dismissProgress();
        dismissDialog();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Receives the downloader's callbacks. a reports failure, b records the start time and hides
     * the button, c shows the speed, d switches the button to activation, and e does nothing.
     */
    private class DownloadProgressListener implements d.c.a.a {
        private long lastTime = 0;
        private long lastBytes = 0;

        @Override
        public void a(int downloadId, int status, String message) {
            // Shows the button again so the user can retry through the same ad-gated listener.
            statusText.setText("Download failed.");
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText("Download");
        }

        @Override
        public void b(int downloadId, long totalBytes) {
            // Sets the baseline for the first speed sample in c; lastBytes stays at 0.
            lastTime = System.currentTimeMillis();
            downloadButton.setVisibility(View.GONE);
        }

        @Override
        public void c(int downloadId, long completeBytes, long totalBytes) {
            // Float math keeps the percentage from truncating to 0 early. If totalBytes is 0, the
            // division gives infinity or NaN, which the int cast turns into Integer.MAX_VALUE or
            // 0.
            int progress = (int) ((float) completeBytes * 100 / totalBytes);

            long now = System.currentTimeMillis();
            // Adding 1 ms keeps the divisor above zero when two samples arrive in the same
            // millisecond.
            int interval = (int) (now - lastTime + 1);
            long downloadBytes = completeBytes - lastBytes;
            // Example: 512000 new bytes with now - lastTime = 499 gives interval 500, so
            // 512000*1000/500 = 1024000 B/s, and the next line gives 1024000/1024 = 1000 kb/s.
            int bytesPerSecond = (int) (downloadBytes * 1000 / interval);
            int kbPerSecond = bytesPerSecond / 1024;

            lastBytes = completeBytes;
            lastTime = now;

            // The text updates only when keyForValue returns 0, which happens both for the id
            // stored under key 0 and for any id not stored at all.
            if (keyForValue(downloadId) == 0) {
                String text = "Downloading… /" + kbPerSecond + "kb/s";
                statusText.setText(text);
            }
        }

        @Override
        public void d(int downloadId, String filePath) {
            statusText.setText("Downloading is completed.");
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setEnabled(true);
            downloadButton.setText("Start Activating");

            // Replaces the ad-gated download listener, so after completion the button no longer
            // starts a download.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A local dialog, separate from the dialog field. It is not cancelable and
                    // stays up until the 2500 ms task dismisses it.
                    final AlertDialog dialog = new SpotsDialog(IoGwtDownef.this, "Activation…\n will Start…");
                    dialog.setCancelable(false);
                    dialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();

                            Intent i = new Intent(IoGwtDownef.this, IoActivaef.class);
                            // IoActivaef reads this extra as the file it sends to the other app.
                            i.putExtra("filePath", filePath);
                            startActivity(i);

                        }
                    }, 2500);



                }
            });
        }

        @Override
        public void e(int downloadId) {
        }
    }
}
