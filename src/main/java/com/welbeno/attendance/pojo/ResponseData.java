/*
 * Gathers the many fields a server reply may carry into one flat object, with static nested
 * classes for the entries of its lists and sub-objects. Nearly every field has only a getter, so
 * this class never writes them; they keep Java defaults (null, 0, false, 0.0) unless filled from
 * outside, as by a JSON mapper. Only companyId, empId, empNumber and purview, and a punch entry's
 * time, type and location, have setters. Four nested classes declare nothing and take all their
 * members from beans of the http bean package.
 */
package com.welbeno.attendance.pojo;

import com.welbeno.smb.http.bean.QueryCompanyGPSInfosBean;
import com.welbeno.smb.http.bean.QueryDepartmentAndWorkerInfosBean;
import com.welbeno.smb.http.bean.QueryReqPersonInCompanyInfoBean;
import com.welbeno.smb.http.bean.QuerySetYuliuPermissionInfosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装服务器返回的数据
 */
public class ResponseData {
	/**
	 * An int, so a reply without this key reads as 0, the same as a sent 0; nothing here tells the
	 * two apart.
	 */
	private int result;
	/**
	 * Also 0 when absent; which codes count as success is left to the caller.
	 */
	private int returnCode;
	private String companyId;
	private String empId;
	private String empNumber;
	private String deptId;
	private String companyName;
	private String deptName;
	private String empName;
	private String phone;
	private String purview;
	private int identify;
	private String authList;
	private String checkLoc;// "true"/"false"
	/**
	 * Stays a String like checkLoc; getCheckMac hands back the raw text and nothing here turns it
	 * into a boolean.
	 */
	private String checkMac;
	private String checkTrain;
	private String fanceRice;
	private String trainInterval;
	private String verifyScore;
	private String privilege;
	private String rfrimName;
	private String rfrimPhone;
	private String rmailBox;
	private String address;
	private String companyBrief;
	private String path;
	private boolean hasPass;// JSON "hasPass"
	private boolean status;
	private String serverTime;
	/**
	 * A double; a reply without it gives 0.0.
	 */
	private double proportion;
	private String verifySessionId;
	private String verifyText;
	private String modText;
	private String trainSessionId;
	private String voiceprintId;
	/**
	 * Null when the reply has no stationMap; getStationMap returns it as is, so callers check it
	 * before reading its times.
	 */
	private StationMapBean stationMap;
	private boolean on_flag;
	private boolean off_flag;
	/**
	 * getExDateList hands out this array itself, so a caller that edits an element edits this
	 * reply too.
	 */
	private String[] exDateList;
	/**
	 * Like the other lists below, nothing here initialises it, so it stays null rather than empty
	 * unless filled.
	 */
	private List<PunchRecordEntity> punchRecord;
	private DaysInfoEntity daysInfo;
	/**
	 * The field and its element type share the name allEmpInfo; Java keeps type and variable names
	 * apart, so this compiles.
	 */
	private ArrayList<allEmpInfo> allEmpInfo;
	private List<allDeptInfo> allDeptInfo;
	/**
	 * Its element type is the nested DepartmentAndWorkerInfosBean, not the http bean it extends,
	 * so entries read here have the nested type.
	 */
	private List<DepartmentAndWorkerInfosBean> allGroupInfo;
	private List<allMacInfo> allMacInfo;
	private List<allTimeSetInfo> allTimeSetInfo;
	private List<allTrainInfo> allTrainInfo;
	/**
	 * The nested PersonInCompanyinfo, which takes all its fields from the http bean of the same
	 * simple name.
	 */
	private PersonInCompanyinfo empInfo;
	private boolean isNewVersion;// JSON "isNewVersion", as the version server sends it
	private String apkName;
	private String bugRecord;
	private String downLoadUrl;
	/**
	 * An int, not a boolean; what each value means is left to the caller.
	 */
	private int forceupdates;

