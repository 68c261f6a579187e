// Stands in for the app's backend: the month summary ("daysInfo") L2 reads beside manage/serachInfo's records (SMB StatisticFragment).
package stubserver;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Computed from the employee's days as StatisticApi sees them: a day with a legal punch and neither
 * a late clock-in nor an early clock-out is a normal day; late and early days are counted apart;
 * the leaves are the employee's approved leave requests starting in the month; the month's length
 * is its work days under the employee's rule (all its days without one).
 */
class DaysInfo {

    static Map<String, Object> of(StatisticApi statistics, Store store, Store.Employee e, LocalDate monthDay) {
        LocalDate first = monthDay.withDayOfMonth(1);
        int work = 0;
        int late = 0;
        int early = 0;
        int days = 0;
        Store.TimeRule rule = null;
        for (LocalDate d = first; d.getMonthValue() == first.getMonthValue(); d = d.plusDays(1)) {
            StatisticApi.Day day = statistics.day(e, d);
            rule = day.rule != null ? day.rule : rule;
            if (day.rule == null || day.workDay()) {
                days++;
            }
            if (day.clocked() && !day.lateOrEarly()) {
                work++;
            }
            if (day.rule != null && day.on != null
                    && StatisticApi.minutes(StatisticApi.hhmm(day.on)) > StatisticApi.minutes(day.rule.amTime)) {
                late++;
            }
            if (day.rule != null && day.off != null
                    && StatisticApi.minutes(StatisticApi.hhmm(day.off)) < StatisticApi.minutes(day.rule.pmTime)) {
                early++;
            }
        }
        int leaves = 0;
        String month = first.toString().substring(0, 7);
        for (Store.Request r : store.requests) {
            if (r.empId.equals(e.empId) && "请假".equals(r.category) && "已通过".equals(r.isFlag)
                    && r.startTime != null && r.startTime.startsWith(month)) {
                leaves++;
            }
        }
        String deptName = "";
        for (Store.Department d : store.departments) {
            if (d.companyId.equals(e.companyId) && d.deptId.equals(e.deptId)) {
                deptName = d.deptName;
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("empName", e.empName);
        info.put("deptName", deptName);
        info.put("dayofWork", work);
        info.put("dayofLate", late);
        info.put("dayofLeave", early);
        info.put("dayofLeaveNumber", leaves);
        info.put("dayofMonth", days);
        // L2 SearchAttendanceRecordActivity: the photo ("0" = none) and the rule's on and off times
        Store.Account account = store.accounts.get(e.phone);
        info.put("headImg", account == null ? "0" : account.path);
        info.put("onTime3", rule == null ? "" : rule.amTime);
        info.put("offTime3", rule == null ? "" : rule.pmTime);
        return info;
    }
}
