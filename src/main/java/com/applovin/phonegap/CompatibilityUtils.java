package com.applovin.phonegap;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * Reads what the host put on its plugin, whichever field of the host's class holds it.
 */
public class CompatibilityUtils
{
	/**
	 * Returns the Activity held by a field of pluginClass on plugin, or null where there is none.
	 */
	public static Activity getActivity(Object plugin, Class<?> pluginClass)
	{
		// Only fields declared by pluginClass itself are searched, not inherited ones; the first
		// one holding an Activity wins.
		for (Field field : pluginClass.getDeclaredFields())
		{
			try
			{
				field.setAccessible(true);
				Object value = field.get(plugin);
				if (value instanceof Activity)
				{
					return (Activity) value;
				}
			}
			catch (IllegalAccessException e)
			{
				// Not readable: look at the next field.
			}
		}
		return null;
	}
}
