/*
 * Offers a Facebook plugin surface of static activity lifecycle hooks plus instance methods for
 * login, session queries, dialogs, requests and event logging, where every body is empty or
 * returns a constant. Callers see no side effects: the session check reports false, the token and
 * permission getters return null, and the launch URL stays the empty string it starts as. The
 * shared instance is obtained through FacebookPluginBase.instance().
 */
package com.ixsafen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

@SuppressLint("DefaultLocale")
public class FacebookPlugin extends FacebookPluginBase
{
	/**
	 * Assigned only at its declaration, so getAppLaunchUrl always yields the empty string; being
	 * static, it is shared by all instances.
	 */
	private static String _appLaunchUrl = "";
	
	
	public static void onCreate( Bundle savedInstanceState )
	{
	}

	
	public static void onResume()
	{
	}


	public static void onPause()
	{
	}
	
	
	public static void onNewIntent( Intent intent )
	{
	}
	
	
	public static void onActivityResult( int requestCode, int resultCode, Intent data )
	{
	}
	
	
	private void printKeyHash()
	{
	}
	
	
	public String getAppLaunchUrl()
	{
		return _appLaunchUrl;
	}
	
	
	public void init( boolean useAppLinks )
	{
		// no-op
	}
	
	
	public void setAppVersion( String appVersion )
	{
		// no-op
	}
	
	
	public void setDefaultAudience( String audience )
	{
		// no-op
	}
	
	
	public void loginWithReadPermissions( final String[] permissions )
	{
		// no-op
	}
	
	
	public void loginWithPublishPermissions( final String[] permissions )
	{
		// no-op
	}
	
	
	public void logout()
	{
		// no-op
	}
	
	
	/**
	 * Returns a fixed false regardless of any earlier init or login call, since none of those
	 * methods keeps state.
	 */
	public boolean isSessionValid()
	{
		return false;
	}
	
	
	/**
	 * Returns null rather than an empty string, so callers must null-check before using the
	 * result.
	 */
	public String getSessionPermissions()
	{
		return null;
	}
	
	
	/**
	 * Also null, matching isSessionValid reporting no session.
	 */
	public String getAccessToken()
	{
		return null;
	}
	
	
	public void setSessionLoginBehavior( String behavior )
	{
		// no-op
	}
	
	
	public void showFacebookShareDialog( final String linkUrl )
	{
		// no-op
	}
	
	
	public void showGameRequestDialog( final String message )
	{
		// no-op
	}
	
	
	public void showAppInviteDialog( final String appLinkUrl, String previewImageUrl )
	{
		// no-op
	}
	
	
	public void graphRequest( final String graphPath, final String httpMethod, final String parameters )
	{
		// no-op
	}
	
	
	public void restRequest( final String methodName, final String parameters, final String callbackName )
	{
	}


	public void logEvent( String eventName )
	{
		// no-op
	}


	public void logEventAndValueToSum( String eventName, double valueToSum )
	{
		// no-op
	}


	public void logEventAndValueToSumWithParameters( String eventName, double valueToSum, String parameters )
	{
		// no-op
	}


	public void logEventWithParameters( String eventName, String parameters )
	{
		// no-op
	}


	public void logPurchaseEvent( double purchaseAmount, String currencyCode )
	{
		// no-op
	}
	
}
