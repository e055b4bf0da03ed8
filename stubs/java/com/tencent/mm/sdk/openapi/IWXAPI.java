// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): an installed client that accepts each request with a message.
package com.tencent.mm.sdk.openapi;

public class IWXAPI {
	// The last request the client accepted, as the user's chat would receive it.
	public static SendMessageToWX.Req lastReq;

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean isWXAppInstalled() {
		return true;
	}

	public int getWXAppSupportAPI() {
		return 0x21020101;
	}

	public boolean sendReq(SendMessageToWX.Req req) {
		if (req == null || req.message == null) return false;
		lastReq = req;
		return true;
	}
}
