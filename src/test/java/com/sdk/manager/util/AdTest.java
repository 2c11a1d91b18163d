/*
 * Robolectric tests that drive AdUtil and AdWork on a built Activity and judge the outcome from
 * three things: the banner container, read by reflection from AdClass's private mAdView; the
 * listener results collected in results; and counts of the exact log lines written by ueSdk and
 * UnityPlayer. Before each test, startUp clears the AdClass singleton, sets AdWork.status true and
 * calls initSdk. Timers are tested on the main looper's virtual clock. Each loop test idles to one
 * millisecond short of a delay and then adds one more, which pins the delay exactly.
 */
package com.sdk.manager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.link.sdk.ueAdResult;
import com.android.link.sdk.ueSdk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs of AdUtil and AdWork, through AdClass to the ueSdk stand-in, read from the views in the
 * banner container and from what the stand-ins log.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Rebuilt in startUp for each test. Tests that need a second activity build it with
     * newActivity.
     */
    private Activity activity;
    /**
     * Every listener in a test adds to this one list, so its size counts deliveries. JUnit builds
     * a new test object per test, so the list starts empty.
     */
    private final List<ueAdResult> results = new ArrayList<>();

    /**
     * The payment test also calls this in the middle of a run to imitate a relaunch. It resets no
     * logs, so served counts from before the call carry over.
     */
    @Before
    public void startUp() throws Exception {
        // The singletons outlive a test: start each one as a fresh start-up of the game.
        setField(AdClass.class, null, "instance", null);
        // Some tests set this static flag false, and it would otherwise stay false for the tests
        // that follow.
        AdWork.status = true;
        // This is the single initAd call that the init test expects to find in the log.
        AdUtil.initSdk(RuntimeEnvironment.getApplication(), "key");
        activity = newActivity();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so
     * android.R.id.content exists and can take child views.
     */
    private static Activity newActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pass a null target for a static field. Unlike getField, this looks the name up on any given
     * class.
     */
    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * The name is looked up on AdClass only, so the target must be an AdClass instance, or null
     * for a static field.
     */
    private static Object getField(Object target, String name) throws Exception {
        Field field = AdClass.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * ueSdk.showBanner adds its banner view to the group it is given. Tests therefore read this
     * group's child count as the number of banners added and not yet removed.
     */
    private static ViewGroup container() throws Exception {
        return (ViewGroup) getField(AdClass.getInstance(), "mAdView");
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due by then. With
     * idle(0), only tasks already due are run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Only messages that match exactly are counted, so a line with extra text is not counted.
     */
    private static int count(String tag, String message) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.equals(message)) n++;
        return n;
    }

    /**
     * ueSdk.answer logs "<call> OPEN" only when the call had a container or an activity, so this
     * counts ads served rather than attempts. A "showBanner NOT_SHOWN" line is not counted.
     */
    private static int served(String call) {
        return count("ueSdk", call + " OPEN");
    }

    // Jobs 1 and 11: start-up init, ad state.
    @Test
    public void initSdkTurnsAdsOnAndSkipsNullApplicationOrEmptyKey() {
        assertEquals(1, count("ueSdk", "initAd"));
        assertTrue(AdUtil.isAdActive());
        assertTrue(AdWork.getInstance().getADStatus());
        // Each of these two calls has one bad argument, and neither may reach ueSdk.initAd, so the
        // count stays at one.
        AdUtil.initSdk(null, "key");
        AdUtil.initSdk(RuntimeEnvironment.getApplication(), "");
        assertEquals(1, count("ueSdk", "initAd"));
    }

    // Job 2, and only the first init builds the container.
    @Test
    public void initBuildsScaledBannerRowOnceAndLaterInitOnlySwitchesActivity() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER, 0.5f, 0.8f);
        // Exactly one view is added to the content: the row that holds the banner container.
        assertEquals(before + 1, content.getChildCount());
        ViewGroup row = (ViewGroup) content.getChildAt(before);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) row.getLayoutParams()).gravity);
        View banner = row.getChildAt(0);
        assertSame(container(), banner);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The banner is as wide as the shorter screen side. On a 480 by 800 screen that is 480.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        assertEquals(width, banner.getLayoutParams().width);
        // With a width of 480, pivot X is 240, so a scale of 0.5 draws the banner 240 pixels wide
        // about its centre.
        assertEquals(width / 2, banner.getPivotX(), 0f);
        assertEquals(100f, banner.getPivotY(), 0f);
        assertEquals(0.5f, banner.getScaleX(), 0f);
        assertEquals(0.8f, banner.getScaleY(), 0f);

        Activity next = newActivity();
        ViewGroup nextContent = next.findViewById(android.R.id.content);
        int nextBefore = nextContent.getChildCount();
        // A later init on another activity adds no row there. The same container stays, and only
        // AdClass's mActivity moves to the new activity.
        AdUtil.init_WM(next, Gravity.TOP, Gravity.START);
        assertEquals(nextBefore, nextContent.getChildCount());
        assertSame(banner, container());
        assertSame(next, getField(AdClass.getInstance(), "mActivity"));
    }

    // Job 3.
    @Test
    public void initWmAddsContainerAsItsOwnWindow() throws Exception {
        AdUtil.init_WM(activity, Gravity.TOP, Gravity.END, 2f, 2f);
        // Runs the work already queued on the main looper before the row's window attachment is
        // checked.
        idle(0);
        View row = (View) container().getParent();
        assertTrue(row.isAttachedToWindow());
        // The row, not the container, is the root of the added window, so it holds the
        // WindowManager layout params.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) row.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.END, params.gravity);
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Masking checks that both flags are set while allowing other flags too.
        assertEquals(flags, params.flags & flags);
        assertEquals(2f, container().getScaleX(), 0f);
    }

    // Job 4, and a banner shows only while AdWork.status is true.
    @Test
    public void showBannerReplacesThePreviousBannerWhileStatusIsTrue() throws Exception {
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdUtil.showBanner((result, s) -> results.add(result));
        // After two shows there is still one banner, yet each listener got a result, so the second
        // show replaced the first.
        AdUtil.showBanner((result, s) -> results.add(result));
        assertEquals(1, container().getChildCount());
        assertEquals(2, results.size());
        assertEquals(ueAdResult.OPEN, results.get(0));
        // offLoopBanner also removes the shown banner, so the container is empty before showBanner
        // is called with status false.
        AdUtil.offLoopBanner();
        AdWork.status = false;
        AdUtil.showBanner((result, s) -> results.add(result));
        assertEquals(0, container().getChildCount());
        // With status false, showBanner neither adds a view nor answers its listener.
        assertEquals(2, results.size());
    }

    // Job 5: nothing before 14 s, a banner after it, another every loop time, none once off.
    @Test
    public void bannerLoopShowsAfterFirstDelayThenEachLoopTimeUntilTurnedOff() throws Exception {
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdUtil.onLoopBanner();
        // A second start, as on each resume, replaces the running loop rather than adding one.
        AdUtil.onLoopBanner();
        // Idling 13_999 ms and then 1 ms pins the first show to exactly 14_000 ms. A show at
        // either neighbouring millisecond fails one of the two asserts.
        idle(13_999);
        assertEquals(0, served("showBanner"));
        idle(1);
        assertEquals(1, served("showBanner"));
        assertEquals(1, container().getChildCount());
        // ueSdk returns 30_000 here, so the second banner falls due at 44_000 ms.
        idle(ueSdk.getBannerLoopTime(null));
        assertEquals(2, served("showBanner"));
        AdUtil.offLoopBanner();
        assertEquals(0, container().getChildCount());
        // 600_000 ms spans twenty loop times of 30_000 ms, so any timer still running would raise
        // the count.
        idle(600_000);
        assertEquals(2, served("showBanner"));
    }

    // Job 6.
    @Test
    public void showInsertAnswersTheListenerOrLogsTheResult() {
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdUtil.showInsert((result, s) -> results.add(result));
        assertEquals(ueAdResult.OPEN, results.get(0));
        // With no listener, the result goes to the log under tag AD-showInsert, in text built from
        // the result name and the ueSdk call name.
        AdUtil.showInsert();
        assertEquals(1, count("AD-showInsert", "showInsert: ueAdResult=OPEN:s=showInsert"));
    }

    // Job 7: nothing before 50 s, shows after it, skips while the SDK loop is inactive, none once off.
    @Test
    public void insertLoopShowsAfterFirstDelaySkipsWhileInactiveAndStopsWhenOff() throws Exception {
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdUtil.onLoopInsert();
        // A second start, as on each resume, replaces the running loop rather than adding one.
        AdUtil.onLoopInsert();
        // The first insert falls due at exactly 50_000 ms.
        idle(49_999);
        assertEquals(0, served("showInsert"));
        idle(1);
        assertEquals(1, served("showInsert"));
        // 60_000 ms in ueSdk.
        long refresh = ueSdk.getInsertRefreshTime(null);
        // With loopActive false, ueSdk.isLoopActive answers false. The next refresh must then skip
        // its show, but the loop keeps running.
        setField(ueSdk.class, null, "loopActive", false);
        idle(refresh);
        assertEquals(1, served("showInsert"));
        // initSdk reaches ueSdk.initAd, which sets loopActive back to true, so the following
        // refresh serves a second insert.
        AdUtil.initSdk(RuntimeEnvironment.getApplication(), "key");
        idle(refresh);
        assertEquals(2, served("showInsert"));
        AdUtil.offLoopInsert();
        idle(600_000);
        assertEquals(2, served("showInsert"));
    }

    // Job 8: both forms, and a null activity does nothing.
    @Test
    public void showRewardVideoServesBothFormsAndSkipsNullActivity() {
        // If the call had reached ueSdk with this listener, ueSdk would have answered NOT_SHOWN
        // and the list would hold one entry.
        AdUtil.showRewardVideo(null, (result, s) -> results.add(result));
        assertEquals(0, results.size());
        AdUtil.showRewardVideo(activity, (result, s) -> results.add(result));
        assertEquals(1, served("displayRewardVideo"));
        AdUtil.showRewardVideo((result, s) -> results.add(result));
        assertEquals(1, served("showVideo"));
        // Index 1 holds the showVideo answer; index 0 holds displayRewardVideo's.
        assertEquals(ueAdResult.OPEN, results.get(1));
    }

    // Job 9: nothing before 80 s, a video after it, another every loop time, none once off.
    @Test
    public void videoLoopShowsAfterFirstDelayThenEachLoopTimeUntilTurnedOff() {
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdUtil.onLoopVideo((result, s) -> results.add(result));
        // A second start, as on each resume, replaces the running loop rather than adding one.
        AdUtil.onLoopVideo((result, s) -> results.add(result));
        // The first video falls due at exactly 80_000 ms. Here the listener calls are counted, not
        // the log lines.
        idle(79_999);
        assertEquals(0, results.size());
        idle(1);
        assertEquals(1, results.size());
        // ueSdk returns 90_000 ms, so the second video comes at 170_000 ms.
        idle(ueSdk.getVideoLoopTime(null));
        assertEquals(2, results.size());
        AdUtil.offLoopVideo();
        idle(600_000);
        assertEquals(2, results.size());
    }

    // Job 10: a payment stops loops and inserts after the next start-up; an empty price is ignored.
    @Test
    public void paymentStopsLoopsAndInsertsAfterNextStartUpAndEmptyPriceIsIgnored() throws Exception {
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdUtil.payRecord(activity, "6.00");
        // An empty price must not record anything or undo the payment of 6.00 just recorded.
        AdUtil.payRecord(activity, "");
        AdUtil.showInsert();
        // In the same run as the payment, inserts are still served.
        assertEquals(1, served("showInsert"));
        // The payment must survive this relaunch, so it is not held in anything startUp resets.
        startUp();
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdUtil.showInsert();
        AdUtil.onLoopBanner();
        AdUtil.onLoopInsert();
        AdUtil.onLoopVideo((result, s) -> results.add(result));
        idle(600_000);
        // The count is still the one insert from before the relaunch. In 600_000 ms there is no
        // banner and no video listener call either.
        assertEquals(1, served("showInsert"));
        assertEquals(0, served("showBanner"));
        assertEquals(0, results.size());
    }

    // Job 12: the loop starts 300 ms after showBanner; closeBanner closes it and blocks banners.
    @Test
    public void unityShowBannerStartsLoopAndCloseBannerBlocksBannersUntilShownAgain() throws Exception {
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdWork.getInstance().showBanner("");
        // Idling 14_299 ms and then 1 ms shows that the loop starts 300 ms after the call. Its
        // first banner comes 14_000 ms after that, at 14_300 ms.
        idle(14_299);
        assertEquals(0, served("showBanner"));
        idle(1);
        assertEquals(1, container().getChildCount());
        AdWork.getInstance().closeBanner();
        assertEquals(0, container().getChildCount());
        // After closeBanner, a direct showBanner adds nothing, and no loop brings a banner back
        // within 600_000 ms.
        AdUtil.showBanner(null);
        idle(600_000);
        assertEquals(1, served("showBanner"));
        // Calling AdWork.showBanner again lifts the block, so the direct show just after adds a
        // banner at once.
        AdWork.getInstance().showBanner("");
        AdUtil.showBanner(null);
        assertEquals(1, container().getChildCount());
    }

    // Job 13.
    @Test
    public void unityShowInsertServesAnInterstitial() {
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdWork.getInstance().showInsert("");
        assertEquals(1, served("showInsert"));
    }

    // Job 14, and a video that does not open sends nothing to Unity.
    @Test
    public void unityRewardVideoReportsOpenVideoToUnityOnly() {
        // Before init the video does not open, and no line may reach the Unity log.
        AdWork.getInstance().showRewardVideo("coins");
        assertEquals(0, ShadowLog.getLogsForTag("Unity").size());
        AdUtil.init(activity, Gravity.BOTTOM, Gravity.CENTER);
        AdWork.getInstance().showRewardVideo("coins");
        // UnityPlayer logs in the form gameObject.method(message). This line names the game object
        // ADMonoBehaviour and the method OnVedioCallback, with the reward name passed in as the
        // message.
        assertEquals(1, count("Unity", "ADMonoBehaviour.OnVedioCallback(coins)"));
    }
}
