/*
 * Runs JavaScript plugin actions by name: each execute call stores the caller's Activity and SDK
 * instance, then requests a banner ad, tracks a click, shows an interstitial, or writes fields of
 * the SDK's targeting data. Banner ads load asynchronously, and the listener keeps each received
 * ad in a map keyed by the iframe class the page passed. It then pushes the ad's HTML back through
 * sendJavascript, which subclasses supply. A later clickTrack call with the same iframe class
 * looks the ad up in that map, so loadNextAd must have delivered an ad for that key first.
 */
package com.applovin.phonegap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinTargetingData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains the actual plugin implementation
 */
public abstract class PluginImplementationBase
{
	/**
	 * Tag used for every log line written here.
	 */
	private final String APP_LOVIN_PHONE_GAP = "AppLovinPhoneGap";
	/**
	 * Sent to the SDK as the plugin version "phonegap-1.5".
	 */
	private final String PHONEGAP_VERSION = "1.5";
	/**
	 * Set at the start of each execute call; showUrl and the ad listener read it, so they depend
	 * on execute having run at least once.
	 */
	private AppLovinSdk sdk;
	/**
	 * Maps iframe class to the most recent ad received for it; a new ad for the same key replaces
	 * the old one.
	 */
	private HashMap<String, AppLovinAd> ads;
	/**
	 * Static, so all instances share it; it holds the Activity from the latest execute call and is
	 * used to start intents and show interstitials.
	 */
	private static Activity activity;

	public PluginImplementationBase()
	{
		ads = new HashMap<String, AppLovinAd>();
	}

	private static AppLovinPluginResult createSuccess()
	{
		return AppLovinPluginResult.SUCCESS;
	}

	private static AppLovinPluginResult createFailure()
	{
		return AppLovinPluginResult.FAILURE;
	}

	/**
	 * The message is neither stored nor logged; the result is the same FAILURE constant as the
	 * no-argument form.
	 */
	private static AppLovinPluginResult createFailure(String message)
	{
		return AppLovinPluginResult.FAILURE;
	}

	/**
	 * Emits arbitrary Javascript in the current WebView
	 */
	protected abstract void sendJavascript(String js);

	/**
	 * Processes a URI resulting from an ad click.
	 * Opens the destination unless it is an internal applovin URI.
	 */
	private void processUri(AppLovinAd ad)
	{
		Uri uri = Uri.parse(ad.getDestinationUrl());
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (!"applovin".equals(scheme) || !"com.applovin.sdk".equals(host))
		{
			showUrl(uri, ad);
		}
	}

	/**
	 * Starts an ACTION_VIEW intent to open this Uri.
	 */
	private void showUrl(Uri uri, AppLovinAd ad)
	{
		// Any Throwable, such as no app being able to handle the intent, is logged here instead of
		// reaching the plugin call.
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
		catch (Throwable th)
		{
			sdk.getLogger().e(APP_LOVIN_PHONE_GAP, "Unable to show \"" + uri + "\".", th);
		}
	}

