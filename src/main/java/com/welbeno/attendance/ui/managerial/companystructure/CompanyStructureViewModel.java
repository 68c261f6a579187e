package com.welbeno.attendance.ui.managerial.companystructure;

import c.n.o;

import com.welbeno.attendance.base.BaseViewModel;
import com.welbeno.attendance.pojo.RequestData;
import com.welbeno.attendance.pojo.ResponseData;

import app.net.ResponseCallback;

import java.util.List;

/**
 * Keeps one observable result per company-structure request. As in the company-info model, success
 * and failure post the same way, and the callback's errorCode is discarded.
 */
public class CompanyStructureViewModel extends BaseViewModel {

    public o<ResponseData> getDepartmentAndWorkerInfo = new o<>();
    public o<ResponseData> getDepartment = new o<>();
    public o<ResponseData> uploadAddWorker = new o<>();
    public o<ResponseData> updateWorkerInfo = new o<>();
    public o<ResponseData> deleteWorkerInfo = new o<>();
    public o<ResponseData> deleteDepartmentInfo = new o<>();
    public o<ResponseData> updateDepartmentInfo = new o<>();
    public o<ResponseData> uploadAddDepartment = new o<>();
    public o<ResponseData> queryWorkerPhone = new o<>();

    public o<ResponseData> getGetDepartmentAndWorkerInfo() {
        return getDepartmentAndWorkerInfo;
    }

    public o<ResponseData> getGetDepartment() {
        return getDepartment;
    }

    public o<ResponseData> getUploadAddWorker() {
        return uploadAddWorker;
    }

    public o<ResponseData> getUpdateWorkerInfo() {
        return updateWorkerInfo;
    }

    public o<ResponseData> getDeleteWorkerInfo() {
        return deleteWorkerInfo;
    }

    public o<ResponseData> getDeleteDepartmentInfo() {
        return deleteDepartmentInfo;
    }

    public o<ResponseData> getUpdateDepartmentInfo() {
        return updateDepartmentInfo;
    }

    public o<ResponseData> getUploadAddDepartment() {
        return uploadAddDepartment;
    }

    public o<ResponseData> getQueryWorkerPhone() {
        return queryWorkerPhone;
    }

    // 获取部门及员工信息
    public void getDepartmentAndWorkerInfo(String companyId, String departmentId, List<String> department) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);

        // A one-entry department list sends an empty dept id instead of departmentId. Any other
        // size, zero included, sends departmentId. A null list throws NullPointerException.
        if (1 == department.size()) {
            requestData.setDeptId("");
        } else {
            requestData.setDeptId(departmentId);
        }

        attendanceWork.queryDepartmentAndWorkerInfo(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                getDepartmentAndWorkerInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                getDepartmentAndWorkerInfo.a(responseData);
            }
        });
    }

    // 获取公司部门
    public void getDepartment(String companyId, String operateEmpId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        // This request carries the caller as EmpId, not as OperateEmpId like the other requests in
        // this class.
        requestData.setEmpId(operateEmpId);

        attendanceWork.queryDepartment(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                getDepartment.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                getDepartment.a(responseData);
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
        // The isManager flag is sent in the Exist field.
        requestData.setExist(isManager);

        // Same one-entry-list rule as getDepartmentAndWorkerInfo.
        if (1 == department.size()) {
            requestData.setDeptId("");
        } else {
            requestData.setDeptId(departmentId);
        }

        attendanceWork.addWorker(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                uploadAddWorker.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                uploadAddWorker.a(responseData);
            }
        });
    }

    // 更新员工信息
    public void updateWorkerInfo(String companyId, String operateEmpId, String workerName, String workerGender, String workerPhone, String workerNumber, String employeeId) {

        // The worker is identified by employeeId, and no dept id is sent with this request.
        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpId(employeeId);
        requestData.setEmpNumber(workerNumber);
        requestData.setEmpName(workerName);
        requestData.setGender(workerGender);
        requestData.setPhone(workerPhone);

        attendanceWork.updateWorker(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                updateWorkerInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                updateWorkerInfo.a(responseData);
            }
        });
    }

    // 删除员工信息
    public void deleteWorkerInfo(String companyId, String operateEmpId, List<String> department, String employeeId, String departmentId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        requestData.setEmpId(employeeId);

        // Same one-entry-list rule; the dept id is sent alongside employeeId.
        if (1 == department.size()) {
            requestData.setDeptId("");
        } else {
            requestData.setDeptId(departmentId);
        }

        attendanceWork.deleteWorker(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                deleteWorkerInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deleteWorkerInfo.a(responseData);
            }
        });
    }

    // 删除部门
    public void deleteDepartmentInfo(String companyId, String operateEmpId, String departmentId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        // Here departmentId is sent as given, without the one-entry-list rule used elsewhere.
        requestData.setDeptId(departmentId);

        attendanceWork.deleteDepartment(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                deleteDepartmentInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                deleteDepartmentInfo.a(responseData);
            }
        });
    }

    // 更新部门
    public void updateDepartmentInfo(String companyId, String operateEmpId, String departmentId, String modifyDepartment, String department, String updateDepartmentId) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);
        // Parameter names and fields cross here. departmentId goes to DeptNumber and
        // updateDepartmentId goes to DeptId. department is sent as the old name beside the new
        // name modifyDepartment. Callers must keep this argument order.
        requestData.setDeptNumber(departmentId);
        requestData.setDeptId(updateDepartmentId);
        requestData.setDeptName(modifyDepartment);
        requestData.setOldDeptName(department);

        attendanceWork.updateDepartment(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                updateDepartmentInfo.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                updateDepartmentInfo.a(responseData);
            }
        });
    }

    // 新增部门
    public void uploadAddDepartment(String companyId, String operateEmpId, List<String> department, String departmentId, String departmentName) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        requestData.setOperateEmpId(operateEmpId);

        // The dept id follows the one-entry-list rule, and the new name is set after it.
        if (1 == department.size()) {
            requestData.setDeptId("");
        } else {
            requestData.setDeptId(departmentId);
        }

        requestData.setDeptName(departmentName);

        attendanceWork.addDepartment(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                uploadAddDepartment.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                uploadAddDepartment.a(responseData);
            }
        });
    }

    // 查询员工手机号码
    public void queryWorkerPhone(String companyId, String workerPhone) {

        RequestData requestData = new RequestData();
        requestData.setCompanyId(companyId);
        // Only company id and phone are sent. Observers of queryWorkerPhone get the response
        // whatever its result.
        requestData.setPhone(workerPhone);

        attendanceWork.queryWorkerPhone(requestData, new ResponseCallback() {
            @Override
            public void responseFail(int errorCode, ResponseData responseData) {
                queryWorkerPhone.a(responseData);
            }

            @Override
            public void responseSuccess(ResponseData responseData) {
                queryWorkerPhone.a(responseData);
            }
        });
    }
}
