package com.talnora.core.callback;

/**
 * Marker type shared by the SDK's callbacks, so that they can be passed around as one type
 * (for example to EfunSDK.efunFuc).
 */
public interface EfunCallBack {
}
