/*
 * Provides the base for FacebookPlugin: a lazily created shared instance, plus helper hooks for
 * messaging, JSON and Bundle conversion, resource-id lookup and UI-thread dispatch. Each helper
 * here does nothing or returns null, 0 or an empty array.
 */
package com.ixsafen;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

public class FacebookPluginBase
{
	private static FacebookPlugin _instance;
	public static FacebookPlugin instance()
	{
		// The FacebookPlugin is built on the first call, and every later call returns that same
		// object.
		if( null == _instance )
			_instance = new FacebookPlugin();
		return _instance;
	}


	protected void UnitySendMessage( final String methodName, final String parameter ) {}


	protected Bundle bundleFromJSON( final String jsonDict )
	{
		return null;
	}


	protected String bundleToJSON( Bundle bundle )
	{
		return null;
	}
	
	
	///...........................................................................................
	/// id lookups
	
	public static int idForResource( final String elementName, final String elementType )
	{
		return 0;
	}
	
	
	public static int[] idArrayForResource( final String elementName, final String elementType )
	{
		// Returns a new zero-length array rather than null, so callers can loop over the result
		// without a null check.
		return new int[0];
	}


	protected HashMap<String, Object> fromJSON( final String jsonDict )
	{
		return null;
	}


	///...........................................................................................
	/// utils

	protected static Activity getActivity() { return null; }

	protected void runSafelyOnUiThread( final Runnable runnable )
	{}

	protected void runSafelyOnUiThread( final Runnable runnable, String sdkClass )
	{}
	
}
