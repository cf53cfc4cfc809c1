/*
 * Keeps one interstitial and one rewarded full-screen ad from AdNetwork in static fields, each
 * next to the activity it was loaded for, and shows them through callbacks. A show takes the
 * stored ad, clears its field, and once AdNetwork reports the ad closed it calls the caller back
 * and loads a fresh ad for the same activity. With no ad stored, the callback runs at once, so a
 * load must come before a show for any ad to appear. loadNativeAd fills a frame with a native ad
 * view, and showDialog lets the user choose between watching a video and cancelling.
 */
package com.jalralio.recwi_ngle_thart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import adnetwork.AdNetwork;

/**
 * The ads between the screens, and the address of the data document. One interstitial and one
 * rewarded ad are kept loaded; each is loaded again once it has been shown.
 */
public class AdManager {
    /**
     * Set by the launcher screen from the data_url string before its request, and null until then.
     */
    public static String dataUrl;
    private static AdNetwork.FullScreenAd interstitial;
    private static AdNetwork.FullScreenAd rewarded;
    /**
     * Each show uses the activity stored by the last load of its kind, both to show the ad and to
     * reload it after the close.
     */
    private static Activity interstitialActivity;
    private static Activity rewardedActivity;

    public interface NativeAdCallback {
        void onNativeReady();
    }

    public interface InterstitialCallback {
        void onInterstitialDone();
    }

    public interface RewardedCallback {
        void onRewardedDone();
    }

    public interface OnVideoListener {
        void onWatchVideo();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public static void loadInterstitial(Activity activity) {
        interstitialActivity = activity;
        interstitial = AdNetwork.load(activity, false);
    }

    public static void loadRewarded(Activity activity) {
        rewardedActivity = activity;
        rewarded = AdNetwork.load(activity, true);
    }

    public static void loadNativeAd(Activity activity, FrameLayout frameLayout, NativeAdCallback callback) {
        // Clearing first means a second call for the same frame still leaves only one ad view in
        // it.
        frameLayout.removeAllViews();
        frameLayout.addView(AdNetwork.nativeAdView(activity));
        // Runs right after the view is added, without waiting for any ad content.
        callback.onNativeReady();
    }

    /**
     * Calls back once the interstitial has closed, or at once when none is loaded.
     */
    public static void showInterstitial(final InterstitialCallback callback) {
        if (interstitial == null) {
            callback.onInterstitialDone();
            return;
        }
        AdNetwork.FullScreenAd ad = interstitial;
        // Because the field is cleared before showing, a second call while this ad is up finds
        // null and calls back at once, so the same ad is never shown twice.
        interstitial = null;
        ad.show(interstitialActivity, new AdNetwork.AdListener() {
            @Override
            public void onAdClosed(boolean rewardEarned) {
                callback.onInterstitialDone();
                // The reload comes after the callback and uses the activity stored at the last
                // load.
                loadInterstitial(interstitialActivity);
            }
        });
    }

    /**
     * Calls back once the reward is earned and the ad has closed, or at once when none is loaded.
     */
    public static void showRewarded(final RewardedCallback callback) {
        if (rewarded == null) {
            callback.onRewardedDone();
            return;
        }
        AdNetwork.FullScreenAd ad = rewarded;
        rewarded = null;
        ad.show(rewardedActivity, new AdNetwork.AdListener() {
            @Override
            public void onAdClosed(boolean rewardEarned) {
                // A close without the reward skips the callback, so the caller's next step does
                // not run for that ad. The reload still happens.
                if (rewardEarned) {
                    callback.onRewardedDone();
                }
                loadRewarded(rewardedActivity);
            }
        });
    }

    /**
     * The positive button runs onVideo and the negative button runs onCancel. Both listeners are
     * called without a null check, so neither may be null.
     */
    public static void showDialog(Activity activity, String title, String message,
                                  final OnVideoListener onVideo, final OnCancelListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Watch Video", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onVideo.onWatchVideo();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel.onCancel();
                    }
                })
                .show();
    }
}
