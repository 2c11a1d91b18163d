/*
 * Routes ad requests to AdClass and AdUtil. Each entry point logs, asks whether the SDK loop is
 * active, and only then shows an interstitial, starts or stops the banner loop, or shows a video.
 * The static status flag is shared with AdClass.showBanner, where it gates banner display. A video
 * result of OPEN sends the caller's type string to the Unity object ADMonoBehaviour.
 */
package com.sdk.manager.util;

import android.os.Handler;
import android.util.Log;

import com.android.link.sdk.ueAdCallback;
import com.android.link.sdk.ueAdResult;
import com.unity3d.player.UnityPlayer;

public class AdWork {
    protected static AdWork instance = null;
    /**
     * A boxed Boolean read by AdClass.showBanner; it starts true, so banners can show before any
     * call here.
     */
    public static Boolean status = true ;

    public static AdWork getInstance()
    {
        if(instance == null){
            // Built on first use; the private constructor makes getInstance the only way to get an
            // AdWork.
            instance = new AdWork();
        }
        return instance;
    }
    private AdWork(){};

    public boolean getADStatus()
    {
        Log.i("AD-ADStatus","isLoopActive="+AdClass.getInstance().isLoopActive());
        // Queries the SDK again instead of reusing the logged value.
        return AdClass.getInstance().isLoopActive();
    }

    public void showInsert(final String param)
    {
        Log.i("AD-showInsert","showInsert: start...");
        if(true==getADStatus())
        {
            AdClass.getInstance().showInsert(new ueAdCallback()
            {
                @Override
                public void result(ueAdResult ueAdResult, String s)
                {
                    //ueAdResult.OPEN 表示广告展示了
                    if(ueAdResult.OPEN==ueAdResult){
                        // Only the OPEN result is logged; all other results are ignored.
                        Log.i("AD-showInsert","showInsert: ueAdResult="+ueAdResult+":s="+s);
                    }
                }
            });
        }
    }

    public void showBanner(final String param)
    {
        Log.i("AD-showBanner","showBanner: start...");
            if(true==getADStatus())
            {
                // status becomes true before the delay, so any banner loop that is already running
                // is allowed to show again right away.
                status = true ;
                // new Handler() binds to the calling thread's looper, so this must run on a thread
                // that has a Looper; the banner loop starts 300 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdUtil.onLoopBanner();
                        }catch (Exception e){e.printStackTrace();}
                    }
                }, 300);
            }
        Log.i("AD-showBanner","showBanner: status="+status);
    }

    public void closeBanner()
    {
        Log.i("AD-offBanner","offBanner.. ...start.... ");
        // If the SDK reports the loop inactive, both status and the banner loop are left
        // unchanged.
        if(true==getADStatus()) {
            status = false ;
            AdUtil.offLoopBanner();
        }
    }

    public void showRewardVideo(final String type)
    {
        Log.i("AD-Video","AD-Video: is start type="+type);
        if(true==getADStatus())
        {
            // Goes through AdUtil.showRewardVideo to AdClass.showVideo, which has no purchase
            // check, so this video is shown even after a purchase is recorded.
            AdUtil.showRewardVideo(new ueAdCallback()
            {
                @Override
                public void result(ueAdResult ueAdResult, String s)
                {
                    if(ueAdResult.OPEN==ueAdResult){
                        Log.i("AD-Video","AD-Video: ueAdResult="+ueAdResult+":s="+s+":type="+type);
                        // Unity receives the same type string that was passed in, and no other
                        // result reaches Unity.
                        UnityPlayer.UnitySendMessage("ADMonoBehaviour","OnVedioCallback",type);
                    }
                }
            });
        }
    }
}
