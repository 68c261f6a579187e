/*
 * Seeds a stub company whose rule runs 09:00 to 18:00 with work days 1234567, logs in as one
 * employee and opens the statistic tab. Tests add punches to the store, then send synthetic touch
 * events to the calendar's first child: tap turns a date into its cell centre, and a horizontal
 * drag changes the month. The assertions read the day list's adapter and the calendar painter's
 * point list, which the fragment fills with marked dates.
 */
package com.welbeno.attendance.ui.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui10Calendar;
import com.welbeno.android.smb.kq.R;
import com.welbeno.attendance.ui.ScreenTest;
import com.welbeno.attendance.ui.home.HomeFragment;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import app.util.PreferenceUtils;
import stubserver.Store;

/** The statistic tab: my punches of a day I tap, and the abnormal days marked on each month. */
@Config(qualifiers = "h800dp")
public class StatisticFragmentTest extends ScreenTest {

    /**
     * The logged-in employee, under whose company and id punch files records.
     */
    Store.Employee me;
    StatisticFragment statistic;
    /**
     * The visible month view, the calendar's first child; openStatistic sets it, and touch uses it
     * for size and dispatch.
     */
    BaseCalendar month;

    @Before
    public void company() {
        Store s = server.store;
        s.addAccount("13800000001", "secret1");
        Store.Company company = s.addCompany("甲公司", "13900000000");
        me = s.addEmployee(company, "13800000001", "8", "李四");
        Store.TimeRule rule = new Store.TimeRule(s.newId(), company.companyId);
        rule.amTime = "09:00";
        rule.pmTime = "18:00";
        rule.workSet = "1234567";
        s.timeRules.add(rule);
        keptLogin("13800000001", "secret1");
        PreferenceUtils.dismissStatisticGuide(app);
    }

    void punch(LocalDate day, String time, boolean legal) {
        Store.Punch p = new Store.Punch(me.companyId, me.empId);
        p.punchTime = day + " " + time;
        p.punchType = "声纹打卡";
        p.legal = legal;
        // The location string starts with the punch time, followed by coordinates and an address,
        // comma-separated.
        p.punchLocation = p.punchTime + ",30.27,120.15,文三路90号";
        server.store.punches.add(p);
    }

    void openStatistic() throws Exception {
        start();
        HomeFragment home = waitForScreen(HomeFragment.class);
        click(R.id.navigation_statistic);
        // After the navigation click the statistic page is a child of HomeFragment. The loop keeps
        // the last StatisticFragment found, and statistic stays null if there is none.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof StatisticFragment) {
                statistic = (StatisticFragment) f;
            }
        }
        month = (BaseCalendar) ((Miui10Calendar) statistic.getView().findViewById(R.id.miui10Calendar)).getChildAt(0);
    }

    /** A finger down at (x, y) and up dx further right. */
    void touch(float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        // Down and up share downTime t, with the up stamped 80 ms later; dx 0 gives a tap and 300
        // a drag to the right.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Taps the day's cell in the month grid (weeks from Sunday). */
    void tap(LocalDate day) {
        LocalDate first = day.withDayOfMonth(1);
        // Joda numbers Monday 1 to Sunday 7, and % 7 turns Sunday into column 0. For a 31-day
        // month starting on Wednesday (3), rows = (3 + 31 + 6) / 7 = 5, and the 10th is cell 3 +
        // 10 − 1 = 12, which is column 5 of row 1.
        int rows = (first.getDayOfWeek() % 7 + first.dayOfMonth().getMaximumValue() + 6) / 7;
        int cell = first.getDayOfWeek() % 7 + day.getDayOfMonth() - 1;
        // Aims at the cell's centre: column and row plus a half, scaled by a seventh of the width
        // and by a rows-th of the height.
        touch((cell % 7 + 0.5f) * month.getWidth() / 7, (cell / 7 + 0.5f) * month.getHeight() / rows, 0);
    }

    @Test
    public void tappingADayShowsItsPassedPunchesAndWhatIsMissing() throws Exception {
        LocalDate today = LocalDate.now();
        // Another day of this month: the next day on the 1st, yesterday otherwise, so tap hits the
        // grid on screen.
        LocalDate day = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.minusDays(1);
        punch(today, "08:40:00", true);
        punch(today, "18:20:00", true);
        punch(day, "08:55:00", true);
        punch(day, "12:10:00", false);
        openStatistic();
        waitForText("08:40:00");
        waitForText("18:20:00");

        tap(day);
        waitForText("08:55:00");
        // the illegal punch is left out, and the day has no clock-out
        waitForText("未打卡");
        assertFalse(shows("12:10:00"));
        assertFalse(shows("08:40:00"));
        // Two items: the legal 08:55 punch and the 未打卡 row, while the illegal 12:10 punch adds
        // none.
        assertEquals(2, statistic.mStickyHeaderAdapter.getItemCount());
    }

    @Test
    public void eachMonthMarksItsOwnLateEarlyAndMissingDays() throws Exception {
        // The 10th of last month, so this day and the two after it stay in one month; before is
        // the 10th of the month before.
        LocalDate last = LocalDate.now().minusMonths(1).withDayOfMonth(10);
        LocalDate before = last.minusMonths(1);
        punch(last, "09:30:00", true);               // late
        punch(last, "18:05:00", true);
        punch(last.plusDays(1), "08:50:00", true);   // a normal day
        punch(last.plusDays(1), "18:10:00", true);
        punch(before, "08:50:00", true);
        punch(before, "18:05:00", true);
        punch(before.plusDays(1), "08:50:00", true); // left early
        punch(before.plusDays(1), "17:30:00", true);
        openStatistic();
        // Marks are read only once the fragment holds a companyId.
        waitFor("the company", () -> statistic.companyId != null);
        // The same list object is re-read after each swipe, so the fragment must update it in
        // place.
        List<LocalDate> marks = statistic.miui10Calendar.getCalendarPainter().getPointList();
        // this month's unpunched days first, so its answer can't land after the swipe
        waitFor("this month's marks", () -> LocalDate.now().getDayOfMonth() == 1 || !marks.isEmpty());

        // A 300 px drag to the right from the centre moves one month back, as the month title
        // checked next confirms.
        touch(month.getWidth() / 2f, month.getHeight() / 2f, 300);
        waitForText(last.getMonthOfYear() + "月");
        waitFor("last month's marks", () -> marks.contains(last));
        // The 11th has a clock-in before 09:00 and a clock-out after 18:00, so it stays unmarked.
        assertFalse(marks.contains(last.plusDays(1)));
        // a past work day without punches is marked too
        assertTrue(marks.contains(last.plusDays(2)));

        touch(month.getWidth() / 2f, month.getHeight() / 2f, 300);
        waitForText(before.getMonthOfYear() + "月");
        // The marks are replaced, not added to: last month's date must be gone and the month
        // before's early day present.
        waitFor("the month before's marks", () -> marks.contains(before.plusDays(1)) && !marks.contains(last));
        // That month's 10th has 08:50 and 18:05 punches, both within the rule.
        assertFalse(marks.contains(before));
    }
}
