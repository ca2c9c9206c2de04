/*
 * Write-only device profile: each setter stores one reading, and with no getters the values leave
 * only through serialization, where each field name becomes a JSON key. Gson leaves out null
 * fields by default, so a string that was never set drops out of the JSON. A number or flag that
 * was never set still goes out as 0 or false.
 */
package com.talnora.service.login.entity;

import java.io.Serializable;

/**
 * 设备画像("userPortrait" 事件的数据)，登录后随 EfunEvent 上报；Gson 序列化
 */
public class MetadataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * root and sdCardMount are sent as JSON booleans. false is both the default and a real
     * reading, so a flag that was never set cannot be told apart from a measured false.
     */
    private boolean root;
    private String advertisingId;
    /**
     * batteryLevel and cpuCount are ints and stay 0 until they are set.
     */
    private int batteryLevel;
    private int cpuCount;
    private String deviceBoard;
    private String deviceBrand;
    private String deviceManufacturer;
    private String deviceName;
    private String deviceProduct;
    private String eid;
    private String deviceType;
    private String gameVersion;
    /**
     * interval is stored as a long. This class does not fix its unit, so the code that fills it
     * and the code that reads it must agree on one.
     */
    private long interval;
    private String local;
    private String networkOperator;
    private String packageName;
    private boolean sdCardMount;
    private String pubSign;
    private String sdkVersion;
    private String versionCode;
    /**
     * Disk and memory sizes are longs so they can go past the int limit of 2,147,483,647. For
     * example, 64 GiB counted in bytes is 68,719,476,736, which would overflow an int.
     */
    private long totalDiskSpace;
    private long usedDiskSpace;
    private long totalMemory;
    private long usedMemory;

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setCpuCount(int cpuCount) {
        this.cpuCount = cpuCount;
    }

    public void setDeviceBoard(String deviceBoard) {
        this.deviceBoard = deviceBoard;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSdCardMount(boolean sdCardMount) {
        this.sdCardMount = sdCardMount;
    }

    public void setPubSign(String pubSign) {
        this.pubSign = pubSign;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setTotalDiskSpace(long totalDiskSpace) {
        this.totalDiskSpace = totalDiskSpace;
    }

    public void setUsedDiskSpace(long usedDiskSpace) {
        this.usedDiskSpace = usedDiskSpace;
    }

    public void setTotalMemory(long totalMemory) {
        this.totalMemory = totalMemory;
    }

    public void setUsedMemory(long usedMemory) {
        this.usedMemory = usedMemory;
    }
}
