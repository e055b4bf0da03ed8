// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
}
