/*
 * Keeps an ordered list of message handlers with unique names and broadcasts each message to every
 * handler in registration order.
 */
package com.meltalix.sdk;

import java.util.ArrayList;
import java.util.List;

public class MsgDispatcher {
	private List<IMsgHandler> _handlers = new ArrayList<IMsgHandler>();

	public boolean register(IMsgHandler handler) {
		if (handler == null){
			return false;
		}
		if (getIndex(handler.getMsgHandlerName()) >= 0){
			return false;
		}
		_handlers.add(handler);
		return true;
	}

	/**
	 * Linear search by handler name; null entries are skipped and -1 means not found.
	 */
	public int getIndex(String name){
		for(int i=0;i<_handlers.size();++i){
			IMsgHandler handler = _handlers.get(i);
			if(handler==null){continue;}
			if(handler.getMsgHandlerName().equals(name)){
				return i;
			}
		}
		return -1;
	}

	public boolean remove(String name){
		int index = getIndex(name);
		if (index < 0){
			return false;
		}
		_handlers.remove(index);
		return true;
	}

	/**
	 * Each handler's boolean result is ignored, so a handler returning true does not stop the
	 * others.
	 */
	public void dispatch(String msgName,String msgData){
		for(int i=0;i<_handlers.size();++i){
			IMsgHandler handler = _handlers.get(i);
			if(handler!=null){
				handler.onMsgHandler(msgName,msgData);
			}
		}
	}
}
