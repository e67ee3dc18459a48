/*
 * ARouter provider of the product id, the source, user, account, extra and group tags, the OAID, a
 * network mode, and the test, release, default and alternate hosts. Without an implementation,
 * each string is empty and getNetMode returns 0.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 提供产品标识、用户标签与各网络模式下的服务器地址；未注册实现时各项为空
 */
public interface HostService extends IProvider {

    default String getPrdId() { return ""; }

    default String getSourceTag() { return ""; }

    default String getUserTag() { return ""; }

    default String getOaid() { return ""; }

    default String getAccountTag() { return ""; }

    default String getExtraTag() { return ""; }

    default String getGroupTag() { return ""; }

    default int getNetMode() { return 0; }

    default String getTestApiHost() { return ""; }

    default String getReleaseApiHost() { return ""; }

    default String getTestBaseUrl() { return ""; }

    default String getReleaseBaseUrl() { return ""; }

    default String getDefaultHost() { return ""; }

    default String getAlternateHost() { return ""; }
}
