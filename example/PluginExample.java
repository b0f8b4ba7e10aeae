/*
 * Runs a scripted session against the plugin under Robolectric, playing the host: it builds an
 * Activity, puts it and an echoing WebView on a new plugin, then executes each non-blank line of
 * the file named by the actions system property. After each call it prints the returned status,
 * every Activity the call started, and any dialog that became the latest one shown.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.applovin.phonegap.AppLovinPhoneGapPlugin14;
import com.phonegap.api.PluginResult;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part: one plugin with the host's Activity and WebView on it, called with each
 * line of the file named by -Dactions (a line is "action" or "action [json array]").
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample
{
	@Test
	public void run() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Sends android.util.Log output, such as the SDK logger's lines, to standard output so it
		// appears next to the printed results.
		ShadowLog.stream = System.out;
		AppLovinPhoneGapPlugin14 plugin = new AppLovinPhoneGapPlugin14();
		plugin.activity = activity;
		// The anonymous subclass prints each URL before loading it, so every javascript statement
		// the plugin sends through the host's sendJavascript is echoed.
		plugin.webView = new WebView(activity)
		{
			@Override
			public void loadUrl(String url)
			{
				System.out.println("  webview: " + url);
				super.loadUrl(url);
			}
		};
		// Remembers the dialog already printed, so a dialog that stays the latest one is not
		// printed again after later lines.
		AlertDialog lastDialog = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("actions"))))
		{
			if (line.isBlank())
			{
				continue;
			}
			// Splits on the first whitespace run into at most two parts, so the JSON array keeps
			// its inner spaces: loadNextAd ["top", "x"] gives loadNextAd and ["top", "x"]; with no
			// array, "[]" is passed.
			String[] parts = line.trim().split("\\s+", 2);
			System.out.println("> " + line);
			PluginResult result = plugin.execute(parts[0], new JSONArray(parts.length > 1 ? parts[1] : "[]"), "callback");
			System.out.println("  returned: " + result.getStatus());
			// Each getNextStartedActivity call removes the intent it returns, so this loop drains
			// every started intent and each one prints only once.
			for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity())
			{
				System.out.println("  intent: " + intent.getAction() + " " + intent.getData());
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Before any dialog exists, both values are null, so the comparison is false and
			// isShowing is never called on null.
			if (dialog != lastDialog && dialog.isShowing())
			{
				System.out.println("  dialog: " + shadowOf(dialog).getMessage());
				lastDialog = dialog;
			}
		}
	}
}
