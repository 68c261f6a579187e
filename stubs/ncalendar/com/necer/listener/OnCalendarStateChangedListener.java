// Stands in for the NCalendar library (com.necer), which no registry serves: called members only.
package com.necer.listener;

import com.necer.enumeration.CalendarState;

public interface OnCalendarStateChangedListener {

    void onCalendarStateChange(CalendarState calendarState);
}
