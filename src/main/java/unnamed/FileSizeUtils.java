/*
 * Turns byte counts into number strings with at most two fraction digits, alone or paired with a
 * unit label chosen by size.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.text.DecimalFormat;

public class FileSizeUtils {
    public static String toMegabytesString(long fileSize) {
        // The factors reduce to dividing by 16384, so 16384 bytes gives "1".
        double fileSizeLong = fileSize * 8.0 / 1024 / 128;
        return formatNumber(fileSizeLong, 2);
    }

    public static String formatNumber(double value, int maxFractionDigits) {
        try {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            df.setMaximumFractionDigits(maxFractionDigits);
            df.setGroupingSize(0);
            return df.format(value);
        } catch (Exception e) {
            // If the pattern cannot be applied, the plain double text is returned instead.
            return value + "";
        }

    }

    /**
     * 返回格式化后的数值和对应单位
     */
    public static String[] formatSizeWithUnit(long itemSize) {
        double unitSize = itemSize * 8.0 / 1024;
        String unit = StringDecoder.decode("");
        // Since unitSize is itemSize / 128, the first branch covers itemSize below 16777216 and
        // gives itemSize / 16384; larger sizes give itemSize / 2097152.
        if (unitSize < 131072) {
            unit = StringDecoder.decode("");
            unitSize = unitSize / 128;
        } else {
            unit = StringDecoder.decode("");
            unitSize = unitSize / (128 * 128);
        }
        String s = formatNumber(unitSize, 2);
        return new String[]{s, unit};
    }
}
