/*
 * Passes a PhoneGap plugin call to the shared PluginImplementation14 with the Activity found by
 * CompatibilityUtils, then turns that result into a PhoneGap status.
 */
package com.applovin.phonegap;

import android.app.Activity;

import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;

import org.json.JSONArray;

public class AppLovinPhoneGapPlugin14 extends Plugin
{
	private final PluginImplementationBase plugin = new PluginImplementation14(this);

	@Override
	public PluginResult execute(String action, JSONArray data, String callbackId)
	{
		Activity activity = CompatibilityUtils.getActivity(this, Plugin.class);

		PluginImplementationBase.AppLovinPluginResult result = plugin.execute(activity, action, data);
		// callbackId is not used, so the page gets only OK for SUCCESS or ERROR for FAILURE, with
		// no data.
		return new PluginResult(result == PluginImplementationBase.AppLovinPluginResult.SUCCESS ? PluginResult.Status.OK : PluginResult.Status.ERROR);
	}

}
