/*
 * Gathers request parameters into one mutable object: dozens of public fields, mostly String, most
 * of them paired with a plain getter and setter that read or write the field with no check,
 * conversion or copy. Callers fill only the fields a given request needs and leave the rest at
 * Java defaults, so String, BigDecimal, array and StringBuffer fields stay null, int fields stay 0
 * and boolean fields stay false. Because every field is public, the accessors are one way in but
 * not the only one, and code may read or write a field directly. No method depends on another, so
 * they may be called in any order.
 */
package com.welbeno.attendance.pojo;

import java.math.BigDecimal;

/**
 * 封装所有需要传送到服务器上的数据
 */
public class RequestData {
	/**
	 * An int, so it holds 0 until setVersionCode runs, unlike the String fields beside it, which
	 * start as null.
	 */
	public int versionCode;
	public String versionName;
	public String companyId;// 公司id
	public String text_type;// 录音类型。
	public String companyBrief;// 公司简称
	public String setId;// 分部id
	public String rmailBox;
	public String rname;
	public String newPwd;
	public String rpwd;
	public String rfrimName;
	public String rfrimPhone;
	public String inviteCode;// 公司代码
	public String deptId;
	public String empId;
	public String sessionId;
	public String queryDate;
	public String nowDate;
	/**
	 * A count held as a String, so "10" and "010" are different values here, and no numeric check
	 * is made.
	 */
	public String recordCount;
	public String replaPhone;
	public String receiver;
	public String reason;
	public String time;
	public String amTime;
	public String pmTime;
	public String mac;
	public String phone;
	public String smsCode;
	public String rphone;
	public String deviceId;
	/**
	 * Held as text with no parsing; nothing in this class ties startTime to endTime or checks that
	 * one comes before the other.
	 */
	public String startTime;
	public String endTime;
	public String device;
	public String rcfpwd;
	public String feedbackInfo;
	public String feedbackTime;
	public String android;
	public String attendanceTimeFlag;
	public String attendanceTimeWorkDay;
	public String trainSessionId;
	public String verifySessionId;
	/**
	 * Named in upper case like a constant, but this field and the next are ordinary instance
	 * fields, neither static nor final, so each RequestData carries its own value and its setter
	 * can change it at any time.
	 */
	public String TEXT_TYPE_VERIFICATION_8;//声纹识别样本8
	public String TEXT_TYPE_TRAINING_8_5;


	public String getTEXT_TYPE_TRAINING_8_5() {
		return TEXT_TYPE_TRAINING_8_5;
	}

	public void setTEXT_TYPE_TRAINING_8_5(String TEXT_TYPE_TRAINING_8_5) {
		this.TEXT_TYPE_TRAINING_8_5 = TEXT_TYPE_TRAINING_8_5;
	}

	public String getTEXT_TYPE_VERIFICATION_8() {
		return TEXT_TYPE_VERIFICATION_8;
	}

	public void setTEXT_TYPE_VERIFICATION_8(String TEXT_TYPE_VERIFICATION_8) {
		this.TEXT_TYPE_VERIFICATION_8 = TEXT_TYPE_VERIFICATION_8;
	}

	public String getVerifySessionId() {
		return verifySessionId;
	}

	public void setVerifySessionId(String verifySessionId) {
		this.verifySessionId = verifySessionId;
	}

	public String getText_type() {
		return text_type;
	}

	public void setText_type(String text_type) {
		this.text_type = text_type;
	}

	public String getTrainSessionId() {
		return trainSessionId;
	}

	public void setTrainSessionId(String trainSessionId) {
		this.trainSessionId = trainSessionId;
	}

	public String authList;//权限
	public String leaveContent;//待审批内容
	public String deptName;
	public String checkLoc;
	public String oldDeptName ;

	/**
	 * As an int field this starts at 0, which is neither of the two values listed, so a fresh
	 * object holds neither state until setIsOpenHuffman runs.
	 */
	public int isOpenHuffman;//是否开启哈夫曼编码标识：1-开启；2-关闭
	
	/**
	 * Kept as text, not a number; this class does no parsing or range check of the score.
	 */
	public String verifyScore;

	public String getVerifyScore() {
		return verifyScore;
	}

	public void setVerifyScore(String verifyScore) {
		this.verifyScore = verifyScore;
	}

