// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): speaks nothing, reports begin and completion.
package com.iflytek.cloud;

import java.util.HashMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays no audio: startSpeaking posts onSpeakBegin, then onCompleted(null) unless stopSpeaking
 * came first, unlike the real synthesizer.
 */
public class SpeechSynthesizer {
	private HashMap<String, String> mParams = new HashMap<String, String>();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mSpeaking = false;
	public String lastText;

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		SpeechSynthesizer tts = new SpeechSynthesizer();
		if (listener != null) listener.onInit(ErrorCode.SUCCESS);
		return tts;
	}

	public boolean setParameter(String key, String value) {
		mParams.put(key, value);
		return true;
	}

	public String getParameter(String key) {
		return mParams.get(key);
	}

	public int startSpeaking(String text, final SynthesizerListener listener) {
		lastText = text;
		mSpeaking = true;
		if (listener != null) {
			mHandler.post(new Runnable() {
				public void run() {
					listener.onSpeakBegin();
					if (mSpeaking) {
						mSpeaking = false;
						listener.onCompleted(null);
					}
				}
			});
		}
		return ErrorCode.SUCCESS;
	}

	public void stopSpeaking() {
		mSpeaking = false;
	}
}
