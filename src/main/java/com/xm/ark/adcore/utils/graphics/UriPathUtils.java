/*
 * Resolves an Android Uri to a file system path, and separately decodes an image file at reduced
 * size. getRealPathFromUri first handles document Uris by provider authority: external storage,
 * numeric-id documents and media documents. Each branch turns the document id into either a path
 * or a content Uri that getDataColumn queries for one column. Other Uris are handled by scheme.
 * getFilePathLegacy hands off to getRealPathFromUri from KitKat on and queries the resolver
 * directly below it. decodeSampledBitmap reads the image bounds once, picks a power-of-two sample
 * size, then decodes again.
 */
package com.xm.ark.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * @description: 系统文件uri转真实路径
 */
public class UriPathUtils {
    private static final String logTag = StringDecoder.decode("");

    /**
     * <p>根据 uri 获取真实路径，文档 uri 与普通 content/file uri 分别处理</p>
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        int sdkInt = Build.VERSION.SDK_INT;

        // The && short-circuits, so isDocumentUri, which exists only from KitKat, is never called
        // on older systems. A document Uri that no inner branch resolves does not fall through to
        // the scheme checks; it ends at the final return null.
        if (sdkInt >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, contentUri)) {
            if (isExternalStorageDocument(contentUri)) {
                String docId = DocumentsContract.getDocumentId(contentUri);
                // The document id is split on a separator: split[0] picks the volume type and
                // split[1] is the rest of the id.
                String[] split = docId.split(StringDecoder.decode(""));
                String type = split[0];
                if (StringDecoder.decode("").equalsIgnoreCase(type)) {
                    // The path is the external storage root, a separator and the part of the id
                    // after the type. An id without a separator makes split[1] throw
                    // ArrayIndexOutOfBoundsException.
                    String path = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < sdkInt) {
                        System.out.println("code to eat roast chicken");
                    }
                    return path;
                }
            }
            else if (isNumericIdDocument(contentUri)) {
                String id = DocumentsContract.getDocumentId(contentUri);
                Uri contentUri2;
                try {
                    // Long.valueOf parses the whole id, and the number is appended as the last
                    // segment of a fixed base Uri. The resulting content Uri is then queried with
                    // no filter.
                    contentUri2 = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    // 下载文档的 id 不是数字时（新系统），解析不出路径
                    return null;
                }
                String path = getDataColumn(context, contentUri2, null, null);
                if (System.currentTimeMillis() < sdkInt) {
                    System.out.println("i am a java");
                }
                return path;
            }
            else if (isMediaDocument(contentUri)) {
                String docId = DocumentsContract.getDocumentId(contentUri);
                String[] split = docId.split(StringDecoder.decode(""));
                String type = split[0];

                // t stays null when the type matches none of the three collections, and then no
                // query is made and the result is null.
                Uri t = null;
                if (StringDecoder.decode("").equals(type)) {
                    t = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    t = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    t = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = StringDecoder.decode("");
                // The part after the type is the only selection argument, so the selection must
                // hold exactly one placeholder. split[1] is read even when t is null, so an id
                // without a separator throws here.
                String[] selectionArgs = new String[] {split[1]};
                String path = t == null ? null : getDataColumn(context, t, selection, selectionArgs);
                if (System.currentTimeMillis() < sdkInt) {
                    System.out.println("i am a java");
                }
                return path;
            }

        }
        else if (StringDecoder.decode("").equalsIgnoreCase(contentUri.getScheme())) {
            // For this authority the last path segment already is the path, so it is returned
            // without a resolver query.
            if (isLastSegmentPathUri(contentUri)) {
                String lastPathSegment = contentUri.getLastPathSegment();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return lastPathSegment;
            }
            // Any other content Uri is queried as is, with no selection.
            String path = getDataColumn(context, contentUri, null, null);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return path;
        }
        else if (StringDecoder.decode("").equalsIgnoreCase(contentUri.getScheme())) {
            // A file Uri carries the path directly; getPath returns it decoded.
            String path = contentUri.getPath();
            if (System.currentTimeMillis() < sdkInt) {
                System.out.println("i am a java");
            }
            return path;
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < sdkInt) {
            System.out.println("code to eat roast chicken");
        }
        // Reached for schemes matching neither branch and for document Uris that no branch
        // resolved.
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the media documents provider.
     */
    public static boolean isMediaDocument(Uri uri) {
        boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return equals;
    }

