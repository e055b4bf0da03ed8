package com.telmerix.newcontent2;

// The portrait audio-pad progress bar (fullAudioPad handles touches).

import android.content.Context;

public class mySeekBar_shuban extends mySeekBar {
	public mySeekBar_shuban(Context context) {
		super(context);
	}
}
