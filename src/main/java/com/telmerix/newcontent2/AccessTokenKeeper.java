/*
 * Persists an OAuth2 access token's uid, token string and expiry time in a private preferences
 * file, and rebuilds a token object from those three entries. Both methods share the file name and
 * the key names, so a change to one must be made in the other.
 */
package com.telmerix.newcontent2;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token in SharedPreferences.
 */
public class AccessTokenKeeper
{
	private static final String PREFERENCES_NAME = "weibo_token_info";

	public static void writeAccessToken(Context context, Oauth2AccessToken token)
	{
		// A null context or token writes nothing and leaves any stored token unchanged.
		if (context == null || token == null) return;
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context)
	{
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (context == null) return token;
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		token.setUid(pref.getString("uid", ""));
		token.setToken(pref.getString("access_token", ""));
		token.setExpiresTime(pref.getLong("expires_in", 0));
		return token;
	}
}
