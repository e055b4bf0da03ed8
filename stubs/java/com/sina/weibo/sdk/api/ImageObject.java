// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	public Bitmap imageBitmap;

	public void setImageObject(Bitmap bitmap) {
		imageBitmap = bitmap;
	}
}
