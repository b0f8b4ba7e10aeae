package com.phonegap.api;

/**
 * Stand-in for the host's plugin API, which is not served to this project: what execute returns
 * to the host.
 */
public class PluginResult
{
	public enum Status
	{
		OK, ERROR
	}

	private final Status status;

	public PluginResult(Status status)
	{
		this.status = status;
	}

	public Status getStatus()
	{
		return status;
	}
}
