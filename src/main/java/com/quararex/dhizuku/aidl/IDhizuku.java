/*
 * Declares a two-call Binder interface, one call asking whether permission is granted and one
 * requesting it with a listener, plus the Stub and Proxy that carry those calls across processes.
 * A server subclasses Stub and implements both methods, and onTransact unpacks each numbered
 * transaction, calls the method and writes the reply. Clients pass a received binder to
 * asInterface: a same-process binder yields its local object, and any other binder is wrapped in a
 * Proxy that writes the token, transacts and reads the reply. Both sides must agree on DESCRIPTOR
 * and the transaction codes.
 */
package com.quararex.dhizuku.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Dhizuku host's service.
 */
public interface IDhizuku extends IInterface {
    /**
     * The interface token written by the proxy and checked by enforceInterface on each call.
     */
    String DESCRIPTOR = "com.quararex.dhizuku.aidl.IDhizuku";
    /**
     * Numbered from 1, which equals IBinder.FIRST_CALL_TRANSACTION; a peer built with other
     * numbers would run the wrong method.
     */
    int TRANSACTION_isPermissionGranted = 1;
    int TRANSACTION_requestPermission = 2;

    boolean isPermissionGranted() throws RemoteException;

    void requestPermission(IDhizukuRequestPermissionListener listener) throws RemoteException;

    /**
     * The host side of [IDhizuku]; [asInterface] gives clients a proxy for a remote binder.
     */
    abstract class Stub extends Binder implements IDhizuku {
        public Stub() {
            // Registers this as the local implementation, so queryLocalInterface on this binder
            // returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDhizuku asInterface(IBinder binder) {
            // A null binder gives null rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDhizuku) {
                return (IDhizuku) local;
            }
            // The proxy keeps the binder as it is, and every call goes through mRemote.
            Proxy proxy = new Proxy();
            proxy.mRemote = binder;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard descriptor query without checking an interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_isPermissionGranted:
                    // Throws SecurityException when the parcel's token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    boolean granted = isPermissionGranted();
                    reply.writeNoException();
                    // The boolean travels as int 1 or 0, and the proxy reads any non-zero value as
                    // true.
                    reply.writeInt(granted ? 1 : 0);
                    return true;
                case TRANSACTION_requestPermission:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder becomes a null listener; otherwise the binder is wrapped in
                    // the listener interface's Proxy so callbacks go back to the caller.
                    IBinder listener = data.readStrongBinder();
                    requestPermission(listener == null ? null : new IDhizukuRequestPermissionListener.Proxy(listener));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements IDhizuku {
            /**
             * The remote binder; the death callback matches it by identity, not equality.
             */
            public IBinder mRemote;

            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final boolean isPermissionGranted() throws RemoteException {
                // Both parcels are recycled in finally, even when transact or readException
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isPermissionGranted, data, reply, 0);
                    // Rethrows an exception the host wrote into the reply before the result is
                    // read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void requestPermission(IDhizukuRequestPermissionListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's binder is sent; a null listener goes as a null binder.
                    data.writeStrongBinder(listener == null ? null : listener.asBinder());
                    // Flags 0 make this a blocking call that waits for the host's reply.
                    mRemote.transact(TRANSACTION_requestPermission, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
