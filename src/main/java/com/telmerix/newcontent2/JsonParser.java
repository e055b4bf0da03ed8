/*
 * Concatenates the first candidate word of each entry in a dictation result's "ws" array into one
 * string, and returns an empty string when the JSON is malformed or lacks the expected keys.
 */
package com.telmerix.newcontent2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Joins the words of one dictation result chunk.
 */
public class JsonParser
{
	public static String parseIatResult(String json)
	{
		StringBuffer ret = new StringBuffer();
		try
		{
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++)
			{
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		}
		catch (Throwable e)
		{
			return "";
		}
		return ret.toString();
	}
}
