/*
 * Checks each plugin action by wiring a fresh plugin to a Robolectric Activity and WebView, as the
 * host would, and then calling execute with JSON text. Results are read back from three places:
 * the SDK's targeting data parsed as JSON, the last javascript URL loaded into the WebView, and
 * the log entries for a tag. Targeting data is read from the SDK instance for the test's Activity,
 * which is also the one the plugin's actions are expected to change.
 */
package com.applovin.phonegap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinSdk;
import com.phonegap.api.PluginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job, through one plugin joined as the host joins it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLovinPhoneGapPlugin14Test
{
	private Activity activity;
	private WebView webView;
	private AppLovinPhoneGapPlugin14 plugin;

	/**
	 * Runs before each test, so every test gets a new Activity, WebView and plugin. The stub SDK
	 * is looked up per application context, and Robolectric gives each test a new application, so
	 * targeting data starts empty.
	 */
	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new WebView(activity);
		plugin = new AppLovinPhoneGapPlugin14();
		plugin.activity = activity;
		plugin.webView = webView;
	}

	/**
	 * The callback id is always "callback". Malformed data text throws JSONException here, before
	 * the plugin is called.
	 */
	private PluginResult execute(String action, String data) throws JSONException
	{
		return plugin.execute(action, new JSONArray(data), "callback");
	}

	/**
	 * Parses the JSON text that the stub's toString produces. For example, after setCountry with
	 * "US" it gives {"country":"US"}.
	 */
	private JSONObject targeting() throws JSONException
	{
		return new JSONObject(AppLovinSdk.getInstance(activity).getTargetingData().toString());
	}

	private String lastJavascript()
	{
		// Null until something is loaded. Each statement arrives with the "javascript:" prefix
		// added by the host's sendJavascript.
		return shadowOf(webView).getLastLoadedUrl();
	}

	/**
	 * Exact string match against every entry logged under the tag since the test began.
	 */
	private static boolean logged(String tag, String message)
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			if (item.msg.equals(message))
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void resultIsOkForWorkingCallAndErrorForFailingOne() throws JSONException
	{
		assertEquals(PluginResult.Status.OK, execute("initializeSdk", "[]").getStatus());
		// An unusable gender and an unknown action both give ERROR, while a valid call gives OK.
		assertEquals(PluginResult.Status.ERROR, execute("setGender", "[\"x\"]").getStatus());
		assertEquals(PluginResult.Status.ERROR, execute("fly", "[]").getStatus());
	}

	@Test
	public void initializeSdkSetsPluginVersionAndNothingElse() throws JSONException
	{
		execute("initializeSdk", "[]");
		assertTrue(logged("AppLovinSdk", "Plugin version phonegap-1.5"));
		// An empty targeting object and a null URL show that initializeSdk only reported the
		// plugin version.
		assertEquals(0, targeting().length());
		assertNull(lastJavascript());
	}

	@Test
	public void loadNextAdRendersBannerOfDefaultZoneInIframe() throws JSONException
	{
		execute("setCountry", "[\"US\"]");
		execute("loadNextAd", "[\"top\", \"applovin_top\"]");
		String js = lastJavascript();
		assertTrue(js.startsWith("javascript:AppLovin.renderAd('top', {\"html\":"));
		// The first '{' opens the renderAd argument and the last '}' closes it, so braces inside
		// the html (the targeting JSON) stay inside the substring. Zone applovin_top reaches the
		// ad service as an empty zone.
		String html = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1)).getString("html");
		assertEquals("<p>BANNER ad for zone [], targeting {\"country\":\"US\"}</p>", html);
	}

	@Test
	public void loadNextAdNeedsBothElementsAndSendsPlainZoneUnchanged() throws JSONException
	{
		// A single-element array renders nothing. In the next call, a zone without the applovin_
		// prefix is passed through as "abc".
		execute("loadNextAd", "[\"side\"]");
		assertNull(lastJavascript());
		execute("loadNextAd", "[\"side\", \"abc\"]");
		assertTrue(lastJavascript().contains("zone [abc]"));
	}

	@Test
	public void clickTrackTracksLoadedAdAndOpensItsDestination() throws JSONException
	{
		execute("loadNextAd", "[\"top\", \"applovin_top\"]");
		execute("clickTrack", "[\"top\"]");
		assertTrue(logged("AppLovinSdk", "Click tracked for http://localhost/zone/"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/zone/", intent.getDataString());
		// "bottom" has no loaded ad, so no intent is started.
		execute("clickTrack", "[\"bottom\"]");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void showInterstitialShowsDialog() throws JSONException
	{
		execute("showInterstitial", "[]");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void setGenderTakesGenderWordsInAnyCaseOnly() throws JSONException
	{
		execute("setGender", "[\"Male\"]");
		assertEquals("m", targeting().getString("gender"));
		execute("setGender", "[\"f\"]");
		assertEquals("f", targeting().getString("gender"));
		// An unusable gender leaves the previous "f" in place.
		execute("setGender", "[\"x\"]");
		assertEquals("f", targeting().getString("gender"));
	}

	@Test
	public void setBirthYearTakesNumberOrNumericText() throws JSONException
	{
		execute("setBirthYear", "[1980]");
		assertEquals(1980, targeting().getInt("birthYear"));
		execute("setBirthYear", "[\"1981\"]");
		assertEquals(1981, targeting().getInt("birthYear"));
		// Text that is not a number leaves 1981 in place.
		execute("setBirthYear", "[\"soon\"]");
		assertEquals(1981, targeting().getInt("birthYear"));
	}

	@Test
	public void textActionsSetTheirField() throws JSONException
	{
		// Each pair is an action and the targeting key it sets. The value is the key plus "
		// value", so setEmail stores "email value".
		String[][] fields = { { "setCarrier", "carrier" }, { "setCountry", "country" }, { "setEmail", "email" }, { "setFirstName", "firstName" }, { "setLanguage", "language" }, { "setPhoneNumber", "phoneNumber" }, { "setIncome", "income" } };
		for (String[] field : fields)
		{
			execute(field[0], "[\"" + field[1] + " value\"]");
			assertEquals(field[1] + " value", targeting().getString(field[1]));
		}
	}

	@Test
	public void listActionsTakeEveryElement() throws JSONException
	{
		execute("setEmails", "[\"a@example.com\", \"b@example.com\"]");
		// An empty array still stores the key, with an empty list.
		execute("setInterests", "[]");
		execute("setKeywords", "[\"games\"]");
		assertEquals("[\"a@example.com\",\"b@example.com\"]", targeting().getJSONArray("emails").toString());
		assertEquals(0, targeting().getJSONArray("interests").length());
		assertEquals("[\"games\"]", targeting().getJSONArray("keywords").toString());
	}

	@Test
	public void enumeratedActionsKeepListedValuesElseNone() throws JSONException
	{
		execute("setEducation", "[\"masters\"]");
		execute("setEthnicity", "[\"Asian\"]");
		execute("setMaritalStatus", "[\"windowed\"]");
		assertEquals("masters", targeting().getString("education"));
		// The test name says values outside the accepted set are stored as "none", as "Asian" is
		// here.
		assertEquals("none", targeting().getString("ethnicity"));
		assertEquals("widowed", targeting().getString("maritalStatus"));
	}

	@Test
	public void putExtraNeedsKeyAndValue() throws JSONException
	{
		execute("putExtra", "[\"channel\", \"web\"]");
		// A lone key with no value stores nothing under that key.
		execute("putExtra", "[\"lonely\"]");
		assertEquals("web", targeting().getString("channel"));
		assertFalse(targeting().has("lonely"));
	}

	@Test
	public void unknownActionOrMissingActivityFailsInLog() throws JSONException
	{
		execute("fly", "[]");
		assertTrue(logged("AppLovinPhoneGap", "Invalid action : fly passed"));
		// With no Activity on the plugin, the action is expected to log the failure and leave the
		// targeting data unchanged.
		plugin.activity = null;
		execute("setGender", "[\"m\"]");
		assertTrue(logged("AppLovinPhoneGap", "failed to get Activity."));
		assertFalse(targeting().has("gender"));
	}
}
