/*
 * Runs the ad path once, as a host game and its Unity scripts would: SDK init and banner container
 * setup, then the calls Unity makes on AdWork. Between steps it prints the container's view count.
 * Log output goes to standard output, so the lines from ueSdk and UnityPlayer appear among the
 * step headings. It asserts nothing, so a run fails only if a call throws.
 */
package com.sdk.manager.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;

import com.ixsafen.FacebookPluginBase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the part of the game's Android start-up and of Unity's C# scripts, under
 * Robolectric, and prints what comes back. Run with {@code mvn -B test -Dtest=UnityHostExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        // Set before the first call so that every log line, initSdk's included, is echoed.
        ShadowLog.stream = System.out;

        System.out.println("== game start-up: AdUtil.initSdk, AdUtil.init");
        AdUtil.initSdk(RuntimeEnvironment.getApplication(), "example-key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The row that AdUtil.init added is the last child of the content view, and the banner
        // container is the row's first child. AdTest checks the same layout.
        ViewGroup row = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ViewGroup banner = (ViewGroup) row.getChildAt(0);
        System.out.println("ads active: " + AdWork.getInstance().getADStatus()
                + "; banner container holds " + banner.getChildCount() + " view(s)");

        System.out.println("== Unity: AdWork.showBanner, then 15 s on the main looper's clock");
        AdWork.getInstance().showBanner("");
        // 15 s passes the 14_300 ms at which the first looped banner appears after
        // AdWork.showBanner, so the next line should report one view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        System.out.println("banner shown: container holds " + banner.getChildCount() + " view(s)");

        System.out.println("== Unity: AdWork.showInsert");
        AdWork.getInstance().showInsert("");

        System.out.println("== Unity: AdWork.showRewardVideo(\"coins\")");
        AdWork.getInstance().showRewardVideo("coins");

        System.out.println("== Unity: AdWork.closeBanner");
        AdWork.getInstance().closeBanner();
        System.out.println("banner closed: container holds " + banner.getChildCount() + " view(s)");

        System.out.println("== Unity: FacebookPluginBase.instance().isSessionValid()");
        System.out.println("Facebook session valid: " + FacebookPluginBase.instance().isSessionValid());
    }
}