	public int getResult() {
		return result;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getCompanyId() {
		return companyId;
	}

	/**
	 * One of four outer setters; with empId, empNumber and purview these are the only outer fields
	 * a caller can overwrite once the object exists.
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getEmpNumber() {
		return empNumber;
	}

	public void setEmpNumber(String empNumber) {
		this.empNumber = empNumber;
	}

	public String getDeptId() {
		return deptId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getEmpName() {
		return empName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPurview() {
		return purview;
	}

	public void setPurview(String purview) {
		this.purview = purview;
	}

	public int getIdentify() {
		return identify;
	}

	public String getAuthList() {
		return authList;
	}

	public String getCheckLoc() {
		return checkLoc;
	}

	public String getCheckMac() {
		return checkMac;
	}

	public String getCheckTrain() {
		return checkTrain;
	}

	public String getFanceRice() {
		return fanceRice;
	}

	public String getTrainInterval() {
		return trainInterval;
	}

	public String getVerifyScore() {
		return verifyScore;
	}

	public String getPrivilege() {
		return privilege;
	}

	public String getRfrimName() {
		return rfrimName;
	}

	public String getRfrimPhone() {
		return rfrimPhone;
	}

	public String getRmailBox() {
		return rmailBox;
	}

	public String getAddress() {
		return address;
	}

	public String getCompanyBrief() {
		return companyBrief;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Reads the boolean hasPass; a reply without it gives false.
	 */
	public boolean isHasPass() {
		return hasPass;
	}

	public boolean isStatus() {
		return status;
	}

	public String getServerTime() {
		return serverTime;
	}

	public double getProportion() {
		return proportion;
	}

	public String getVerifySessionId() {
		return verifySessionId;
	}

	public String getVerifyText() {
		return verifyText;
	}

	public String getModText() {
		return modText;
	}

	public String getTrainSessionId() {
		return trainSessionId;
	}

	public String getVoiceprintId() {
		return voiceprintId;
	}

	public StationMapBean getStationMap() {
		return stationMap;
	}

	public boolean isOn_flag() {
		return on_flag;
	}

	public boolean isOff_flag() {
		return off_flag;
	}

	public String[] getExDateList() {
		return exDateList;
	}

	public List<PunchRecordEntity> getPunchRecord() {
		return punchRecord;
	}

	public DaysInfoEntity getDaysInfo() {
		return daysInfo;
	}

	public ArrayList<allEmpInfo> getAllEmpInfo() {
		return allEmpInfo;
	}

	public List<allDeptInfo> getAllDeptInfo() {
		return allDeptInfo;
	}

	public List<DepartmentAndWorkerInfosBean> getAllGroupInfo() {
		return allGroupInfo;
	}

	public List<allMacInfo> getAllMacInfo() {
		return allMacInfo;
	}

	public List<allTimeSetInfo> getAllTimeSetInfo() {
		return allTimeSetInfo;
	}

	public List<allTrainInfo> getAllTrainInfo() {
		return allTrainInfo;
	}

	public PersonInCompanyinfo getEmpInfo() {
		return empInfo;
	}

	/**
	 * Getter and field share the name isNewVersion; false when the reply omits it.
	 */
	public boolean isNewVersion() {
		return isNewVersion;
	}

	public String getApkName() {
		return apkName;
	}

	public String getBugRecord() {
		return bugRecord;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public int getForceupdates() {
		return forceupdates;
	}

	/**
	 * Groups the station settings of one reply: on and off times, the date, a location check,
	 * fance_rice and a list of GPS points.
	 */
	public static class StationMapBean {
		private String on_time;
		private String off_time;
		private String nowDate;
		/**
		 * Unlike the outer checkLoc, which is a String, this one is a boolean and reads false when
		 * absent.
		 */
		private boolean checkLoc;
		private String fance_rice;
		private List<GpsListBean> gpsList;

		public String getOn_time() {
			return on_time;
		}

		public String getOff_time() {
			return off_time;
		}

		public String getNowDate() {
			return nowDate;
		}

		public boolean getCheckLoc() {
			return checkLoc;
		}

		public String getFance_rice() {
			return fance_rice;
		}

		public List<GpsListBean> getGpsList() {
			return gpsList;
		}

		/**
		 * Declares nothing; every field and method comes from CompanyGPSInfosBean, so gpsList
		 * entries read exactly like that bean.
		 */
		public static class GpsListBean extends QueryCompanyGPSInfosBean.CompanyGPSInfosBean {
		}
	}

	/**
	 * One person's day entry: department, name, head image and onTime3/offTime3, all kept as text.
	 */
	public static class DaysInfoEntity {
		private String deptName;
		private String empName;
		private String headImg;
		private String onTime3;
		private String offTime3;

		public String getDeptName() {
			return deptName;
		}

		public String getEmpName() {
			return empName;
		}

		public String getHeadImg() {
			return headImg;
		}

		public String getOnTime3() {
			return onTime3;
		}

		public String getOffTime3() {
			return offTime3;
		}
	}

	/**
	 * One punch record, every field text; only time, type and location can be changed after it is
	 * filled, through their setters.
	 */
	public static class PunchRecordEntity {
		private String deptName;
		private String empName;
		private String empNumber;
		private String punchLeagal;
		private String punchMac;
		/**
		 * Kept as text; nothing here parses or checks its form.
		 */
		private String punchTime;
		private String punchType;
		private String punchLocation;

		public String getDeptName() {
			return deptName;
		}

		public String getEmpName() {
			return empName;
		}

		public String getEmpNumber() {
			return empNumber;
		}

		public String getPunchLeagal() {
			return punchLeagal;
		}

		public String getPunchMac() {
			return punchMac;
		}

		public String getPunchTime() {
			return punchTime;
		}

		public void setPunchTime(String punchTime) {
			this.punchTime = punchTime;
		}

		public String getPunchType() {
			return punchType;
		}

		public void setPunchType(String punchType) {
			this.punchType = punchType;
		}

		public String getPunchLocation() {
			return punchLocation;
		}

		public void setPunchLocation(String punchLocation) {
			this.punchLocation = punchLocation;
		}
	}

	/**
	 * Declares nothing; all its members come from the http bean of the same simple name.
	 */
	public static class PersonInCompanyinfo extends QueryReqPersonInCompanyInfoBean.PersonInCompanyinfo {
	}

	/**
	 * One employee entry of allEmpInfo, with company, person and GPS point in one flat object.
	 */
	public static class allEmpInfo {
		private String companyId;
		private String companyName;
		private String companyLogo;
		private String empId;
		private String empName;
		private String empNumber;
		private String deptName;
		private String phone;
		private String gender;
		private String authList;
		/**
		 * The only int here; 0 when absent.
		 */
		private int state;
		private String isClock;
		private String gpsId;
		private String gpsName;
		private String address;
		/**
		 * latitude and longitude stay text, so a caller parses them to numbers before any distance
		 * math.
		 */
		private String latitude;
		private String longitude;

		public String getCompanyId() {
			return companyId;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getCompanyLogo() {
			return companyLogo;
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

		public String getDeptName() {
			return deptName;
		}

		public String getPhone() {
			return phone;
		}

		public String getGender() {
			return gender;
		}

		public String getAuthList() {
			return authList;
		}

		public int getState() {
			return state;
		}

		public String getIsClock() {
			return isClock;
		}

		public String getGpsId() {
			return gpsId;
		}

		public String getGpsName() {
			return gpsName;
		}

		public String getAddress() {
			return address;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}
	}

	/**
	 * One department entry; clockIn, noClockIn and lateEarly are text, so any counting is left to
	 * the caller.
	 */
	public static class allDeptInfo {
		private String deptId;
		private String deptName;
		private String deptParent;
		private String empId;
		private String empName;
		private String clockIn;
		private String noClockIn;
		private String lateEarly;

		public String getDeptId() {
			return deptId;
		}

		public String getDeptName() {
			return deptName;
		}

		public String getDeptParent() {
			return deptParent;
		}

		public String getEmpId() {
			return empId;
		}

		public String getEmpName() {
			return empName;
		}

		public String getClockIn() {
			return clockIn;
		}

		public String getNoClockIn() {
			return noClockIn;
		}

		public String getLateEarly() {
			return lateEarly;
		}
	}

	/**
	 * Declares nothing; allGroupInfo entries carry exactly the members of the http bean it
	 * extends.
	 */
	public static class DepartmentAndWorkerInfosBean extends QueryDepartmentAndWorkerInfosBean.DepartmentAndWorkerInfosBean {
	}

	/**
	 * A mac paired with macname, both text.
	 */
	public static class allMacInfo {
		private String mac;
		private String macname;

		public String getMac() {
			return mac;
		}

		public String getMacname() {
			return macname;
		}
	}

	/**
	 * One time set; amTime and pmTime are text, while checkLegal is its one boolean, false when
	 * absent.
	 */
	public static class allTimeSetInfo {
		private String setId;
		private String shiduan;
		private String amTime;
		private String pmTime;
		private String workSet;
		private String deptId;
		private boolean checkLegal;

		public String getSetId() {
			return setId;
		}

		public String getShiduan() {
			return shiduan;
		}

		public String getAmTime() {
			return amTime;
		}

		public String getPmTime() {
			return pmTime;
		}

		public String getWorkSet() {
			return workSet;
		}

		public String getDeptId() {
			return deptId;
		}

		public boolean getCheckLegal() {
			return checkLegal;
		}
	}

	/**
	 * Declares nothing; allTrainInfo entries carry exactly the members of
	 * SetYuliuPermissionInfoBean.
	 */
	public static class allTrainInfo extends QuerySetYuliuPermissionInfosBean.SetYuliuPermissionInfoBean {
	}
}
