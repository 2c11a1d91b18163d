// Stand-in for the ad SDK's ueSdk, which the game brings; compiled for the build, the example
// and the tests only, and left out of the packaged jar. It serves no ads: a banner is one plain
// grey view, and every call it serves writes its name to the Android log under the tag "ueSdk".
package com.android.link.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class ueSdk {
    private static final String TAG = "ueSdk";
    private static boolean loopActive;
    private static View banner;

    private static void log(String call) {
        Log.i(TAG, call);
    }

    private static void answer(ueAdCallback callback, String call, boolean shown) {
        ueAdResult result = shown ? ueAdResult.OPEN : ueAdResult.NOT_SHOWN;
        log(call + " " + result);
        if (callback != null) callback.result(result, call);
    }

    public static void initApp(Application application) {
        log("initApp");
    }

    public static void initAd(Context context, String key, boolean debug, Provider provider) {
        loopActive = true;
        log("initAd");
    }

    public static void init(Activity activity) {
        log("init");
    }

    public static void showBanner(Activity activity, ViewGroup container, ueAdCallback callback, Provider provider) {
        if (container != null) {
            banner = new View(container.getContext());
            banner.setBackgroundColor(Color.GRAY);
            container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        }
        answer(callback, "showBanner", container != null);
    }

    public static void closeBanner(Provider provider) {
        if (banner != null && banner.getParent() != null) ((ViewGroup) banner.getParent()).removeView(banner);
        banner = null;
        log("closeBanner");
    }

    public static long getBannerLoopTime(Provider provider) {
        log("getBannerLoopTime");
        return 30 * 1000;
    }

    public static void showInsert(Activity activity, ueAdCallback callback, Provider provider) {
        answer(callback, "showInsert", activity != null);
    }

    public static void closeInsert(Provider provider) {
        log("closeInsert");
    }

    public static long getInsertRefreshTime(Provider provider) {
        log("getInsertRefreshTime");
        return 60 * 1000;
    }

    public static void showVideo(Activity activity, ueAdCallback callback, Provider provider) {
        answer(callback, "showVideo", activity != null);
    }

    public static long getVideoLoopTime(Provider provider) {
        log("getVideoLoopTime");
        return 90 * 1000;
    }

    public static void displayRewardVideo(Activity activity, ueAdCallback callback, Provider provider) {
        answer(callback, "displayRewardVideo", activity != null);
    }

    public static boolean isLoopActive(Provider provider) {
        log("isLoopActive " + loopActive);
        return loopActive;
    }
}
