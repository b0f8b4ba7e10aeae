package com.phonegap.api;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONArray;

/**
 * Stand-in for the host's plugin API, which is not served to this project: the base class of a
 * plugin. The host puts its Activity and its WebView on it, then calls execute.
 */
public abstract class Plugin
{
	public Activity activity;
	public WebView webView;

	public abstract PluginResult execute(String action, JSONArray data, String callbackId);

	/**
	 * Runs the statement in the host's WebView.
	 */
	public void sendJavascript(String statement)
	{
		webView.loadUrl("javascript:" + statement);
	}
}
