// Stands in for the NCalendar library (com.necer), which no registry serves: called members only.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

/** A month calendar on its own: swiping sideways turns the month. */
public class MonthCalendar extends BaseCalendar {

    public MonthCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
