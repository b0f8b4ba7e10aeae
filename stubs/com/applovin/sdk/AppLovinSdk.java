package com.applovin.sdk;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: one SDK per application, with
 * its logger, ad service and targeting data.
 */
public class AppLovinSdk
{
	private static final Map<Context, AppLovinSdk> instances = new WeakHashMap<Context, AppLovinSdk>();

	private final AppLovinLogger logger = new AppLovinLogger();
	private final AppLovinAdService adService = new AppLovinAdService(this);
	private final AppLovinTargetingData targetingData = new AppLovinTargetingData();

	public static synchronized AppLovinSdk getInstance(Context context)
	{
		Context application = context.getApplicationContext();
		AppLovinSdk sdk = instances.get(application);
		if (sdk == null)
		{
			sdk = new AppLovinSdk();
			instances.put(application, sdk);
		}
		return sdk;
	}

	public AppLovinLogger getLogger()
	{
		return logger;
	}

	public AppLovinAdService getAdService()
	{
		return adService;
	}

	public AppLovinTargetingData getTargetingData()
	{
		return targetingData;
	}

	public void setPluginVersion(String version)
	{
		logger.d("AppLovinSdk", "Plugin version " + version);
	}
}
