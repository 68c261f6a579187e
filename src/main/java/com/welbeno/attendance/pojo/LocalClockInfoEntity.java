package com.welbeno.attendance.pojo;

/**
 * One clock-in record held as plain strings. The fields are public, so the setters are not the
 * only way their values change.
 */
public class LocalClockInfoEntity {

	public String dept_name;
	public String companyId;
	public String emp_name;
	public String emp_number;
	/**
	 * Kept as an unparsed string; whatever format is supplied passes through unchanged.
	 */
	public String punch_time;

	/**
	 * 
	 * @return
	 * The dept_name
	 */
	public String getDept_name() {
		return dept_name;
	}

	/**
	 * 
	 * @param dept_name
	 * The dept_name
	 */
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	/**
	 * 
	 * @return
	 * The companyId
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * 
	 * @param companyId
	 * The companyId
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	/**
	 * 
	 * @return
	 * The emp_name
	 */
	public String getEmp_name() {
		return emp_name;
	}

	/**
	 * 
	 * @param emp_name
	 * The emp_name
	 */
	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}

	/**
	 * 
	 * @return
	 * The emp_number
	 */
	public String getEmp_number() {
		return emp_number;
	}

	/**
	 * 
	 * @param emp_number
	 * The emp_number
	 */
	public void setEmp_number(String emp_number) {
		this.emp_number = emp_number;
	}

	/**
	 * 
	 * @return
	 * The punch_time
	 */
	public String getPunch_time() {
		return punch_time;
	}

	/**
	 * 
	 * @param punch_time
	 * The punch_time
	 */
	public void setPunch_time(String punch_time) {
		this.punch_time = punch_time;
	}

}
