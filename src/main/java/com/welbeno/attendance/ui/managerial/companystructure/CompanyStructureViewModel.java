/*
 * Backs the company structure screens with one request method and one LiveData per operation. The
 * operations list departments with their staff, list departments, add, update and delete employees
 * and departments, and check a phone number. Each method fills a RequestData and calls the
 * matching attendanceWork request. It stores the response in its own LiveData from both the
 * success and failure callbacks, so observers must inspect the response itself. Several calls take
 * a department list only to choose the deptId: with exactly one entry they send an empty deptId
 * instead of the given ID.
 */
package com.welbeno.attendance.ui.managerial.companystructure;

import androidx.lifecycle.MutableLiveData;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

import java.util.List;

public class CompanyStructureViewModel extends BaseViewModel {

    /**
     * Each LiveData receives only the responses of the method of the same name and is also exposed
     * through the getters below.
     */
    public MutableLiveData<ResponseData> getDepartmentAndWorkerInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> getDepartment = new MutableLiveData<>();
    public MutableLiveData<ResponseData> uploadAddWorker = new MutableLiveData<>();
    public MutableLiveData<ResponseData> updateWorkerInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> deleteWorkerInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> deleteDepartmentInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> updateDepartmentInfo = new MutableLiveData<>();
    public MutableLiveData<ResponseData> uploadAddDepartment = new MutableLiveData<>();
    public MutableLiveData<ResponseData> queryWorkerPhone = new MutableLiveData<>();

    public MutableLiveData<ResponseData> getGetDepartmentAndWorkerInfo() {
        return getDepartmentAndWorkerInfo;
    }

    public MutableLiveData<ResponseData> getGetDepartment() {
        return getDepartment;
    }

    public MutableLiveData<ResponseData> getUploadAddWorker() {
        return uploadAddWorker;
    }

    public MutableLiveData<ResponseData> getUpdateWorkerInfo() {
        return updateWorkerInfo;
    }

    public MutableLiveData<ResponseData> getDeleteWorkerInfo() {
        return deleteWorkerInfo;
    }

    public MutableLiveData<ResponseData> getDeleteDepartmentInfo() {
        return deleteDepartmentInfo;
    }

    public MutableLiveData<ResponseData> getUpdateDepartmentInfo() {
        return updateDepartmentInfo;
    }

    public MutableLiveData<ResponseData> getUploadAddDepartment() {
        return uploadAddDepartment;
    }

    public MutableLiveData<ResponseData> getQueryWorkerPhone() {
        return queryWorkerPhone;
    }

    // 获取部门及员工信息
    public void getDepartmentAndWorkerInfo(String companyId, String departmentId, List<String> department) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);

        // The list must not be null, because size() is read. A list of one name sends deptId "", a
        // list of two sends departmentId, and an empty list also sends departmentId.
        if (1 == department.size()) {
            requestData.setDeptId("");
        } else {
            requestData.setDeptId(departmentId);
        }

        attendanceWork.queryGroupInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                // The errorCode is not kept; a failed request is published like a success, so
                // observers must compare the response's own fields.
                getDepartmentAndWorkerInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                getDepartmentAndWorkerInfo.setValue(responseData);
            }
        });
    }

    // 获取公司部门
    public void getDepartment(String companyId, String operateEmpId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        // Unlike the other calls, the employee goes out as EmpId rather than OperateEmpId.
        requestData.setEmpId(operateEmpId);

        attendanceWork.queryLockPrivilegeByCompany(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                getDepartment.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                getDepartment.setValue(responseData);
            }
        });
    }

    // 新增员工
    public void uploadAddWorker(String companyId, String operateEmpId, List<String> department, boolean isManager, String departmentId, String workerName, String workerNumber, String workerPhone, String workerGender) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpName(workerName);
        requestData.setEmpNumber(workerNumber);
        requestData.setGender(workerGender);
        requestData.setPhone(workerPhone);
        // isManager is sent through setExist.
        requestData.setExist(isManager);

        // Same one-entry rule as in getDepartmentAndWorkerInfo.
        if (1 == department.size()) {
            requestData.setDeptId("");
        } else {
            requestData.setDeptId(departmentId);
        }

        attendanceWork.insertEmpInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                uploadAddWorker.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                uploadAddWorker.setValue(responseData);
            }
        });
    }

    // 更新员工信息
    public void updateWorkerInfo(String companyId, String operateEmpId, String workerName, String workerGender, String workerPhone, String workerNumber, String employeeId) {

        // The parameter order here (name, gender, phone, number, employee ID) differs from
        // uploadAddWorker's (name, number, phone, gender). Callers must pass the strings in this
        // order, and employeeId selects the record to change.
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpId(employeeId);
        requestData.setEmpNumber(workerNumber);
        requestData.setEmpName(workerName);
        requestData.setGender(workerGender);
        requestData.setPhone(workerPhone);

        attendanceWork.updateEmpInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                updateWorkerInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                updateWorkerInfo.setValue(responseData);
            }
        });
    }

    // 删除员工信息
    public void deleteWorkerInfo(String companyId, String operateEmpId, List<String> department, String employeeId, String departmentId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpId(employeeId);

        // Same one-entry rule: with a single-entry list an empty deptId is sent, whatever
        // departmentId holds.
        if (1 == department.size()) {
            requestData.setDeptId("");
        } else {
            requestData.setDeptId(departmentId);
        }

        attendanceWork.deleteEmpInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                deleteWorkerInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deleteWorkerInfo.setValue(responseData);
            }
        });
    }

    // 删除部门
    public void deleteDepartmentInfo(String companyId, String operateEmpId, String departmentId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        // No department list check here, so departmentId is always sent as deptId.
        requestData.setDeptId(departmentId);

        attendanceWork.deleteDeptInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                deleteDepartmentInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deleteDepartmentInfo.setValue(responseData);
            }
        });
    }

    // 更新部门
    public void updateDepartmentInfo(String companyId, String operateEmpId, String departmentId, String modifyDepartment, String department, String updateDepartmentId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        // departmentId goes out as the department number and updateDepartmentId as deptId.
        // modifyDepartment is the new name and department the old one. For example, renaming Sales
        // to Marketing passes department "Sales" and modifyDepartment "Marketing".
        requestData.setDeptNumber(departmentId);
        requestData.setDeptId(updateDepartmentId);
        requestData.setDeptName(modifyDepartment);
        requestData.setOldDeptName(department);

        attendanceWork.updateDeptInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                updateDepartmentInfo.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                updateDepartmentInfo.setValue(responseData);
            }
        });
    }

    // 新增部门
    public void uploadAddDepartment(String companyId, String operateEmpId, List<String> department, String departmentId, String departmentName) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);

        // Same one-entry rule; departmentName is set afterwards and is sent in both cases.
        if (1 == department.size()) {
            requestData.setDeptId("");
        } else {
            requestData.setDeptId(departmentId);
        }

        requestData.setDeptName(departmentName);

        attendanceWork.insertDepartInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                uploadAddDepartment.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                uploadAddDepartment.setValue(responseData);
            }
        });
    }

    // 查询员工手机号码
    public void queryWorkerPhone(String companyId, String workerPhone) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        // Only the company ID and the phone number go into this request.
        requestData.setPhone(workerPhone);

        attendanceWork.checkEmpByPhone(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                queryWorkerPhone.setValue(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                queryWorkerPhone.setValue(responseData);
            }
        });
    }
}
