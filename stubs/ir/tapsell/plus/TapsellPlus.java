// Stand-in for the Tapsell Plus ad service (not served by any registry). No network: a request
// loads an ad for its zone at once; showing a loaded zone uses its ad up, logs it under the tag
// TapsellPlus and reports what a watched ad would (rewarded for a rewarded video, then closed);
// a zone with nothing loaded answers onError. Banners and native ads put a plain view into their
// container. Answers arrive on the main looper, as the real service's do.
package ir.tapsell.plus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class TapsellPlus {

    /** Loaded zones, each mapped to whether its ad is a rewarded one. */
    private static final Map<String, Boolean> loaded = new HashMap<>();

    private TapsellPlus() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void load(String zoneId, boolean rewarded, AdRequestCallback callback) {
        loaded.put(zoneId, rewarded);
        post(callback::response);
    }

    public static void requestInterstitial(Activity activity, String zoneId, AdRequestCallback callback) {
        load(zoneId, false, callback);
    }

    public static void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        load(zoneId, true, callback);
    }

    public static void requestNativeBanner(Activity activity, String zoneId, AdRequestCallback callback) {
        load(zoneId, false, callback);
    }

    public static void showAd(Activity activity, String zoneId, AdShowListener listener) {
        Boolean rewarded = loaded.remove(zoneId);
        post(() -> {
            if (rewarded == null) {
                listener.onError("No ad is loaded for zone " + zoneId);
                return;
            }
            Log.i("TapsellPlus", "shown " + zoneId);
            if (rewarded) {
                listener.onRewarded();
            }
            listener.onClosed();
        });
    }

    public static AdHolder createAdHolder(Activity activity, ViewGroup container, int layoutId) {
        return new AdHolder(container, layoutId);
    }

    public static void showAd(Activity activity, AdHolder holder, String zoneId) {
        if (loaded.remove(zoneId) != null) {
            holder.container.removeAllViews();
            LayoutInflater.from(activity).inflate(holder.layoutId, holder.container, true);
        }
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String zoneId,
                                    TapsellPlusBannerType type, AdRequestCallback callback) {
        TextView banner = new TextView(activity);
        banner.setText("Ad " + type.name().substring(7));
        container.removeAllViews();
        container.addView(banner);
        post(callback::response);
    }
}
