package com.applovin.sdk;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: answers each request with a
 * placeholder ad made from it, and logs clicks.
 */
public class AppLovinAdService
{
	private final AppLovinSdk sdk;

	AppLovinAdService(AppLovinSdk sdk)
	{
		this.sdk = sdk;
	}

	public void loadNextAd(AppLovinAdSize size, String zone, AppLovinAdLoadListener listener)
	{
		String html = "<p>" + size + " ad for zone [" + zone + "], targeting " + sdk.getTargetingData() + "</p>";
		listener.adReceived(new AppLovinAd(html, "http://localhost/zone/" + zone));
	}

	public void trackAdClick(AppLovinAd ad)
	{
		sdk.getLogger().d("AppLovinSdk", "Click tracked for " + ad.getDestinationUrl());
	}
}
