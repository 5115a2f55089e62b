/*
 * Listens for phone state broadcasts and, when the state extra says ringing and Settings has
 * caller ID on, starts AcceptCallActivity with the caller's number and the ringing state as
 * extras.
 */
package com.ixretro.lovescreencallerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.example.util.Settings;

/**
 * Opens the call screen when the phone rings, while caller ID is on.
 */
public class IncomingCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Comparing from the constant's side makes a missing state extra count as not ringing
		// instead of throwing. Settings is consulted only once the phone rings.
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
				&& Settings.getInstance(context).getIsCallerId()) {
			Intent call = new Intent(context, AcceptCallActivity.class);
			// A receiver's context is not an activity, so the new task flag is needed to start an
			// activity from here.
			call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			call.putExtra("incomingnumber", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
			call.putExtra("state", TelephonyManager.CALL_STATE_RINGING);
			context.startActivity(call);
		}
	}
}
