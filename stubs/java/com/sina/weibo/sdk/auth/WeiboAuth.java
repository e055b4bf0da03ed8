// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): makes up no token, reports a cancel.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(WeiboAuthListener listener) {
		if (listener != null) listener.onCancel();
	}
}
