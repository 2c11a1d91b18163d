// Stand-in for the ad SDK's Provider enum, which the game brings; compiled for the build, the
// example and the tests only, and left out of the packaged jar.
package com.android.link.sdk;

public enum Provider {
    csj
}
