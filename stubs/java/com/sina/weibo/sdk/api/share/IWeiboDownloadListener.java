// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk).
package com.sina.weibo.sdk.api.share;

public interface IWeiboDownloadListener {
	void onCancel();
}
