/*
 * Router-registered provider (an ARouter IProvider) that hands out identity, credential, channel,
 * server and version values as plain strings.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConfigProvider extends IProvider {

    String getUserId();

    String getSecret();

    String getAppKey();

    String getChannel();

    String getServerUrl();

    String getDeviceId();

    String getVersionName();

}
