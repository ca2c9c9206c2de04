/*
 * Forwards event keys to a single observer, and buffers keys reported before an observer exists.
 * Those buffered keys are replayed in arrival order once addObserver succeeds. All state is static
 * and shared process-wide.
 */
package com.talnora.core.url;

import android.util.Log;

import com.talnora.core.tools.EfunLogUtil;

import java.util.ArrayList;

/**
 * 域名数据跟踪，注册观察者前的事件会先缓存
 */
public class DomainTrack {
  
  /**
   * Only the first non-null registration is kept.
   */
  private static Observer observer;
  
  /**
   * Created lazily on the first event that arrives with no observer.
   */
  private static ArrayList<String> eventArrayList;
  
  public static void updata(String key){
    Log.i("DomainTrack", "event : " + key);
    if (observer != null) {
      observer.updata(key);
    } else {
      if (eventArrayList == null) {
        eventArrayList = new ArrayList<String>();
      }
      eventArrayList.add(key);
    }
  }
  
  /**
   * A second registration is rejected with an error log. Passing null leaves the slot free for a
   * later call.
   */
  public static void addObserver(Observer o){
    if (observer != null) {
      EfunLogUtil.logE("DomainTrack", "只能注册一次观察者");
      return;
    }
    observer = o;
    // Replay order matches the order in which updata received the keys.
    if (observer != null && eventArrayList != null && !eventArrayList.isEmpty()) {
      for (String event : eventArrayList) {
        observer.updata(event);
      }
    }
  }
  
  public interface Observer{
    public void updata(String key);
  }
  
}
