package com.talnora.interfaces.feature.track;

/**
 * 事件追踪实现类配置：按追踪类型给出实现类的完整类名（各市场的事件都按追踪位发往各渠道，同一实现）
 */
public class TrackConfig {

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.track.impl.";

    /**
     * @return the class name, or null for a null type (unknown market), which the factory refuses
     */
    public static String getTrackingClassName(EfunTrackFactory.TrackType trackType) {
        if (trackType == null) {
            return null;
        }
        // All four markets resolve to the same EfunTrackAE class. A market without a case here
        // gets null.
        switch (trackType) {
            case AE:
                return CLASS_PACKAGE_NAME + "EfunTrackAE";
            case KR:
                return CLASS_PACKAGE_NAME + "EfunTrackAE";
            case TW:
                return CLASS_PACKAGE_NAME + "EfunTrackAE";
            case JP:
                return CLASS_PACKAGE_NAME + "EfunTrackAE";
            default:
                return null;
        }
    }
}
