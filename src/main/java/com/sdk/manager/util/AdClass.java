/*
 * Wraps the ueSdk ad library behind one process-wide object. init starts the SDK with an
 * application and API key, and initAct or initAct_WM attach a banner container to an Activity
 * once. The show and loop methods then pass that activity and container to ueSdk. Banner,
 * interstitial and video loops each run a self-rescheduling Runnable on a main-looper Handler,
 * first after a fixed delay and then at an interval the SDK reports. A purchase price saved in
 * SharedPreferences sets isPayEmpty false at activity init, which stops loops from being scheduled
 * and interstitials from showing.
 */
package com.sdk.manager.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.link.sdk.Provider;
import com.android.link.sdk.ueAdCallback;
import com.android.link.sdk.ueSdk;

public class AdClass {

        /**
         * Monitor object for getOrCreateInstance; a zero-length array serves as a cheap lock.
         */
        private static final byte[] LOCK = new byte[0];
        private static AdClass instance;
        private static final String PAY_RECORDER = "ue_pay_recorder";
        /**
         * Every ueSdk call in this class passes this provider, and nothing here reassigns it.
         */
        private Provider provider=Provider.csj;
        /**
         * All three handlers use the main looper, so the loop Runnables always run on the UI
         * thread that owns the banner views.
         */
        private Handler mHandler;
        private Handler mInsertHandler , mVideoHandler;
        private Runnable mBannerRunnable;
        private Runnable mInsertRunnable;
        private Runnable mVideoRunnable;
        private Activity mActivity;
        private LinearLayout mAdView;
        /**
         * Initial delays in milliseconds before each loop's first run: 14 000 for banners, 80 000
         * for video and 50 000 for interstitials; later runs use intervals from the SDK.
         */
        private int FirstBannerTime = 14 * 1000, FirstVideoLoopTime = 80 * 1000 , FirstInsertLoopTime = 50 * 1000;//首次循环
        /**
         * isPayEmpty starts true and is recomputed only in initPayRecord; isInit lets initAct and
         * initAct_WM build views only on their first call.
         */
        private boolean isPayEmpty = true, isInit = false; //是否付费内购买过商品

        private AdClass() {
            mHandler = new Handler(Looper.getMainLooper());
            mInsertHandler = new Handler(Looper.getMainLooper());
            mVideoHandler = new Handler(Looper.getMainLooper());
            // Empty placeholders; each onLoop method replaces its Runnable before posting
            // anything.
            mBannerRunnable = () -> {

            };

            mInsertRunnable = () -> {

            };

            mVideoRunnable = () -> {

            };
        }

        public static AdClass getInstance() {
            return getOrCreateInstance();
        }

