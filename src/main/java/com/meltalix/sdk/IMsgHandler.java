/*
 * Named message receiver; the name must be unique within a dispatcher.
 */
package com.meltalix.sdk;

public interface IMsgHandler {
	public String getMsgHandlerName();
	public boolean onMsgHandler(String msgName,String msgData);
}