	public int getIsOpenHuffman() {
		return isOpenHuffman;
	}

	public void setIsOpenHuffman(int isOpenHuffman) {
		this.isOpenHuffman = isOpenHuffman;
	}

	public String getOldDeptName() {
		return oldDeptName;
	}

	public void setOldDeptName(String oldDeptName) {
		this.oldDeptName = oldDeptName;
	}

	public String getCheckLoc() {
		return checkLoc;
	}

	public void setCheckLoc(String checkLoc) {
		this.checkLoc = checkLoc;
	}

	public String getDeptName() {
		return deptName;
	}


	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getLeaveContent() {
		return leaveContent;
	}


	public void setLeaveContent(String leaveContent) {
		this.leaveContent = leaveContent;
	}


	/**
	 * An int like isOpenHuffman, so an object whose type was never set returns 0 from
	 * getLeaveType.
	 */
	public int leaveType;//待审批类型
	/**
	 * Has no getter or setter in this class, so it can only be read or written through the public
	 * field itself.
	 */
	public byte[] txt;
	public byte[] file;
	public String fanceRice;
	public String getAuthList() {
		return authList;
	}


	public void setAuthList(String authList) {
		this.authList = authList;
	}


	public int getLeaveType() {
		return leaveType;
	}


	public void setLeaveType(int leaveType) {
		this.leaveType = leaveType;
	}


	public String getAttendanceTimeFlag() {
		return attendanceTimeFlag;
	}


	public void setAttendanceTimeFlag(String attendanceTimeFlag) {
		this.attendanceTimeFlag = attendanceTimeFlag;
	}


	public String getAttendanceTimeWorkDay() {
		return attendanceTimeWorkDay;
	}


	public void setAttendanceTimeWorkDay(String attendanceTimeWorkDay) {
		this.attendanceTimeWorkDay = attendanceTimeWorkDay;
	}


	public String getAndroid() {
		return android;
	}


	public void setAndroid(String android) {
		this.android = android;
	}


	/**
	 * A bare type value kept apart from text_type, loginType, leaveType and roleType; each has its
	 * own setter, and setting one leaves the others unchanged.
	 */
	public String type;
	public String password;
	public String deptNumber;// 部门员工人数
	public String zone;// 时区
	public String introduction;// 简介
	public String empName;// 员工姓名
	public String gender;// 性别
	public String empNumber;// 用工编号
	public String createTime;

	/**
	 * Defaults to false. Its getter is named getExist, not isExist, which matters to anything that
	 * finds properties by accessor name.
	 */
	public boolean exist;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public boolean getExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public String loginType; // 登陆类型

	/**
	 * BigDecimal keeps the decimal digits exactly as given, so a value such as 116.397128 keeps
	 * all six places instead of becoming the nearest binary double; it stays null until
	 * setLongitude is called.
	 */
	public BigDecimal longitude;// 经度

	public BigDecimal latitude;// 纬度

	public String deptIdStr;// 部门id string

	// 登陆 绑定设备接口
	public String macname; // 设备名称
	public String loc; // 位置
	// 考勤设备 退出设备接口
	public String empIdStr;// 员工id string
	/**
	 * Kept apart from loc even though both hold a location; setting one never changes the other.
	 */
	public String gpsName; // 位置
	public String gpsId; // 删除id
	
	public String voiceprintId;
	/**
	 * This class keeps the joined string as it is: it neither splits it nor checks for empty
	 * names, so "a,,b" is stored unchanged.
	 */
	public String ccReceiver; // 录入请假单抄送人多个人用","分隔

	/**
	 * These four flags start as false. Only checkModel has an is-style getter (isCheckModel); the
	 * other three are read through getCheckLegal, getCheckMac and getCheckTrain.
	 */
	public boolean checkModel;
	public boolean checkLegal;
	public boolean checkMac;
	public boolean checkTrain;
	/**
	 * Capitalised unlike its neighbours, while its accessors are getNewmacname and setNewmacname,
	 * so the field name and the property name taken from the accessors differ in the case of the
	 * first letter.
	 */
	public String Newmacname;
	public String roleType;//角色类型
	
	/**
	 * Defaults to 0, so an index that was never set and a deliberate index 0 look the same.
	 */
	public int modTextIndex;//要修改的录音样本index 

