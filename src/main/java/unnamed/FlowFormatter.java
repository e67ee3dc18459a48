package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats speeds and numbers of the speed test.
 */
public class FlowFormatter {

    /** A speed in bytes per second as {number, unit}, e.g. 2048 → {"2.00", "KB/s"}. */
    public static String[] formatSpeed(long bytesPerSecond) {
        String[] parts = ByteFormatter.format(Math.max(bytesPerSecond, 0L), 2);
        return new String[]{parts[0], parts[1] + "/s"};
    }

    /** A number with the given count of decimals, rounded half up. */
    public static String formatNumber(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
