// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no
// registry here serves: which parts a fix carries. The coordinate type, kill-process and
// simulated-GPS settings have no effect on the stand-in's fixes (no coordinates, no process).
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    boolean needLocationDescribe;
    boolean needPoiList;

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        needAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        needLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        needPoiList = isNeedLocationPoiList;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
