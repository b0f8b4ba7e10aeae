package com.applovin.sdk;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: a placeholder ad.
 */
public class AppLovinAd
{
	private final String html;
	private final String destinationUrl;

	AppLovinAd(String html, String destinationUrl)
	{
		this.html = html;
		this.destinationUrl = destinationUrl;
	}

	public String getHtml()
	{
		return html;
	}

	public String getDestinationUrl()
	{
		return destinationUrl;
	}
}
