/*
 * Holds a result, a returnCode and a list of allMacInfo entries, each pairing a mac string with a
 * macname string; there are only plain getters and setters, so unset ints read 0 and the list
 * reads null.
 */
package com.welbeno.smb.http.bean;

import java.util.List;

public class QueryMacInfoBean {
    private int result;
    private int returnCode;

    private List<allMacInfo> allMacInfo;

    /**
     * The accessors use the name macInfoBeen while the field is allMacInfo, so binding through
     * accessors sees macInfoBeen and binding through fields sees allMacInfo; the stored list
     * itself is returned, not a copy.
     */
    public List<allMacInfo> getMacInfoBeen() {
        return allMacInfo;
    }

    public int getResult() {
        return result;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setMacInfoBeen(List<allMacInfo> macInfoBeen) {
        this.allMacInfo = macInfoBeen;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Not static, so each instance keeps a hidden reference to an enclosing QueryMacInfoBean and
     * has to be created through one, as outer.new allMacInfo().
     */
    public class allMacInfo {
        private String mac;
        private String macname;

        public String getMac() {
            return mac;
        }

        public String getMacname() {
            return macname;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMacname(String macname) {
            this.macname = macname;
        }
    }

}
