/*
 * Maps integer resource ids to strings and keys, with a presence check.
 */
package unnamed

/**

 * 字符串提供解析类
 *
 */

interface StringResolver {

    /**
     * 获取字符串
     */
    fun getString(resId: Int): String


    fun hasResource(resId: Int): Boolean


    /**
     * 获取key
     */
    fun getKey(resId: Int): String

}
