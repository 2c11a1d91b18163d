/*
 * Declares a Twitter client API made up of token getters, a login-state check, init with consumer
 * credentials, requests, an image status update, login dialogs and logout. Every method body is
 * empty or returns null or false, so no call stores credentials or sends anything.
 */
package com.ixsafen;

import android.content.Intent;
import android.os.Bundle;

public class TwitterPlugin extends TwitterPluginBase
{
	public static void onNewIntent( Intent intent )
	{
	}
	
	
	public String getAccessToken()
	{
		return null;
	}
	
	
	public String getTokenSecret()
	{
		return null;
	}
	
	
	/**
	 * Fixed false, consistent with the null tokens above, since neither init nor showLoginDialog
	 * stores anything.
	 */
	public boolean isLoggedIn()
	{
		return false;
	}
	
	
	private void initBlockingThread( final String consumerKey, final String consumerSecret, final String callbackUrl )
	{
	}

	
	public void init( final String consumerKey, final String consumerSecret, final String callbackUrl )
	{
	}
	
	
	public void performRequest( final String urlString, final String httpMethod, String parametersJson )
	{
	}
	
	
	private void performRequestInternal( final String urlString, final String httpMethod, final Bundle params )
	{
	}
	
	
	public void postUpdateWithImage( final String status, final byte[] imageData )
	{
	}
	
	
	private void performMultipartRequestInternal( final String url, final Bundle parameters, final byte[] imageData )
	{
	}
	
	
	public void showLoginDialog( final boolean forceLogin )
	{
	}
	
	
	private void continueLoginWithVerifier( final String verifier )
	{
	}


	private void showLoginDialog( String urlString )
	{
	}
	
	
	public void logout()
	{
	}

}
