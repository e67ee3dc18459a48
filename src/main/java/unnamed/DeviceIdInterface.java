/*
 * Binder client for a device-ID service with two calls: getId returns a string and isLimited
 * returns a boolean. Stub.asInterface turns an IBinder into this interface. It returns the local
 * object when the binder answers queryLocalInterface with a matching implementation, and otherwise
 * wraps the binder in Proxy2, which marshals each call into a Parcel transaction. Both proxy calls
 * write the same interface token, send a fixed transaction code, rethrow any remote exception
 * through readException, and then read the reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {

    String getId() throws RemoteException;

    boolean isLimited() throws RemoteException;

    abstract class Stub extends Binder implements DeviceIdInterface {
        public static DeviceIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The descriptor must match the one the service registered, and a local hit is used
            // only if it implements this interface.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DeviceIdInterface)) ? new Proxy2(iBinder) : (DeviceIdInterface) queryLocalInterface;
        }

        private static class Proxy2 implements DeviceIdInterface {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 requests the ID, and flag 0 makes the call wait for the
                    // reply.
                    remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isLimited() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Code 3 selects this call, and any nonzero int in the reply means true.
                    remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

        }

    }

}
