/*
 * Routes each javascript statement that the base class emits to the wrapped host Plugin's
 * sendJavascript, which runs it in the host's WebView.
 */
package com.applovin.phonegap;

import com.phonegap.api.Plugin;

/**
 * Sends javascript through the host's plugin.
 */
public class PluginImplementation14 extends PluginImplementationBase
{
	private final Plugin plugin;

	public PluginImplementation14(Plugin plugin)
	{
		this.plugin = plugin;
	}

	@Override
	protected void sendJavascript(String js)
	{
		plugin.sendJavascript(js);
	}
}
