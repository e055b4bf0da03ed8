// Stand-in for the iFlytek speech SDK (com.iflytek.cloud).
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private int mCode;

	public SpeechError(int code, String desc) {
		super(desc);
		mCode = code;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + "(" + mCode + ")" : getMessage();
	}
}
