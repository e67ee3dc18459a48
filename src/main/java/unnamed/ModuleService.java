package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 业务模块服务
 */
public interface ModuleService extends IProvider {
}
