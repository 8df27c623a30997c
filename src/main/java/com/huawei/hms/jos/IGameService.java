/*
 * Binder interface through which another app calls the game to show two notices: a logged-in
 * display name and an unlocked achievement. The Stub is the receiving side: a service subclasses
 * it, and onTransact unpacks each incoming transaction code into the matching method call.
 * asInterface gives callers the local Stub when the binder lives in the same process, else a
 * GameServiceProxy that writes the interface token and arguments into a Parcel, transacts, and
 * rethrows any remote exception. Codes and argument order must match on both sides.
 */
package com.huawei.hms.jos;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * game service interface IGameService, called by the HMS app to show notices in the game
 */
public interface IGameService extends IInterface {
    /**
     * define descriptor
     */
    String DESCRIPTOR = "com.huawei.hms.jos.IGameService";

    /**
     * show the "logged in as" notice
     *
     * @param displayName player's display name
     * @throws RemoteException the exception under rpc
     */
    void showDisplayName(String displayName) throws RemoteException;

    /**
     * show the "achievement unlocked" notice
     *
     * @param achievementId achievement id
     * @param achievementName achievement name
     * @throws RemoteException the exception under rpc
     */
    void showUnlockAchievement(String achievementId, String achievementName) throws RemoteException;

    /**
     * Stub of IGameService service
     */
    abstract class Stub extends Binder implements IGameService {
        /**
         * Transaction codes shared by proxy and stub; a process using different values would
         * dispatch calls to the wrong method.
         */
        static final int TRANSACTION_SHOW_DISPLAY_NAME = 1;

        static final int TRANSACTION_SHOW_UNLOCK_ACHIEVEMENT = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * asInterface function
         *
         * @param obj binder
         * @return IGameService instance: the local stub in this process, else a proxy
         */
        public static IGameService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Same-process binder: return the stub itself and skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IGameService) {
                return (IGameService) iin;
            }
            return new GameServiceProxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION asks for the descriptor; answering it lets a caller check
                // which interface the binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_SHOW_DISPLAY_NAME:
                    // Throws before any argument is read when the parcel's interface token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.showDisplayName(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_SHOW_UNLOCK_ACHIEVEMENT:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads achievementId before achievementName, matching the proxy's write
                    // order.
                    String achievementId = data.readString();
                    String achievementName = data.readString();
                    this.showUnlockAchievement(achievementId, achievementName);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class GameServiceProxy implements IGameService {
            private IBinder remote;

            GameServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void showDisplayName(String displayName) throws RemoteException {
                Parcel data = Parcel.obtain();
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(displayName);
                    remote.transact(TRANSACTION_SHOW_DISPLAY_NAME, data, reply, 0);
                    // Rethrows an exception written by the remote onTransact; writeNoException on
                    // that side makes this a no-op.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void showUnlockAchievement(String achievementId, String achievementName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(achievementId);
                    data.writeString(achievementName);
                    // Flags 0 makes a synchronous call that waits for the reply.
                    remote.transact(TRANSACTION_SHOW_UNLOCK_ACHIEVEMENT, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
