/*
 * Holds one record as five Strings: companyId, dept_name, emp_name, emp_number and punch_time. The
 * names mix camelCase and snake_case, and accessors follow them as written, such as getDept_name,
 * so binding by name must match each field exactly. No value is parsed or checked.
 */
package com.welbeno.smb.http.bean;

public class RecordEntity {
    private String dept_name;
    private String companyId;
    private String emp_name;
    private String emp_number;
    /**
     * punch_time is kept as text, so it is never parsed into a time and any format is stored
     * unchanged.
     */
    private String punch_time;

    public String getCompanyId() {
        return companyId;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getEmp_number() {
        return emp_number;
    }

    public String getPunch_time() {
        return punch_time;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public void setEmp_number(String emp_number) {
        this.emp_number = emp_number;
    }

    public void setPunch_time(String punch_time) {
        this.punch_time = punch_time;
    }
}
