package unnamed;

/**
 * A number with at most the given fraction digits (the format of {@link FileSizeUtils}).
 */
public class NumberFormatUtils {

    public static String format(double value, int maxFractionDigits) {
        return FileSizeUtils.formatNumber(value, maxFractionDigits);
    }
}
