// Stands in for the NCalendar library (com.necer), which no registry serves: called members only.
package com.necer.enumeration;

public enum CalendarState {
    WEEK, MONTH
}
