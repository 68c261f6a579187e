/*
 * Holds two ints, result and returnCode, a String checkTrain and a list of rows, each pairing a
 * macname with a mac String. Each value is reached through a getter and a setter with no checks.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryCheckYuliuInfoBean {

    private int result;
    private int returnCode;
    private String checkTrain;
    private List<allMacInfo> allMacInfo;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getCheckTrain() {
        return checkTrain;
    }

    public void setCheckTrain(String checkTrain) {
        this.checkTrain = checkTrain;
    }

    /**
     * The accessor names use MacInfoBeen while the field is allMacInfo, so the JavaBean property
     * is macInfoBeen, not allMacInfo.
     */
    public List<allMacInfo> getMacInfoBeen() {
        return allMacInfo;
    }

    public void setMacInfoBeen(List<allMacInfo> allMacInfo) {
        this.allMacInfo = allMacInfo;
    }

    /**
     * This is a non-static inner class, so each row needs an enclosing QueryCheckYuliuInfoBean
     * instance to be created.
     */
    public class allMacInfo {

        private String macname;
        private String mac;

        public String getMacname() {
            return macname;
        }

        public void setMacname(String macname) {
            this.macname = macname;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
