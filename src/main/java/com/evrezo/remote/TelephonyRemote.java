/*
 * A hand-written Binder interface that uses the descriptor string of the platform telephony
 * service and carries one call, checkState(slotId), sent as FIRST_CALL_TRANSACTION. asInterface
 * returns the local object when the binder lives in this process and otherwise wraps it in a
 * Proxy. The Proxy writes the interface token and slot id into a Parcel; Stub.onTransact reads
 * them back in the same order and replies with the result encoded as an int.
 */
package com.evrezo.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TelephonyRemote extends IInterface {
    boolean checkState(int slotId) throws RemoteException;

    public static abstract class Stub extends Binder implements TelephonyRemote {

        public static TelephonyRemote asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result that does not implement this interface still falls through to a
            // Proxy.
            IInterface iInterface = obj.queryLocalInterface("com.android.internal.telephony.ITelephony");
            if (iInterface != null && iInterface instanceof TelephonyRemote) {
                return (TelephonyRemote) iInterface;
            }
            return new Proxy(obj);
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Routes on the code: the call itself, the interface descriptor query, or the Binder
            // defaults for any other code.
            if (code != FIRST_CALL_TRANSACTION) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.android.internal.telephony.ITelephony");
                return true;
            }
            // Throws SecurityException when the caller's token does not match the descriptor.
            data.enforceInterface("com.android.internal.telephony.ITelephony");
            boolean result = checkState(data.readInt());
            reply.writeNoException();
            // The boolean travels as 1 or 0; the proxy treats any nonzero value as true.
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        private static class Proxy implements TelephonyRemote {

            private IBinder binder;

            Proxy(IBinder remote) {
                binder = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public boolean checkState(int slotId) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel readParcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.android.internal.telephony.ITelephony");
                    parcel.writeInt(slotId);
                    binder.transact(FIRST_CALL_TRANSACTION, parcel, readParcel, 0);
                    // Rethrows any exception recorded by the remote side before the result is
                    // read.
                    readParcel.readException();
                    return readParcel.readInt() != 0;
                } finally {
                    // Both parcels come from the shared pool and are recycled even when transact
                    // or readException throws.
                    readParcel.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
