package com.applovin.adview;

import android.app.Activity;
import android.app.AlertDialog;

import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: shows a plain dialog in place
 * of an interstitial ad.
 */
public class AppLovinInterstitialAd
{
	public static void show(AppLovinSdk sdk, Activity activity)
	{
		new AlertDialog.Builder(activity).setMessage("Interstitial ad").show();
	}
}
