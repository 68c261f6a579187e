// Stands in for the NCalendar library (com.necer), which no registry serves: called members only.
package com.necer.enumeration;

/** What made the calendar report a change. */
public enum DateChangeBehavior {
    /** the first report, once the calendar is shown */
    INITIALIZE,
    /** a click on a day of the shown month */
    CLICK,
    /** a swipe to another month (week in the week state), or toLastPager/toNextPager */
    PAGE,
    /** a click on a day of the neighbouring month, which turns the page to it */
    CLICK_PAGE,
    /** toToday or jumpMonth */
    API
}
