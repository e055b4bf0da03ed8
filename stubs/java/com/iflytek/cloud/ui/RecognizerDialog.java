// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ui): hears nothing; show() reports the text of
// the system property iflytek.dictation as one last result, or an error when it is not set.
package com.iflytek.cloud.ui;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Shows no dialog and ignores stored parameters; show() calls the listener before returning, and
 * does nothing without one, unlike the real recording dialog.
 */
public class RecognizerDialog {
	private HashMap<String, String> mParams = new HashMap<String, String>();
	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, InitListener listener) {
		if (listener != null) listener.onInit(ErrorCode.SUCCESS);
	}

	public boolean setParameter(String key, String value) {
		mParams.put(key, value);
		return true;
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	public void show() {
		if (mListener == null) return;
		String text = System.getProperty("iflytek.dictation");
		if (text == null || text.trim().length() == 0) {
			mListener.onError(new SpeechError(10118, "您好像没有说话哦"));
			return;
		}
		try {
			JSONArray ws = new JSONArray();
			String[] words = text.trim().split("\\s+");
			for (int i = 0; i < words.length; i++) {
				JSONObject cw = new JSONObject().put("w", (i > 0 ? " " : "") + words[i]).put("sc", 0);
				ws.put(new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw)));
			}
			JSONObject res = new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws);
			mListener.onResult(new RecognizerResult(res.toString()), true);
		} catch (JSONException e) {
			mListener.onError(new SpeechError(10400, e.getMessage()));
		}
	}
}
