package com.applovin.sdk;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: the size of an ad.
 */
public enum AppLovinAdSize
{
	BANNER
}
