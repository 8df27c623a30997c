package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface
 */
public interface ICallback extends IInterface {
    /**
     * define ICallback DESCRIPTOR
     */
    String DESCRIPTOR = "com.huawei.gamebox.plugin.gameservice.service.ICallback";

    /**
     * response interface
     *
     * @param code status code
     * @param data data responded
     * @throws RemoteException the exception of the remote call
     */
    void response(String code, String data) throws RemoteException;

    /**
     * open view interface
     *
     * @param action view info
     * @throws RemoteException the exception of the remote call
     */
    void openView(String action) throws RemoteException;

    /**
     * open onInit interface
     *
     * @param statusCode status code
     * @throws RemoteException the exception of the remote call
     */
    void onInit(int statusCode) throws RemoteException;

    /**
     * define invoking request operation
     */
    abstract class Stub extends Binder implements ICallback {
        /**
         * define init ID
         */
        static final int TRANSACTION_ON_INIT = 1;

        /**
         * define response ID
         */
        static final int TRANSACTION_RESPONSE = 2;

        /**
         * define open view ID
         */
        static final int TRANSACTION_OPEN_VIEW = 3;

        /**
         * create stub instance
         * to invoke method
         */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface
            // returns it directly to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * retrieve stub's interface
         *
         * @param obj IBinder
         * @return stub's interface
         */
        public static ICallback asInterface(IBinder obj) {
            // A null binder gives a null callback, not a proxy.
            if (obj == null) {
                return null;
            }
            // A local match is returned as is. Any other binder is wrapped in a proxy that
            // marshals each call through transact.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null
                    && iin instanceof ICallback) {
                return (ICallback) iin;
            }
            return new CallbackProxy(obj);
        }

        public static ICallback getDefaultImpl() {
            return CallbackProxy.defaultImpl;
        }

        public static boolean setDefaultImpl(ICallback impl) {
            // The default can be set only once. Any call after it is set throws, and a null impl
            // returns false and leaves it unset.
            if (CallbackProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                CallbackProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * decide how to invoke method while processing request, and how to deal with response
         * @param code request ID
         * @param data request info
         * @param reply response
         * @param flags request flag
         * @return flag of whether process successfully
         * @throws RemoteException the exception of the remote call
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the interface query with DESCRIPTOR, so the caller can check which
                // interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Codes are 1 for onInit, 2 for response and 3 for openView. The proxy must send
                // the same numbers.
                case TRANSACTION_ON_INIT:
                    // Rejects a parcel whose interface token is not DESCRIPTOR. This matches
                    // writeInterfaceToken in the proxy.
                    data.enforceInterface(DESCRIPTOR);
                    int statusCode = data.readInt();
                    this.onInit(statusCode);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_RESPONSE:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads key then value, the same order the proxy writes them. Swapping either
                    // side swaps the arguments.
                    String key = data.readString();
                    String value = data.readString();
                    this.response(key, value);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_OPEN_VIEW:
                    data.enforceInterface(DESCRIPTOR);
                    String content = data.readString();
                    this.openView(content);
                    reply.writeNoException();
                    return true;
                default:
                    // get response by default
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class CallbackProxy implements ICallback {
            private IBinder remote;

            CallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            /**
             * Static, so one fallback is shared by every proxy. It is set through
             * Stub.setDefaultImpl.
             */
            public static ICallback defaultImpl;

            /**
             * by invoking method
             *
             * @param key status code
             * @param value data responded
             * @throws RemoteException the exception of the remote call
             */
            @Override
            public void response(String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(value);
                    // Flags 0 make a two-way call that waits for the reply. The fallback runs only
                    // when transact returns false and a default is set. Otherwise readException
                    // rethrows any exception the remote side wrote.
                    if (!remote.transact(Stub.TRANSACTION_RESPONSE, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().response(key, value);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Runs even when transact or readException throws, so both obtained parcels
                    // are always recycled.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * by invoking method
             *
             * @param content view object info
             * @throws RemoteException the exception of the remote call
             */
            @Override
            public void openView(String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(content);
                    if (!remote.transact(Stub.TRANSACTION_OPEN_VIEW, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().openView(content);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onInit(int statusCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(statusCode);
                    if (!remote.transact(Stub.TRANSACTION_ON_INIT, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInit(statusCode);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * define default call back interface
     */
    class Default implements ICallback {
        /**
         * Every method does nothing and asBinder returns null, so this object cannot be sent
         * across a binder.
         */
        public void response(String key, String value) throws RemoteException {
        }

        public void onInit(int statusCode) throws RemoteException {
        }

        public void openView(String content) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
