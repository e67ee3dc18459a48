/*
 * A router-provided service whose encryption key and IV default to empty strings unless an
 * implementation overrides them.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 加密参数；未注册实现时各项为空
 */
public interface SupportService extends IProvider {

    default String getEncryptKey() { return ""; }

    default String getEncryptIv() { return ""; }
}
