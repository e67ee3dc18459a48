package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 扩展模块服务
 */
public interface ExtensionService extends IProvider {
}
