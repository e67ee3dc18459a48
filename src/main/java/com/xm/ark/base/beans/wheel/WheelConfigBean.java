package com.xm.ark.base.beans.wheel;

import java.io.Serializable;

/**
 * 转盘页配置（由 JSON 解析，随 Intent 传给转盘页）
 */
public class WheelConfigBean implements Serializable {
}
