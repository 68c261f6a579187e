package com.welbeno.android.smb.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the user's business-trip applications as the leave list shows leaves: the place where the
 * leave type stands, then the length and the approval state.
 */
public class BusinessTripInfoListViewAdapter extends LeaveInfoListViewAdapter {

	public BusinessTripInfoListViewAdapter(Context context, ArrayList<String> starts,
			ArrayList<String> ends, ArrayList<String> locations, ArrayList<String> lengths,
			ArrayList<String> causes, ArrayList<String> flags) {
		super(context, locations, lengths, starts, ends, causes, flags);
	}
}
