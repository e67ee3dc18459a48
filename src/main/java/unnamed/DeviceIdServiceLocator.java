package unnamed;

/**
 * Holds the device id service's default implementation, which the proxy answers from when the remote call
 * is not handled.
 */
final class DeviceIdServiceLocator {

    static DeviceInfoService getDefaultImpl() {
        return DeviceIdServiceProxy.sDefaultImpl;
    }
}
