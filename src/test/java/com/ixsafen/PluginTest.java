/*
 * Checks that FacebookPluginBase.instance() returns the same object on each call, with no valid
 * session and a null access token, while TwitterPluginBase.instance() is null and a new
 * TwitterPlugin reports logged out.
 */
package com.ixsafen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PluginTest {
    // Job 15: the plug-ins answer logged out, as their comments say.
    @Test
    public void socialPluginsAnswerLoggedOut() {
        FacebookPlugin facebook = FacebookPluginBase.instance();
        assertSame(facebook, FacebookPluginBase.instance());
        assertFalse(facebook.isSessionValid());
        assertNull(facebook.getAccessToken());
        assertNull(TwitterPluginBase.instance());
        assertFalse(new TwitterPlugin().isLoggedIn());
    }
}
