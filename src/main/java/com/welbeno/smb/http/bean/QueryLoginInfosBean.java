/*
 * Holds a login lookup result: returnCode, result, a path string and an ArrayList of allEmpInfo
 * rows giving company and employee details. Both classes implement Serializable, and Java
 * serialization needs every non-transient field to be serializable; the row fields are all Strings
 * and the list is an ArrayList, which meets that.
 */
package com.welbeno.smb.http.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryLoginInfosBean implements Serializable {

    /**
     * The field type is ArrayList, so setEmpInfo accepts only an ArrayList while getEmpInfo
     * returns it as a List. The nested type shares the name allEmpInfo with this field, which Java
     * allows because types and variables are looked up separately.
     */
    private ArrayList<allEmpInfo> allEmpInfo;
    private int returnCode;
    private int result;
    private String path;

	public List<allEmpInfo> getEmpInfo() {
		return allEmpInfo;
	}

	public String getPath() {
		return path;
	}

	public int getResult() {
		return result;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setEmpInfo(ArrayList<allEmpInfo> empInfo) {
		this.allEmpInfo = empInfo;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}
	

	public static class allEmpInfo implements Serializable {
		private String companyId;
		private String empId;
		private String companyLogo;
		private String empName;
		private String companyName;
		private String empNumber;
		private String mobilePhone;

		public String getCompanyId() {
			return companyId;
		}

		public String getCompanyLogo() {
			return companyLogo;
		}

		public String getCompanyName() {
			return companyName;
		}

		/**
		 * getCompanyPhone and setCompanyPhone read and write mobilePhone, so the accessor name and
		 * the field name differ.
		 */
		public String getCompanyPhone() {
			return mobilePhone;
		}

		public String getEmpId() {
			return empId;
		}

		public String getEmpName() {
			return empName;
		}

		public String getEmpNumber() {
			return empNumber;
		}
		
		public void setCompanyId(String companyId) {
			this.companyId = companyId;
		}

		public void setCompanyLogo(String companyLogo) {
			this.companyLogo = companyLogo;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public void setCompanyPhone(String mobilePhone) {
			this.mobilePhone = mobilePhone;
		}
		public void setEmpId(String empId) {
			this.empId = empId;
		}

		public void setEmpName(String empName) {
			this.empName = empName;
		}

		public void setEmpNumber(String empNumber) {
			this.empNumber = empNumber;
		}
	}
}
