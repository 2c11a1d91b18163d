package com.sdk.manager.util;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.android.link.sdk.ueAdCallback;
import com.android.link.sdk.ueAdResult;

/**
 * Static entry points that check their arguments and then forward to the AdClass singleton.
 */
public class AdUtil {
    /**
     * Every init variant sets this, but nothing in this class reads it back.
     */
    static Activity mactivity = null;

    /**
     * @param context
     * @param keys    //应用启动初始化
     */
    public static void initSdk(Application context, String keys) {
        // A null context or an empty key skips SDK initialisation without any error.
        if (context != null && !TextUtils.isEmpty(keys)) {
            AdClass.getInstance().init(context, keys);
        }
    }

     /**
     * @param activity //创建时初始化一次
     */
    public static void init(Activity activity, int gravity, int gravityContent) {
        // Only the first call among all init and init_WM overloads builds the banner layout. Later
        // calls only switch the activity used for showing ads.
        if (activity != null) {
            mactivity = activity;
            AdClass.getInstance().initAct(mactivity, gravity, gravityContent);
        }
    }

    /**
     * @param activity    //Banner广告需要的初始参数
     * @param scaleY      //Banner 缩放的最高比例
     * @param scaleX      //Banner 缩放的最宽比例
     * @param gravity     //Banner 的位置
     * @param gravityContent  //Banner 的位置类型
     */
    public static void init(Activity activity, int gravity, int gravityContent, float scaleX , float scaleY ) {
        if (activity != null) {
            mactivity = activity;
            AdClass.getInstance().initAct(mactivity, gravity, gravityContent ,scaleX , scaleY);
        }
    }

    /**
     * @param activity //Banner 广告需要的初始化参数
     * @param gravity     //Banner 的位置
     * @param gravityContent  //Banner 的位置类型
     */
    public static void init_WM(Activity activity, int gravity, int gravityContent) {
        if (activity != null) {
            mactivity = activity;
            AdClass.getInstance().initAct_WM(mactivity, gravity, gravityContent);
        }
    }
    /**
     * @param activity    //Banner广告需要的初始参数
     * @param scaleY      //Banner 缩放的最高比例
     * @param scaleX      //Banner 缩放的最宽比例
     * @param gravity     //Banner 的位置
     * @param gravityContent  //Banner 的位置类型
     */
    public static void init_WM(Activity activity, int gravity, int gravityContent, float scaleX , float scaleY ) {
        if (activity != null) {
            mactivity = activity;
            AdClass.getInstance().initAct_WM(mactivity, gravity, gravityContent ,scaleX , scaleY);
        }
    }
    /**
     * @param listener //开始展示Banner广告
     */
    public static void showBanner(ueAdCallback listener) {
        AdClass.getInstance().showBanner(listener);
    }

    /**
     * @param listener //开始展示插屏
     */
    public static void showInsert(ueAdCallback listener) {
        AdClass.getInstance().showInsert(listener);
    }

    public static void showInsert() {
        AdClass.getInstance().showInsert(new ueAdCallback() {
            @Override
            public void result(ueAdResult ueAdResult, String s) {
                // This default callback only logs the result.
                Log.i("AD-showInsert","showInsert: ueAdResult="+ueAdResult+":s="+s);
            }
        });
    }
    /**
     * 弹出激励视频广告，如果没有广告则不弹出
     */
    public static void showRewardVideo(ueAdCallback listener) {
        // Goes through AdClass.showVideo. The overload that takes an activity uses
        // displayRewardVideo instead.
        AdClass.getInstance().showVideo(listener);
    }

    /**
     * @param activity //需要上下文，如果开始没有，需要在这个时候设置(应用启动初始化)
     * @param listener //弹出激励视频广告，如果没有广告则不弹出
     */
    public static void showRewardVideo(Activity activity, ueAdCallback listener) {
        // A null activity makes this a silent no-op.
        if (activity != null) AdClass.getInstance().showRewardVideo(activity, listener);
    }

    /**
     * 开启循环展示Banner广告
     */
    public static void onLoopBanner() {
        AdClass.getInstance().onLoopBanner();
    }

    /**
     * 关闭循环展示Banner广告
     */
    public static void offLoopBanner() {
        AdClass.getInstance().offLoopBanner();
    }

    /**
     * 开启循环展示插屏广告
     */
    public static void onLoopInsert() {
        AdClass.getInstance().onLoopInsert();
    }

    /**
     * 关闭循环展示插屏广告
     */
    public static void offLoopInsert() {
        AdClass.getInstance().offLoopInsert();
    }

    /**
     * @param listener //开启循环展示视频
     */
    public static void onLoopVideo(final ueAdCallback listener) {
        AdClass.getInstance().onLoopVideo(listener);
    }

    /**
     * 关闭循环展示视频广告
     */
    public static void offLoopVideo() {
        AdClass.getInstance().offLoopVideo();
    }

    /**
     * @param activity //上下文
     * @param price    //付费价格记录：后续此用户不会展示循环广告
     */
    public static void payRecord(Activity activity, String price) {
        // An empty price is ignored, so this can never clear a previous record. The record is read
        // only when the banner layout is first built, so it affects loops after the app restarts.
        if (activity != null && !TextUtils.isEmpty(price)) AdClass.getInstance().payRecord(activity, price);
    }

    /**
     * @return //获取当前循环展示的广告是否开启
     */
    public static boolean isAdActive() {
        return AdClass.getInstance().isAdActive();
    }

}
