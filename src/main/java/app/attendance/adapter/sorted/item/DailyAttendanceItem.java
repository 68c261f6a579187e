/*
 * Holds one employee's attendance entry for a date, used as a view model in a sorted list. For the
 * list's identity, two items are the same when their job number and date match. Content equality
 * compares every stored field, so an item with the same person and date but a new status counts as
 * the same row with changed content.
 */
package app.attendance.adapter.sorted.item;

public class DailyAttendanceItem implements sorted.editor.SortedEditableList.SortedItem {

    public String jobNumber;
    public String empName;
    public String status;

    public String date;
    public String clockTime;

    public String deptName;

    public DailyAttendanceItem(int id, String jobNumber, String empName, String date, String deptName, String status, String clockTime) {
        this.jobNumber = jobNumber;
        this.empName = empName;
        this.date = date;
        this.deptName = deptName;
        this.status = status;
        this.clockTime = clockTime;
    }

    public String getClockTime() {
        return clockTime;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getDate() {
        return date;
    }

    public String getEmpName() {
        return empName;
    }

    public String getStatus() {
        return status;
    }

    public String getDeptName() {
        return deptName;
    }

    @Override
    public <T> boolean isSameModelAs(T item) {
        if (item instanceof DailyAttendanceItem) {
            DailyAttendanceItem other = (DailyAttendanceItem) item;
            // jobNumber must be non-null on this item; a null date matches only another null date.
            if (!jobNumber.equals(other.jobNumber)) return false;
            return  date != null ? date.equals(other.date) : other.date == null;
        }
        return false;
    }

    @Override
    public <T> boolean isContentTheSameAs(T item) {
        if (!(item instanceof DailyAttendanceItem)) return false;
        DailyAttendanceItem other = (DailyAttendanceItem) item;
        // Here other.jobNumber must be non-null; the remaining fields go through same, which
        // treats two nulls as equal.
        return other.jobNumber.equals(jobNumber)
                && same(empName, other.empName)
                && same(status, other.status)
                && same(date, other.date)
                && same(clockTime, other.clockTime)
                && same(deptName, other.deptName);
    }

    /**
     * Null-safe equality: same(null, null) is true, while same(null, "x") and same("x", null) are
     * false.
     */
    private static boolean same(String a, String b) {
        return a != null ? a.equals(b) : b == null;
    }
}
