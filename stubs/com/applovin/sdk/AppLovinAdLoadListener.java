package com.applovin.sdk;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: told the outcome of an ad
 * request.
 */
public interface AppLovinAdLoadListener
{
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
