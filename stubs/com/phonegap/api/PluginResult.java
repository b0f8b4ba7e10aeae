package com.phonegap.api;

/**
 * Stand-in for the host's plugin API, which is not served to this project: what execute returns
 * to the host.
 */
public class PluginResult
{
}