	/**
	 * Returns FAILURE for a null Activity, unreadable JSON arguments, an unknown action, an
	 * invalid gender, or a click on an unknown ad; for loadNextAd, SUCCESS means only that the
	 * request was issued.
	 */
	public AppLovinPluginResult execute(final Activity parentActivity, String action, final JSONArray data)
	{
		// Checked first because the SDK instance is obtained from this Activity.
		if (parentActivity == null)
		{
			Log.e(APP_LOVIN_PHONE_GAP, "failed to get Activity.");
			return createFailure("Failed to get Activity.");
		}

		// Stored before the action runs so showUrl and the interstitial use the current Activity.
		PluginImplementationBase.activity = parentActivity;
		sdk = AppLovinSdk.getInstance(parentActivity);

		sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Plugin Called");

		final AppLovinAdService adService = sdk.getAdService();
		final AppLovinTargetingData targetingData = sdk.getTargetingData();

		// A Throwable here, for example a missing method in an older SDK build, is reported as a
		// user error and the action still runs.
		try
		{
			sdk.setPluginVersion("phonegap-" + PHONEGAP_VERSION);
		}
		catch (Throwable th)
		{
			sdk.getLogger().userError("AppLovinSdk", "AppLovin SDK may be out of date. Please consider updating to the latest version.");
		}

		// Expects data as [iframeClass, zoneId].
		if (action.equals("loadNextAd"))
		{
			final String iframeClass;
			final String zoneId;
			try
			{
				iframeClass = data.getString(0);
				zoneId = data.getString(1);
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}

			sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Requesting Ad " + zoneId);

			String serverZone = zoneId;
			// Zone ids with the applovin_ prefix are requested with an empty zone:
			// "applovin_banner" becomes "", while "abc123" is sent unchanged.
			if (zoneId.startsWith("applovin_"))
			{
				serverZone = "";
			}

			// The request is asynchronous; SUCCESS is returned below before the ad arrives or
			// fails.
			adService.loadNextAd(AppLovinAdSize.BANNER, serverZone, new AppLovinAdLoadListener()
			{
				@Override
				public void adReceived(final AppLovinAd ad)
				{
					// Stored before the JSON is built, so clickTrack can find the ad even if
					// rendering fails below.
					ads.put(iframeClass, ad);

					JSONObject json = new JSONObject();

					try
					{
						// Wrapping the HTML in a JSONObject escapes it as a JavaScript object
						// literal; for iframeClass "top" the script is AppLovin.renderAd('top',
						// {"html":"..."});.
						json.put("html", ad.getHtml());
						sendJavascript("AppLovin.renderAd('" + iframeClass + "', " + json.toString() + ");");
					}
					catch (JSONException e)
					{
						sdk.getLogger().e(APP_LOVIN_PHONE_GAP, "Unable to put ad html into json: " , e);
					}
				}

				@Override
				public void failedToReceiveAd(int errorCode)
				{
					// The failure is only logged, without errorCode, and the page is not told.
					sdk.getLogger().w(APP_LOVIN_PHONE_GAP, "Failed to receive Ad " + zoneId);
				}
			});
			return createSuccess();
		}
		else if (action.equals("clickTrack"))
		{
			// Expects data as [iframeClass].
			String iframeClass;
			try
			{
				iframeClass = data.getString(0);
			}
			catch (JSONException e)
			{
				sdk.getLogger().e(APP_LOVIN_PHONE_GAP, "Unable to parse data", e);
				return createFailure("Unable to parse data");
			}

			// Null when no ad has yet arrived for this iframe class.
			AppLovinAd ad = ads.get(iframeClass);
			if (ad != null)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Sending click track for " + iframeClass);
				// The click is tracked before the destination is opened.
				adService.trackAdClick(ad);
				processUri(ad);
				return createSuccess();
			}
			else
			{
				sdk.getLogger().e(APP_LOVIN_PHONE_GAP, "Lost track of ad " + iframeClass);
				return createFailure("Lost track of ad " + iframeClass);
			}
		}
		else if (action.equals("showInterstitial"))
		{
			// Uses the static activity, which was just set to parentActivity.
			AppLovinInterstitialAd.show(sdk, activity);
			return createSuccess();
		}
		else if (action.equals("initializeSdk"))
		{
			//NOOP
			return createSuccess();
		}
		else if (action.equals("setGender"))
		{
			try
			{
				String gender = data.getString(0);
				char userGender;
				// Compared case-insensitively: "M" or "Male" gives 'm', while "x" returns FAILURE
				// without touching targeting data.
				if (gender.toLowerCase().equals("m") || gender.toLowerCase().equals("male"))
				{
					userGender = 'm';
				}
				else if (gender.toLowerCase().equals("f") || gender.toLowerCase().equals("female"))
				{
					userGender = 'f';
				}
				else
				{
					sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Invalid Gender Passed");
					return createFailure("Invalid Gender Passed");
				}

				targetingData.setGender(userGender);

				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setBirthYear"))
		{
			try
			{
				// A value that cannot be read as an int throws JSONException and yields FAILURE.
				int year = data.getInt(0);
				targetingData.setBirthYear(year);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setCarrier"))
		{
			try
			{
				String carrier = data.getString(0);
				targetingData.setCarrier(carrier);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setCountry"))
		{
			try
			{
				String country = data.getString(0);
				targetingData.setCountry(country);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setEmail"))
		{
			try
			{
				String email = data.getString(0);
				targetingData.setEmail(email);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setEmails"))
		{
			try
			{
				// Every element of data is used; an empty array gives an empty String[].
				String[] array = new String[data.length()];
				for (int i = 0; i < data.length(); i++)
				{
					array[i] = data.getString(i);
				}
				targetingData.setEmails(array);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setFirstName"))
		{
			try
			{
				String firstname = data.getString(0);
				targetingData.setFirstName(firstname);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setInterests"))
		{
			try
			{
				String[] array = new String[data.length()];
				for (int i = 0; i < data.length(); i++)
				{
					array[i] = data.getString(i);
				}
				targetingData.setInterests(array);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setKeywords"))
		{
			try
			{
				String[] array = new String[data.length()];
				for (int i = 0; i < data.length(); i++)
				{
					array[i] = data.getString(i);
				}
				targetingData.setKeywords(array);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setLanguage"))
		{
			try
			{
				String language = data.getString(0);
				targetingData.setLanguage(language);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setPhoneNumber"))
		{
			try
			{
				String number = data.getString(0);
				targetingData.setPhoneNumber(number);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setIncome"))
		{
			try
			{
				String income = data.getString(0);
				targetingData.setIncome(income);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setEducation"))
		{
			try
			{
				String passedEducation = data.getString(0);

				// Matching is case-sensitive and unknown values fall back to "none" instead of
				// failing, so "phd" or "Masters" is stored as "none".
				String education = "none";
				if (passedEducation.equals("bachelors"))
				{
					education = "bachelors";
				}
				else if (passedEducation.equals("college"))
				{
					education = "college";
				}
				else if (passedEducation.equals("doctoral"))
				{
					education = "doctoral";
				}
				else if (passedEducation.equals("high_school"))
				{
					education = "high_school";
				}
				else if (passedEducation.equals("masters"))
				{
					education = "masters";
				}
				else if (passedEducation.equals("other"))
				{
					education = "other";
				}

				targetingData.setEducation(education);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setEthnicity"))
		{
			try
			{
				String passedEthnicity = data.getString(0);

				// As with education, an unmatched or differently cased value is stored as "none".
				String ethnicity = "none";
				if (passedEthnicity.equals("asian"))
				{
					ethnicity = "asian";
				}
				else if (passedEthnicity.equals("black"))
				{
					ethnicity = "black";
				}
				else if (passedEthnicity.equals("white"))
				{
					ethnicity = "white";
				}
				else if (passedEthnicity.equals("hispanic"))
				{
					ethnicity = "hispanic";
				}
				else if (passedEthnicity.equals("native_american"))
				{
					ethnicity = "native_american";
				}
				else if (passedEthnicity.equals("mixed"))
				{
					ethnicity = "mixed";
				}
				else if (passedEthnicity.equals("other"))
				{
					ethnicity = "other";
				}

				targetingData.setEthnicity(ethnicity);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("setMaritalStatus"))
		{
			try
			{
				String passedMaritalStatus = data.getString(0);

				String maritalStatus = "none";
				if (passedMaritalStatus.equals("divorced"))
				{
					maritalStatus = "divorced";
				}
				else if (passedMaritalStatus.equals("married"))
				{
					maritalStatus = "married";
				}
				else if (passedMaritalStatus.equals("single"))
				{
					maritalStatus = "single";
				}
				else if (passedMaritalStatus.equals("widowed") || passedMaritalStatus.equals("windowed"))
				{
					maritalStatus = "widowed";
				}

				targetingData.setMaritalStatus(maritalStatus);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else if (action.equals("putExtra"))
		{
			try
			{
				// Expects data as [key, value], both read as strings.
				String key = data.getString(0);
				String val = data.getString(1);

				targetingData.putExtra(key, val);
				return createSuccess();
			}
			catch (JSONException e)
			{
				sdk.getLogger().d(APP_LOVIN_PHONE_GAP, "Got JSON Exception " + e.getMessage());
				return createFailure("JSON Exception");
			}
		}
		else
		{
			// Unknown action names are logged and return FAILURE.
			sdk.getLogger().e(APP_LOVIN_PHONE_GAP, "Invalid action : " + action + " passed");
			return createFailure("Invalid Action: " + action);
		}
	}

	/**
	 * The only two outcomes; the plugin wrapper maps them to a PhoneGap status.
	 */
	enum AppLovinPluginResult
	{
		SUCCESS, FAILURE
	}
}
