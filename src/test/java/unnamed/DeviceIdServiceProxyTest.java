/*
 * A local Binder plays the device-id service. It replies with the transaction code and the first
 * string argument joined by a colon, so "2:com.xm.trafficlaifu" shows that the proxy used code 2
 * and sent the package name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdServiceProxyTest {

    @Test
    public void theOaidIsAskedOfTheDeviceIdServiceForThePackage() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws SecurityException if the proxy wrote a different interface token.
                data.enforceInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                // Writes the no-exception header that a caller's readException expects before the
                // result.
                reply.writeNoException();
                reply.writeString(code + ":" + data.readString());
                return true;
            }
        };

        assertEquals("2:com.xm.trafficlaifu", new DeviceIdServiceProxy(service).getOAID("com.xm.trafficlaifu"));
    }
}
