package com.cylaza.sdk.utils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app info, JSON text, read by paths of nested keys.
 */
public class Config
{
	private final JSONObject root;

	public Config(String text) throws JSONException
	{
		root = new JSONObject(text);
	}

	/**
	 * Splits path at separator, taken literally, and walks the nested objects. Returns the value
	 * as text (an object as its JSON text), or null when a key is missing.
	 */
	public String get(String separator, String path)
	{
		Object value = root;
		for (String key : path.split(Pattern.quote(separator)))
		{
			if (!(value instanceof JSONObject) || !((JSONObject) value).has(key))
			{
				return null;
			}
			value = ((JSONObject) value).opt(key);
		}
		return value.toString();
	}
}
