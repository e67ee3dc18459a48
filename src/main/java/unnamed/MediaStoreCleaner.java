/*
 * Deletes MediaStore rows whose path column equals given file paths, after asking for a storage
 * permission through PermissionUtils. deleteAfterPermission requests the permission, reports the
 * outcome, then runs deleteByPath for each path. deleteByPath reads every row of the decoded
 * content URI, compares each row's path value with the target and deletes matching rows by id.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;

/**
 * 清理多媒体数据库残留数据
 */
public class MediaStoreCleaner {

    private static final String idColumn = StringDecoder.decode("");
    private static final String mediaUri = StringDecoder.decode("");
    private static final String dataColumn = StringDecoder.decode("");

    /**
     * Shared static set returned as-is by getPaths.
     */
    public static HashSet<String> paths = new HashSet<>();

    public static HashSet<String> getPaths() {
        return paths;
    }
    public static void deleteAfterPermission(HashSet<String> deletePaths, Context context, BooleanCallback permissionCall, BooleanCallback endCall) {
        // permissionCall receives both outcomes. endCall runs only when permission is granted, and
        // always with true whatever each deleteByPath returns.
        requestStoragePermission(requestResult -> {
            permissionCall.onResult(requestResult);
            // 是否允许删除
            if (requestResult) {
                for (String item : deletePaths) {
                    deleteByPath(context, item);
                }
                endCall.onResult(true);
            }

        });
    }

private static String titleColumn = StringDecoder.decode("");

    public static boolean deleteByPath(Context context, String path) {
        // A null context, a null cursor and an empty table all return true.
        if (context == null) return true;
        final Cursor query = context.getContentResolver().
                query(Uri.parse(mediaUri), null, null, null, null);
        if (null == query) {
            return true;
        }
        try {
            if (query.getCount() > 0) {
                query.moveToFirst();
                int deleteCount = 0;
                int target = 0;
                while (!query.isAfterLast()) {
                    final int column = query.getColumnIndex(StringDecoder.decode(""));
                    final String string = query.getString(column);
                    // A null or empty path matches no row, so a non-empty table then yields false.
                    if (!TextUtils.isEmpty(path) && path.equals(string)) {
                        target++;
                        final int columnId = query.getColumnIndex(StringDecoder.decode(""));
                        final int id = query.getInt(columnId);
                        final Uri deleteUri = ContentUris.withAppendedId(Uri.parse(mediaUri), id);
                        int delete = context.getContentResolver().delete(deleteUri, null, null);
                        if (delete != -1) {
                            deleteCount++;
                        }
                    }
                    query.moveToNext();
                }
                // Returns true only if at least one row matched and every matched row was counted
                // as deleted. For example, 2 matches and 2 counted give true, while no match in a
                // non-empty table gives false.
                return target != 0 && target == deleteCount;
            } else {
                return true;
            }
        } finally {
            // The cursor is closed even if a query or delete throws.
            query.close();
        }
    }

private static String nameColumn = StringDecoder.decode("");

    /**
     * 请求多媒体写入权限
     */
    public static void requestStoragePermission(BooleanCallback callback) {
        // Requests the decoded permission; the callback gets true when it is granted and false
        // when it is denied.
        PermissionUtils.permission(StringDecoder.decode(""))
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        callback.onResult(true);
                    }

                    @Override
                    public void onDenied() {
                        callback.onResult(false);
                    }
                })
                .request();
    }
private static String sizeColumn = StringDecoder.decode("");
private static String pathColumn = StringDecoder.decode("");
}