	public String getRfrimPhone() {
		return rfrimPhone;
	}

	public void setRfrimPhone(String rfrimPhone) {
		this.rfrimPhone = rfrimPhone;
	}

	public String getRfrimName() {
		return rfrimName;
	}

	public void setRfrimName(String rfrimName) {
		this.rfrimName = rfrimName;
	}

	public int getModTextIndex() {
		return modTextIndex;
	}

	public void setModTextIndex(int modTextIndex) {
		this.modTextIndex = modTextIndex;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	/**
	 * Stored as text, so the listed values are strings such as "7", not numbers, and nothing here
	 * checks that the value is one of the four listed.
	 */
	public String trainInterval;//注册步骤之间间隔，7：录音间隔7秒，9，录音间隔9秒，3：验证间隔3秒，5：验证间隔5秒
	
	public String getTrainInterval() {
		return trainInterval;
	}

	public void setTrainInterval(String trainInterval) {
		this.trainInterval = trainInterval;
	}

	/**
	 * Like trainInterval, the listed codes are strings ("1", "2", "3"), and any other string is
	 * accepted too; the getter keeps the is prefix as getIsFlag yet returns a String, not a
	 * boolean.
	 */
	public String isFlag;//2:wifi开启  1:wifi的mac地址错误 3：未开启wifi
	public String monthTime;//请求月份
	public String shiduan;
	
	public String getIsFlag() {
		return isFlag;
	}

	public void setIsFlag(String isFlag) {
		this.isFlag = isFlag;
	}

	public String getMonthTime() {
		return monthTime;
	}

	public void setMonthTime(String monthTime) {
		this.monthTime = monthTime;
	}

	public String getShiduan() {
		return shiduan;
	}

	public void setShiduan(String shiduan) {
		this.shiduan = shiduan;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVoiceprintId() {
		return voiceprintId;
	}

	public void setVoiceprintId(String voiceprintId) {
		this.voiceprintId = voiceprintId;
	}

	public String getCcReceiver() {
		return ccReceiver;
	}

	public void setCcReceiver(String ccReceiver) {
		this.ccReceiver = ccReceiver;
	}

	/**
	 * A StringBuffer, which is mutable: getWorkSet hands back the very instance held here, so text
	 * a caller appends after getting it shows up in this object as well.
	 */
	public StringBuffer workSet;
	
	public String kaoqinandroid0000000000000000000;
	
	
	public String getKaoqinandroid0000000000000000000() {
		return kaoqinandroid0000000000000000000;
	}

	public void setKaoqinandroid0000000000000000000(
			String kaoqinandroid0000000000000000000) {
		this.kaoqinandroid0000000000000000000 = kaoqinandroid0000000000000000000;
	}

	public StringBuffer getWorkSet() {
		return workSet;
	}

	public void setWorkSet(StringBuffer workSet) {
		this.workSet = workSet;
	}

	public String getFanceRice() {
		return fanceRice;
	}

	public void setFanceRice(String fanceRice) {
		this.fanceRice = fanceRice;
	}

	/**
	 * The only boolean getter here with the is prefix; the other boolean fields are read through
	 * get-style methods.
	 */
	public boolean isCheckModel() {
		return checkModel;
	}

	public void setCheckModel(boolean checkModel) {
		this.checkModel = checkModel;
	}

	public boolean getCheckTrain() {
		return checkTrain;
	}

	public void setCheckTrain(boolean checkTrain) {
		this.checkTrain = checkTrain;
	}

	public boolean getCheckLegal() {
		return checkLegal;
	}

	public void setCheckLegal(boolean checkLegal) {
		this.checkLegal = checkLegal;
	}

	public boolean getCheckMac() {
		return checkMac;
	}

	public void setCheckMac(boolean checkMac) {
		this.checkMac = checkMac;
	}

	public String getMacname() {
		return macname;
	}

	public void setMacname(String macname) {
		this.macname = macname;
	}

	public String getNewmacname() {
		return Newmacname;
	}

	/**
	 * The parameter's lower-case first letter keeps it distinct from the field Newmacname, so the
	 * assignment needs no this qualifier.
	 */
	public void setNewmacname(String newmacname) {
		Newmacname = newmacname;
	}

	public String getDeptIdStr() {
		return deptIdStr;
	}

	public void setDeptIdStr(String deptIdStr) {
		this.deptIdStr = deptIdStr;
	}

	public byte[] getFile() {
		return file;
	}


	/**
	 * Stores the caller's array itself, not a copy, so later changes to those bytes are seen
	 * through getFile and through the public field.
	 */
	public void setFile(byte[] file) {
		this.file = file;
	}


	public String operateEmpId; // 操作员工id

	public String getOperateEmpId() {
		return operateEmpId;
	}

	public void setOperateEmpId(String operateEmpId) {
		this.operateEmpId = operateEmpId;
	}

	// 登陆接口

	public String clientId; // 设备编码client_id

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public String getGpsId() {
		return gpsId;
	}

	public void setGpsId(String gpsId) {
		this.gpsId = gpsId;
	}

	public String getGpsName() {
		return gpsName;
	}

	public void setGpsName(String gpsName) {
		this.gpsName = gpsName;
	}

	public String getEmpIdStr() {
		return empIdStr;
	}

	public void setEmpIdStr(String empIdStr) {
		this.empIdStr = empIdStr;
	}

	public String address; // 户口所在地址

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAmTime() {
		return amTime;
	}

	public void setAmTime(String amTime) {
		this.amTime = amTime;
	}

	public String getPmTime() {
		return pmTime;
	}

	public void setPmTime(String pmTime) {
		this.pmTime = pmTime;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getNowDate() {
		return nowDate;
	}

	public void setNowDate(String nowDate) {
		this.nowDate = nowDate;
	}

	public String getRmailBox() {
		return rmailBox;
	}

	public void setRmailBox(String rmailBox) {
		this.rmailBox = rmailBox;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getNewPwd() {
		return newPwd;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public String getRpwd() {
		return rpwd;
	}

	public void setRpwd(String rpwd) {
		this.rpwd = rpwd;
	}

	public String getRcfpwd() {
		return rcfpwd;
	}

	public void setRcfpwd(String rcfpwd) {
		this.rcfpwd = rcfpwd;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyBrief() {
		return companyBrief;
	}

	public void setCompanyBrief(String companyBrief) {
		this.companyBrief = companyBrief;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getDeptNumber() {
		return deptNumber;
	}

	public void setDeptNumber(String deptNumber) {
		this.deptNumber = deptNumber;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmpNumber() {
		return empNumber;
	}

	public void setEmpNumber(String empNumber) {
		this.empNumber = empNumber;
	}

	/**
	 * Returns the stored BigDecimal as it is; if no coordinate was set it returns null, and
	 * calling a BigDecimal method on that result throws NullPointerException.
	 */
	public BigDecimal getLongitude() {
		return longitude;
	}

	public void setLongitude(BigDecimal longitude) {
		this.longitude = longitude;
	}

	public BigDecimal getLatitude() {
		return latitude;
	}

	public void setLatitude(BigDecimal latitude) {
		this.latitude = latitude;
	}

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	public String getReplaPhone() {
		return replaPhone;
	}

	public void setReplaPhone(String replaPhone) {
		this.replaPhone = replaPhone;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}


	public String getRphone() {
		return rphone;
	}

	public void setRphone(String rphone) {
		this.rphone = rphone;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFeedbackInfo() {
		return feedbackInfo;
	}

	public void setFeedbackInfo(String feedbackInfo) {
		this.feedbackInfo = feedbackInfo;
	}

	public String getFeedbackTime() {
		return feedbackTime;
	}

	public void setFeedbackTime(String feedbackTime) {
		this.feedbackTime = feedbackTime;
	}

	public String leaveId;

	public String getLeaveId() {
		return leaveId;
	}

	public void setLeaveId(String leaveId) {
		this.leaveId = leaveId;
	}

	/**
	 * Both travel times are plain strings; this class neither parses them nor checks that the
	 * start comes before the end.
	 */
	public String travelStarttime;
	public String travelEndtime;

	public String getTravelStarttime() {
		return travelStarttime;
	}

	public void setTravelStarttime(String travelStarttime) {
		this.travelStarttime = travelStarttime;
	}

	public String getTravelEndtime() {
		return travelEndtime;
	}

	public void setTravelEndtime(String travelEndtime) {
		this.travelEndtime = travelEndtime;
	}
}
