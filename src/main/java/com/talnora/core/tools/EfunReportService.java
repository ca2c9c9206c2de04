/*
 * Holds one app-wide list of wallet report listeners behind a lazily created single instance, and
 * hands callers that same Vector to notify.
 */
package com.talnora.core.tools;

import java.util.Vector;

public class EfunReportService {

	private static EfunReportService instance = null;
	
	/**
	 * Static, so it is shared regardless of instance; null is rejected, but duplicates are kept in
	 * registration order.
	 */
	private static Vector<EfunReportListener> walletListeners = new Vector<EfunReportListener>();
	
	public static EfunReportService getInstance() {
		if (instance == null) {
			synchronized (EfunReportService.class) {
				if (instance == null) {
					instance = new EfunReportService();
				}
			}
		}

		return instance;
	}
	
	public Vector<EfunReportListener> getWalletListeners(){
		return walletListeners;
	}
	
	public void addWalletListeners(EfunReportListener listener){
		if(listener!=null){
			walletListeners.add(listener);
		}
	}
	

}
