/*
 * Defines a binder interface with one call, request, that passes a RequestInfo and an ICallback to
 * a service, possibly in another process. Stub is the receiving side: onTransact unpacks each
 * transaction and calls the subclass's request. asInterface gives callers either the local Stub or
 * a GameBuoyServiceProxy that packs the arguments into a Parcel and transacts with the remote
 * binder, so the proxy's write order and onTransact's read order must match.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * game buoy service interface IGameBuoyService
 *
 */
public interface IGameBuoyService extends IInterface {

    /**
     * define descriptor
     */
    String DESCRIPTOR = "com.huawei.gamebox.plugin.gameservice.service.IGameBuoyService";

    /**
     * request function
     *
     * @param requestInfo method's request information
     * @param callback method's callback
     * @throws RemoteException the exception under rpc
     */
    void request(RequestInfo requestInfo, ICallback callback) throws RemoteException;

    /**
     * Stub of IGameBuoyService service
     *
     */
    public static abstract class Stub extends Binder implements IGameBuoyService {

        /**
         * Transaction code the proxy sends and onTransact dispatches on; both sides must agree on
         * it.
         */
        static final int TRANSACTION_REQUEST = 1;

        /**
         * Stub of IGameBuoyService service
         *
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns this
            // Stub, letting asInterface skip the proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * asInterface function
         *
         * @param obj binder
         * @return IGameBuoyService instance
         */
        public static IGameBuoyService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null
                    && iin instanceof IGameBuoyService) {
                return (IGameBuoyService) iin;
            }
            return new GameBuoyServiceProxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_REQUEST:
                    data.enforceInterface(DESCRIPTOR);
                    RequestInfo requestInfo;
                    // A leading int of 0 marks a null RequestInfo; any other value means a
                    // parcelled RequestInfo follows.
                    if (0 != data.readInt()) {
                        requestInfo = RequestInfo.CREATOR.createFromParcel(data);
                    } else {
                        requestInfo = null;
                    }
                    // ICallback.Stub.asInterface returns null for a null binder, so a proxy that
                    // was given a null callback delivers null here to request.
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.request(requestInfo, callback);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class GameBuoyServiceProxy implements IGameBuoyService {
            private IBinder remote;

            GameBuoyServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public static IGameBuoyService defaultImpl;

            @Override
            public void request(RequestInfo requestInfo, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != requestInfo) {
                        data.writeInt(1);
                        requestInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(null != callback ? callback.asBinder() : null);
                    // When transact returns false and a default implementation is set, the call
                    // runs on that local object instead; otherwise readException rethrows any
                    // exception the remote side wrote into the reply.
                    if (!remote.transact(Stub.TRANSACTION_REQUEST, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().request(requestInfo, callback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    // Both parcels come from Parcel.obtain, so they are recycled in finally
                    // whether the call succeeds or throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Sets the process-wide fallback shared by every proxy; a second call after one succeeded
         * throws, and a null argument stores nothing and returns false.
         */
        public static boolean setDefaultImpl(IGameBuoyService impl) {
            if (GameBuoyServiceProxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                GameBuoyServiceProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IGameBuoyService getDefaultImpl() {
            return GameBuoyServiceProxy.defaultImpl;
        }

    }

    /**
     * No-op implementation: request ignores its arguments and asBinder returns null.
     */
    class Default implements IGameBuoyService {
        public void request(final RequestInfo requestInfo, final ICallback callback)
                throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
