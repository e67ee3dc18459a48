/*
 * Remote interface exposing three device identifiers: a UDID, plus an OAID and a VAID looked up
 * per package name.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceInfoService extends IInterface {

    String getUDID() throws RemoteException;

    String getOAID(String packageName) throws RemoteException;

    String getVAID(String packageName) throws RemoteException;

}
