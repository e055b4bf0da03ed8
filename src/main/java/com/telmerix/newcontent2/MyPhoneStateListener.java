/*
 * Pauses playback and stops speech on the bobo16Activity when the phone starts ringing; the idle
 * and off-hook states do nothing.
 */
package com.telmerix.newcontent2;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class  MyPhoneStateListener extends PhoneStateListener {
   

	 
	private bobo16Activity mbobo = null;
		
		/**
		 * Must be set before a ringing event, which calls mbobo unchecked.
		 */
		public void setBobo(bobo16Activity inbobo) {
			mbobo = inbobo;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber){
			
		switch(state){
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:  //拨号中
				break;
			case TelephonyManager.CALL_STATE_RINGING:  //响铃
                   //暂停播放和朗读
				   mbobo.mpPause();
				   // Speech is stopped only when an engine exists.
				   if (mbobo.mTts != null)
				        mbobo.mTts.stopSpeaking();
				break;
			default:
				break;
			}
		}
}
