/*
 * Mutable holder for a version-check reply: strings, int codes, an int flag and one boolean, each
 * stored and returned unchanged by plain getters and setters.
 */
package com.welbeno.smb.http.bean;

public class VersionCheckVersionBean {
    private String apkName;
    private String bugRecord;
    private String downLoadUrl;
    /**
     * An int rather than a boolean, so it reads as 0 until set.
     */
    private int forceupdates;
    private boolean isNewVersion;
    private int result;
    private int returnCode;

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

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    /**
     * Reads the boolean isNewVersion; the JavaBean "is" prefix is added in front of a name that
     * already begins with "is", giving isIsNewVersion().
     */
    public boolean isIsNewVersion() {
        return isNewVersion;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setBugRecord(String bugRecord) {
        this.bugRecord = bugRecord;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setForceupdates(int forceupdates) {
        this.forceupdates = forceupdates;
    }

    public void setIsNewVersion(boolean isNewVersion) {
        this.isNewVersion = isNewVersion;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
