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
        String str;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            if (!this.remote.transact(1, obtain, obtain2, 0) && DeviceIdServiceLocator.getDefaultImpl() != null) {
                str = DeviceIdServiceLocator.getDefaultImpl().getUDID();
                return str;
            }
            obtain2.readException();
            str = obtain2.readString();
            return str;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public String getVAID(String str) throws RemoteException {
        String str2;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            obtain.writeString(str);
            if (!this.remote.transact(3, obtain, obtain2, 0) && DeviceIdServiceLocator.getDefaultImpl() != null) {
                str2 = DeviceIdServiceLocator.getDefaultImpl().getVAID(str);
                return str2;
            }
            obtain2.readException();
            str2 = obtain2.readString();
            return str2;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public String getOAID(String str) throws RemoteException {
        String str2;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            obtain.writeString(str);
            if (!this.remote.transact(2, obtain, obtain2, 0) && DeviceIdServiceLocator.getDefaultImpl() != null) {
                str2 = DeviceIdServiceLocator.getDefaultImpl().getOAID(str);
                return str2;
            }
            obtain2.readException();
            str2 = obtain2.readString();
            return str2;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
