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

		plugin.execute(activity, action, data);
		// The JavaScript side always gets a null result here, so success or failure reported by
		// the implementation is dropped and the caller never sees it.
		return null;
	}

}
