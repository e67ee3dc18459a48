/*
 * Serialises an ad statistics bean to JSON text with fastjson and returns null for a null bean.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 把广告统计信息转成JSON文本（广告点击事件的内容）
 */
public class StatisticsBeanConverter {

    public static String convert(StatisticsAdBean bean) {
        return bean == null ? null : JSON.toJSONString(bean);
    }
}
