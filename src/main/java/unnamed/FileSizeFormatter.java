/*
 * Turns a byte count into text using 1024-based steps: below 1024 the value is shown as is, and
 * below 1048576 and 1073741824 it is divided by 1024 and 1048576; larger values are divided by
 * 1073741824. Each number goes through a DecimalFormat pattern and gets a decoded unit suffix.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.text.DecimalFormat;

public class FileSizeFormatter {
    public static final String zeroSizeText = StringDecoder.decode("");
    public static final String formatPattern = StringDecoder.decode("");

    public static final String byteUnit = StringDecoder.decode("");
    public static final String kilobyteUnit = StringDecoder.decode("");
    public static final String megabyteUnit = StringDecoder.decode("");
    public static final String gigabyteUnit = StringDecoder.decode("");

    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        String fileSizeString;

        // Zero returns a fixed decoded text. Negative sizes fall into the first division-free
        // branch. Example: 1536 becomes 1.5 before the pattern rounds it, followed by the second
        // unit.
        if (fileS == 0) {
            fileSizeString = StringDecoder.decode("");
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + StringDecoder.decode("");
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + StringDecoder.decode("");
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + StringDecoder.decode("");
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + StringDecoder.decode("");
        }

        return fileSizeString;
    }
}
