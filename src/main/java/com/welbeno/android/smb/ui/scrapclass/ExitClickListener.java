/*
 * Dialog click listener that calls exit() on the activity held in its field, whichever button was
 * pressed.
 */
package com.welbeno.android.smb.ui.scrapclass;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	
	WaichuguanliActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exit();
	}
	
}
