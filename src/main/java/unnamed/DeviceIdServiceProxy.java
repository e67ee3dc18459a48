/*
 * Client-side Binder proxy that fetches device identifiers from a remote system service. Each
 * getter fills a request Parcel with the interface token and any package name, sends it with a
 * fixed transaction code (UDID 1, OAID 2, VAID 3), and reads a string from the reply. When
 * transact reports false and DeviceIdServiceLocator offers a default implementation, the call is
 * handed to that implementation instead. Both Parcels are recycled in a finally block on every
 * path, including thrown exceptions.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class DeviceIdServiceProxy implements DeviceInfoService {
    public static DeviceInfoService sDefaultImpl;
    private IBinder remote;

    DeviceIdServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public String getUDID() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // transact returns false when the remote side does not handle the code; only then, and
            // only if the locator has a default, is the local fallback used, otherwise the reply
            // is read.
            if (!this.remote.transact(1, data, reply, 0) && DeviceIdServiceLocator.getDefaultImpl() != null) {
                return DeviceIdServiceLocator.getDefaultImpl().getUDID();
            }
            // readException rethrows any exception the service wrote into the reply, and it must
            // come before readString so the string is read from the right position.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getVAID(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            data.writeString(packageName);
            // The codes differ per call (VAID 3 here, OAID 2 below) and must match what the
            // service expects for each method.
            if (!this.remote.transact(3, data, reply, 0) && DeviceIdServiceLocator.getDefaultImpl() != null) {
                return DeviceIdServiceLocator.getDefaultImpl().getVAID(packageName);
            }
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getOAID(String packageName) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            data.writeString(packageName);
            if (!this.remote.transact(2, data, reply, 0) && DeviceIdServiceLocator.getDefaultImpl() != null) {
                return DeviceIdServiceLocator.getDefaultImpl().getOAID(packageName);
            }
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
