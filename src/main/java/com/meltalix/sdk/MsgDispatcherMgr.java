/*
 * Lazily created singleton around one MsgDispatcher, so every caller registers with, removes from
 * and dispatches through the same handler list. Each instance method delegates directly to that
 * dispatcher.
 */
package com.meltalix.sdk;

public class MsgDispatcherMgr {
    private MsgDispatcher _generalMsgDispatcher = new MsgDispatcher();
    private static MsgDispatcherMgr instance = null;
    private MsgDispatcherMgr() {

    }
    
    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized MsgDispatcherMgr getInstance() {
        if(instance == null) {
        	instance = new MsgDispatcherMgr();
        }
        return instance;
    }
  
    public boolean register(IMsgHandler handler) {
    	return _generalMsgDispatcher.register(handler);
    }

    public int getIndex(String handlerName){
        return _generalMsgDispatcher.getIndex(handlerName);
    }

    public boolean remove(String name){
          return _generalMsgDispatcher.remove(name);
    }

    public void dispatch(String msgName,String msgData){
        _generalMsgDispatcher.dispatch(msgName,msgData);
    }
}
