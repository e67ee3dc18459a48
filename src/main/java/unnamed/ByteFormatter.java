package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats a byte count as {number, unit}, e.g. 1536 bytes with one decimal → {"1.5", "KB"}.
 */
public class ByteFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String[] format(long bytes, int decimals) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = new BigDecimal(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
        return new String[]{number, UNITS[unit]};
    }
}
