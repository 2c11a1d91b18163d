/*
 * Base for TwitterPlugin with an instance accessor, a messaging hook, an activity getter and
 * UI-thread runners; instance() and getActivity() return null, and the rest have empty bodies.
 */
package com.ixsafen;

import android.app.Activity;

public class TwitterPluginBase
{
	public static TwitterPlugin instance()
	{
		return null;
	}


	protected void UnitySendMessage( final String methodName, final String parameter )
	{}

	
	///...........................................................................................
	/// utils

	protected Activity getActivity()
	{
		return null;
	}

	protected void runSafelyOnUiThread( final Runnable runnable )
	{}

	protected void runSafelyOnUiThread( final Runnable runnable, String sdkClass )
	{}
	
}
