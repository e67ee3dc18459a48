package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**

 *
 * 登录相关抽象定义
 * 定义可通过ARouter调用的登录方法
 */

interface AuthProvider: IProvider {

    //设置debug模式
    fun setDebugMode(isDebug: Boolean)

    //设置登录是否可用
    fun setEnabled(context: Context, enabled: Boolean)

    //清空当前登录数据
    fun clearSession(context: Context)

    //登录
    fun loginWithCallback(context: Context, bindPhone: Boolean, callback: UnitCallback<Unit>)

    //登出
    fun logout(context: Context)

    //刷新
    fun refreshWithCallback(context: Context, bindPhone: Boolean, callback: UnitCallback<Unit>)

}