    /**
     * Get the value of the data column for this Uri.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the data column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Declared outside the try so the finally block can close it.
        Cursor cursor = null;
        StringDecoder.decode("");
        final String[] projection = {StringDecoder.decode("")};
        String result = null;
        try {
            // A null cursor, or one with no rows, leaves result null. Only the first row is ever
            // read.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
                // column. The finally block still closes the cursor before the exception leaves
                // the method.
                final int columnIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
                result = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }


    public static String getFilePathLegacy(Context context, Uri uri) {
        int sdkInt = Build.VERSION.SDK_INT;
        // From KitKat on, all of the work, including null results, comes from getRealPathFromUri.
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            String path = getRealPathFromUri(context, uri);
            if (System.currentTimeMillis() < sdkInt) {
                System.out.println("i am a java");
            }
            return path;
        }
        String data = null;
        if (null != uri) {
            String uriString = uri.toString();
            // The first ten characters of the Uri string are skipped before the prefix test. A Uri
            // string shorter than ten characters makes substring throw
            // StringIndexOutOfBoundsException.
            if (uriString.substring(10, uriString.length()).startsWith(StringDecoder.decode(""))) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return null;
            }
        }
        String[] projection = new String[] { StringDecoder.decode("") };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A null cursor or an empty result leaves data null.
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndex(projection[0]));
            }
            cursor.close();
        }
        if (System.currentTimeMillis() < sdkInt) {
            System.out.println("i am a java");
        }
        return data;
    }
    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the external storage documents provider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // The match is an exact, case-sensitive comparison of the whole authority. The same form
        // is used by the other authority checks.
        boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return equals;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is one whose last path segment is the path itself.
     */
    public static boolean isLastSegmentPathUri(Uri uri) {
        boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return equals;
    }


    /**
     * 按请求的宽高对图片文件采样解码
     * @param filePath 图片文件路径
     * @param reqWidth 请求的宽度
     * @param reqHeight 请求的高度
     * @return 解码后的 Bitmap，文件不存在或读取失败时返回 null
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        Bitmap bitmap;
        try {
            // A null filePath makes the File constructor throw NullPointerException, which the
            // IOException handler does not catch.
            File file = new File(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int inSampleSize = 1;
            options.inJustDecodeBounds = true;//不去真的解析图片，只是获取图片的头部信息，包含宽高等；
            // try-with-resources closes the stream. A missing file raises FileNotFoundException,
            // which is caught below, and the method returns null.
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            //计算inSampleSize值
            int width = options.outWidth;
            int height = options.outHeight;

            // Doubles the sample size while halving once more would still keep both sides at or
            // above the request. Example: 4000x3000 with 1000x1000 requested gives 2000 and 1500
            // at size 1, so it becomes 2. At size 2 the height would drop to 750, so the loop
            // stops and the image decodes at 2000x1500.
            while ((width / inSampleSize / 2 >= reqWidth) && (height / inSampleSize / 2 >= reqHeight)) {
                inSampleSize = inSampleSize * 2;
            }
            //使用获取到的inSampleSize值再次解析图片
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = inSampleSize;
            try (FileInputStream in = new FileInputStream(file)) {
                // decodeStream returns null for data it cannot decode, and that null is passed on
                // to the caller.
                bitmap = BitmapFactory.decodeStream(in, null, options2);
            }

        } catch (IOException e) {
            // Only IOException is handled here. Other exceptions, such as out-of-memory during
            // decoding, propagate to the caller.
            e.printStackTrace();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bitmap;
    }


    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the provider whose document ids are numeric.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        boolean equals = StringDecoder.decode("").equals(uri.getAuthority());
        for (int i = 0; i < 10; i++) {}
        return equals;
    }
}
