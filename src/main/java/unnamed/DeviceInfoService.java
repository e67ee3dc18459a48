package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceInfoService extends IInterface {

    String getIdentifier() throws RemoteException;

    String getIdentifier(String key) throws RemoteException;

    String getSettingValue(String key) throws RemoteException;

}
