/*
 * Binder IPC contract with a Stub and a Proxy. A client calls asInterface and gets the Stub itself
 * in the same process, or a Proxy in another process. The Proxy writes the interface token and
 * then the argument, sends them under a transaction code and reads the reply. The Stub's
 * onTransact checks the token, reads the argument, calls the subclass's implementation and writes
 * the reply. The codes and the order of writes and reads must match on both sides.
 */
package com.lannedex.testapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITestAppAidlInterface extends IInterface {

	public static abstract class Stub extends Binder implements
			ITestAppAidlInterface {
		/**
		 * The Proxy writes this as the interface token, and the Stub checks it with
		 * enforceInterface. It is also the reply to INTERFACE_TRANSACTION.
		 */
		private static final String DESCRIPTOR = "com.lannedex.testapp.ITestAppAidlInterface";

		/**
		 * Each code selects one case in onTransact and one Proxy method. Changing a number on one
		 * side only sends calls to the wrong method.
		 */
		static final int TRANSACTION_isTestMode = 1;
		static final int TRANSACTION_getGameConfig = 2;
		static final int TRANSACTION_saveData = 3;
		static final int TRANSACTION_log = 4;
		static final int TRANSACTION_saveReport = 5;

		public Stub() {
			// Registers this object so that queryLocalInterface in the same process returns it.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ITestAppAidlInterface asInterface(IBinder obj) {
			if (obj == null)
				return null;

			// A non-null result means the service lives in this process, so calls skip parceling.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof ITestAppAidlInterface)
				return ((ITestAppAidlInterface) iin);

			return new ITestAppAidlInterface.Stub.Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_isTestMode: {
				data.enforceInterface(DESCRIPTOR);
				boolean rst = isTestMode();
				// The Proxy calls readException before it reads the result, so the exception
				// status must be written first.
				reply.writeNoException();
				// The boolean travels as an int, and the Proxy treats any nonzero value as true.
				reply.writeInt(rst ? 1 : 0);
				return true;
			}
			case TRANSACTION_getGameConfig: {
				data.enforceInterface(DESCRIPTOR);
				String key = data.readString();
				String value = getGameConfig(key);
				reply.writeNoException();
				reply.writeString(value);
				return true;
			}
			case TRANSACTION_saveData: {
				data.enforceInterface(DESCRIPTOR);
				String record = data.readString();
				saveData(record);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_log: {
				data.enforceInterface(DESCRIPTOR);
				String type = data.readString();
				log(type);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_saveReport: {
				data.enforceInterface(DESCRIPTOR);
				String type = data.readString();
				saveReport(type);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not listed here, such as system transactions, go to Binder's default handling,
			// which returns false for unknown codes.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ITestAppAidlInterface {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean isTestMode() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean rst = false;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 makes a two-way call that blocks until the Stub replies.
					mRemote.transact(TRANSACTION_isTestMode, data, _reply, 0);
					_reply.readException();
					rst = (0 != _reply.readInt());
				} finally {
					// Recycling in finally returns both parcels to the pool even when transact or
					// readException throws.
					_reply.recycle();
					data.recycle();
				}
				return rst;
			}

			@Override
			public String getGameConfig(String key) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String value = null;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(key);
					mRemote.transact(TRANSACTION_getGameConfig, data, _reply, 0);
					_reply.readException();
					// This may be null if the service returned null for the key.
					value = _reply.readString();
				} finally {
					_reply.recycle();
					data.recycle();
				}
				return value;
			}

			@Override
			public void saveData(String value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(value);
					mRemote.transact(TRANSACTION_saveData, data, _reply, 0);
					// There is no return value, so the reply carries only the exception status.
					_reply.readException();
				} finally {
					_reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void log(String type) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(type);
					mRemote.transact(TRANSACTION_log, data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void saveReport(String report) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(report);
					mRemote.transact(TRANSACTION_saveReport, data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					data.recycle();
				}
			}
		}
	}

	/**
	 * The service's Stub subclass implements these. Through a Proxy, each call may throw
	 * RemoteException if the remote process has died.
	 */
	boolean isTestMode() throws RemoteException;

	String getGameConfig(String key) throws RemoteException;

	void saveData(String data) throws RemoteException;

	void log(String type) throws RemoteException;

	void saveReport(String report) throws RemoteException;
}
