package adnetwork;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network's SDK (ads are not rebuilt here). Its full-screen ads show nothing:
 * once shown they report closed, and a rewarded one the reward earned, through the main looper
 * after the call returns. Its native ad is a plain view that says "Ad".
 */
public class AdNetwork {

    public interface AdListener {
        void onAdClosed(boolean rewardEarned);
    }

    public static class FullScreenAd {
        private final boolean rewarded;

        FullScreenAd(boolean rewarded) {
            this.rewarded = rewarded;
        }

        public void show(Activity activity, final AdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdClosed(rewarded);
                }
            });
        }
    }

    public static FullScreenAd load(Context context, boolean rewarded) {
        return new FullScreenAd(rewarded);
    }

    public static View nativeAdView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }
}
