/*
 * Two package-visible keys, each decoded once when the class is initialized.
 */
package com.quavafen.web.handle.ecpm;

import com.obraren.step_obraren.StringDecoder;

public class EcpmConstants {
    static String cacheKey = StringDecoder.decode("");
    static String cacheTag = StringDecoder.decode("");
}
