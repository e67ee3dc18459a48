/*
 * ARouter provider of statistics server addresses and the app source; every default returns an
 * empty string.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 统计服务地址与应用来源；未注册实现时各项为空
 */
public interface FeatureService extends IProvider {

    default String getServerUrl() { return ""; }

    default String getAlternateServerUrl() { return ""; }

    default String getAppSource() { return ""; }
}
