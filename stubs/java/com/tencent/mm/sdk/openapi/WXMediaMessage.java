// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi).
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	/**
	 * Unlike WeChat's, declares no methods.
	 */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}
}
