/*
 * Holds the six strings every event shares. setBaseInfo fills them together, and toString lists
 * them as key=value pairs with no class name or braces, which lets PageEventEntity append its
 * traceId.
 */
package epd.event.bean;

import java.io.Serializable;

/**
 * Common part of every platform event: game, platform area, platform type, device and system.
 */
public class BaseEventEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gameCode;
    private String platArea;
    private String platType;
    private String deviceId;
    private String deviceModel;
    private String systemVersion;

    /**
     * Overwrites all six fields on each call. A null argument clears that field, and no getters
     * exist.
     */
    public void setBaseInfo(String gameCode, String platArea, String platType, String deviceId,
                            String deviceModel, String systemVersion) {
        this.gameCode = gameCode;
        this.platArea = platArea;
        this.platType = platType;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.systemVersion = systemVersion;
    }

    @Override
    public String toString() {
        // The first pair has no leading separator, so subclasses append starting with ", ".
        return "gameCode=" + gameCode + ", platArea=" + platArea + ", platType=" + platType
                + ", deviceId=" + deviceId + ", deviceModel=" + deviceModel + ", systemVersion=" + systemVersion;
    }
}
