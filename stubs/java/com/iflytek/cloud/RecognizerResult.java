// Stand-in for the iFlytek speech SDK (com.iflytek.cloud).
package com.iflytek.cloud;

public class RecognizerResult {
	private String mResult;

	public RecognizerResult(String result) {
		mResult = result;
	}

	public String getResultString() {
		return mResult;
	}
}
