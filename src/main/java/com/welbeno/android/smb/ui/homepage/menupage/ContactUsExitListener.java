/*
 * Dialog button listener that calls exit() on its ContactUsActivity, which must be assigned before
 * any click.
 */
package com.welbeno.android.smb.ui.homepage.menupage;

import android.content.DialogInterface;

class ContactUsExitListener implements DialogInterface.OnClickListener {
    ContactUsActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exit();
	}

}