        private static AdClass getOrCreateInstance() {
            // Synchronized so that concurrent first calls still produce a single AdClass.
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AdClass();
                }
                return instance;
            }
        }

        void init(Application context, String apiKey) {
            // Any Throwable from the SDK is caught here, so this method returns normally whether
            // or not init succeeded.
            try {
                ueSdk.initApp(context);
                ueSdk.initAd(context, apiKey,false,provider);
            } catch (Throwable e) {
            }
        }

        void initAct(Activity activity, int gravity, int gravityContent) {
            // These overloads use an unscaled banner, with scale 1.0 on both axes.
            initAct(activity, gravity, gravityContent,1.0f,1.0f);
        }
        void initAct_WM(Activity activity, int gravity, int gravityContent) {
            initAct_WM(activity, gravity, gravityContent,1.0f,1.0f);
        }

        void initAct(Activity activity, int gravity, int gravityContent , float scaleX , float scaleY) {
            try {
                // mActivity is updated on every call, even when isInit skips the setup below, so
                // later show calls use the most recent activity.
                mActivity = activity;
                if (isInit) return;
                isInit = true;
                // Fallback size used if no WindowManager is returned; the width becomes the banner
                // container width.
                int screenWidth = 720, screenHeight = 1280;//获取设备屏幕宽高
                WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    screenWidth = displayMetrics.widthPixels;
                    screenHeight = displayMetrics.heightPixels;
                    // Caps the width to the shorter side so the banner keeps a portrait width in
                    // landscape; for example, 2400x1080 gives 1080.
                    if (screenWidth > screenHeight) screenWidth = screenHeight;
                }
                // A full-width wrapper is added over the activity content; gravity places the
                // wrapper, for example at the top or bottom, and gravityContent aligns the ad view
                // inside it.
                LinearLayout gravityIn = new LinearLayout(mActivity);
                final FrameLayout.LayoutParams al = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                gravityIn.setGravity(gravityContent);
                al.gravity = gravity;
                mActivity.addContentView(gravityIn, al);
                mAdView = new LinearLayout(mActivity);
                // Runs after mAdView is created, because AdViewScale skips a null view.
                AdViewScale(gravity,gravityContent,screenWidth,scaleX,scaleY);
                LinearLayout.LayoutParams adLayout = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                gravityIn.addView(mAdView, adLayout);
                ueSdk.init(activity);
                // The stored purchase is read only here, once per process, so loops started before
                // activity init still see the default isPayEmpty of true.
                initPayRecord();
            } catch (Throwable e) {
            }
        }

        /**
         * Sets the scaling pivot so the banner scales toward its anchored edge. X is 20 px for
         * START, screenWidth - 20 for END, or half the width for CENTER (720 gives 360, using
         * integer division). Y is 100 px for BOTTOM and 20 px for TOP. The cases match exact
         * values only, so combined flags such as CENTER_HORIZONTAL keep the default pivot.
         */
        private void AdViewScale(int gravity , int gravityContent , int screenWidth ,float scaleX, float scaleY ){
            if(mAdView != null) {
                switch (gravityContent) {
                    case Gravity.START:
                        mAdView.setPivotX(20.0f);
                        break;
                    case Gravity.CENTER:
                        mAdView.setPivotX(screenWidth / 2);
                        break;
                    case Gravity.END:
                        mAdView.setPivotX(screenWidth - 20);
                        break;
                }
                switch (gravity) {
                    case Gravity.BOTTOM:
                        mAdView.setPivotY(100.0f);
                        break;
                    case Gravity.TOP:
                        mAdView.setPivotY(20.0f);
                        break;
                }
                mAdView.setScaleX(scaleX);
                mAdView.setScaleY(scaleY);
            }
        }

        /**
         * Places the container in a separate window through WindowManager and merges both
         * gravities into one window gravity. The flags keep this window from taking focus and let
         * touches outside it reach the windows behind. The ad view here is wrap-content with no
         * pivot set, so scaling uses the view's default pivot.
         */
        void initAct_WM(Activity activity, int gravity, int gravityContent , float scaleX , float scaleY) { try {
                mActivity = activity;
                if (isInit) return;
                isInit = true;
                WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                LinearLayout gravityIn = new LinearLayout(mActivity);
                WindowManager.LayoutParams al = new WindowManager.LayoutParams();
                al.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                al.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                al.gravity = gravity|gravityContent;
                al.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                al.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                al.format = PixelFormat.TRANSPARENT;
                // Without a WindowManager the container is built but never added to the screen.
                if (windowManager != null){
                    windowManager.addView(gravityIn, al);
                }
                mAdView = new LinearLayout(mActivity);
                mAdView.setScaleX(scaleX);
                mAdView.setScaleY(scaleY);
                LinearLayout.LayoutParams adLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                gravityIn.addView(mAdView, adLayout);
                ueSdk.init(activity);
                initPayRecord();
            } catch (Throwable e) {
            }
        }

        //******************************************* 广告类型调用区 *****************************************************************//

        void showBanner(ueAdCallback ueAdCallback){
                // AdWork.status acts as the banner gate, since closeBanner sets it false and
                // AdWork.showBanner sets it true. When open, this method closes any current banner
                // before showing a new one in mAdView.
                if(true==AdWork.status)
                {
                    ueSdk.closeBanner(provider);
                    ueSdk.showBanner( mActivity, mAdView , ueAdCallback,provider);
                }
        }

        /**
         * Cancels any pending run, then builds a new Runnable that shows a banner and reposts
         * itself at the SDK banner interval. The first run is posted after FirstBannerTime only
         * when no purchase is recorded.
         */
        void onLoopBanner() {
            mHandler.removeCallbacks(mBannerRunnable);
            mBannerRunnable = new Runnable() {
                @Override
                public void run() {
                    showBanner((ueAdResult, s) -> { });
                    // Removing this Runnable before reposting keeps at most one pending run on the
                    // handler.
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, ueSdk.getBannerLoopTime(provider));
                }
            };
            if (isPayEmpty) {
            mHandler.removeCallbacks(mBannerRunnable);
            mHandler.postDelayed(mBannerRunnable, FirstBannerTime);}
        }

        void offLoopBanner() {
            ueSdk.closeBanner(provider);
            mHandler.removeCallbacks(mBannerRunnable);
        }

        void showInsert(ueAdCallback ueAdCallback) {
            // Interstitials are skipped once a purchase is recorded; showVideo has no such check.
            if (isPayEmpty)ueSdk.showInsert(mActivity, ueAdCallback,provider);

        }

        void onLoopInsert() {
            mInsertHandler.removeCallbacks(mInsertRunnable);
            mInsertRunnable = new Runnable() {
                @Override
                public void run() {
                    // The loop keeps rescheduling even while the SDK reports the loop inactive;
                    // only the show itself is skipped.
                    if (isLoopActive()) showInsert((c, s) -> { });
                    mInsertHandler.removeCallbacks(this);
                    mInsertHandler.postDelayed(this, ueSdk.getInsertRefreshTime(provider));
                }
            };
            if (isPayEmpty) {
            mInsertHandler.removeCallbacks(mInsertRunnable);
            mInsertHandler.postDelayed(mInsertRunnable, FirstInsertLoopTime);}
        }

        /**
         * Closes the current interstitial and cancels the pending run; onLoopInsert can start the
         * loop again later.
         */
        void offLoopInsert() {
            ueSdk.closeInsert(provider);
            mInsertHandler.removeCallbacks(mInsertRunnable);
        }

        void showVideo(ueAdCallback ueAdCallback) {ueSdk.showVideo(mActivity, ueAdCallback,provider);}


        /**
         * The caller's callback is captured and reused for every video this loop shows.
         */
        void onLoopVideo(ueAdCallback ueAdCallback) {
            mVideoHandler.removeCallbacks(mVideoRunnable);
            mVideoRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isLoopActive()) showVideo(ueAdCallback);
                    mVideoHandler.removeCallbacks(this);
                    mVideoHandler.postDelayed(this, ueSdk.getVideoLoopTime(provider));
                }
            };
            if (isPayEmpty) {
            mVideoHandler.removeCallbacks(mVideoRunnable);
            mVideoHandler.postDelayed(mVideoRunnable, FirstVideoLoopTime);}
        }

        void offLoopVideo() {
            // Only cancels scheduling; unlike the banner and interstitial versions, it does not
            // close a video that is already showing.
            mVideoHandler.removeCallbacks(mVideoRunnable);
        }

        void showRewardVideo(Activity activity, ueAdCallback ueAdCallback) {
            // The argument is used only when no activity is set yet, so an activity from an
            // earlier initAct takes precedence.
            if (mActivity == null)mActivity = activity;
            ueSdk.displayRewardVideo(mActivity, ueAdCallback,provider);
         }

        boolean isLoopActive() {
            return ueSdk.isLoopActive(provider);
        }


        /**
         * Saves the price under one key in a private preferences file, using mActivity's context
         * when it is set. isPayEmpty is not updated here, so a new price affects loops only when
         * initPayRecord runs on the first activity init of a later process.
         */
        void payRecord(Activity activity, String price) {
            if(mActivity != null) {
                mActivity.getSharedPreferences(PAY_RECORDER, Context.MODE_PRIVATE).edit().putString(PAY_RECORDER, price).apply();
            }else{
                activity.getSharedPreferences(PAY_RECORDER, Context.MODE_PRIVATE).edit().putString(PAY_RECORDER, price).apply();
            }
        }

        private void initPayRecord(){
            if(mActivity != null) {
             // An empty or missing value means no purchase; any non-empty string, such as "6.00",
             // sets isPayEmpty false.
             isPayEmpty = TextUtils.isEmpty(mActivity.getSharedPreferences(PAY_RECORDER, Context.MODE_PRIVATE)
                    .getString(PAY_RECORDER, ""));
            }
        }

        /**
         * Runs the same SDK query as isLoopActive.
         */
        boolean isAdActive() {
            return ueSdk.isLoopActive(provider);
        }
    }
