// Stand-in for Unity's engine class UnityPlayer, which the game's Unity player brings; compiled
// for the build, the example and the tests only, and left out of the packaged jar. It only writes
// each message to the Android log under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
