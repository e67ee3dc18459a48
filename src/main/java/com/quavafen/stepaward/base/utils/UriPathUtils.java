/*
 * Turns a document, content or file Uri into a file-system path, and decodes image files at
 * reduced size. getPathFromUri picks a branch by document authority or Uri scheme, builds a media
 * or download content Uri where needed, and hands it to getDataColumn. getDataColumn reads one
 * column from the first row returned by the content resolver. decodeSampledBitmap reads the image
 * bounds first, then decodes with a power-of-two sample size.
 */
package com.quavafen.stepaward.base.utils;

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

public class UriPathUtils {
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static String getPathFromUri(final Context context, final Uri uri) {
    // Document Uris are only recognised from KitKat on; a document Uri that matches no branch
    // skips the scheme checks below and returns null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
      if (isExternalStorageDocument(uri)) {
        final String docId = DocumentsContract.getDocumentId(uri);
        // Expects the id to contain the decoded separator: the first part is compared with a type,
        // and the second part is appended to the external storage directory.
        final String[] split = docId.split(StringDecoder.decode(""));
        final String type = split[0];

        if (StringDecoder.decode("").equalsIgnoreCase(type)) {
          String path = Environment.getExternalStorageDirectory() + StringDecoder.decode("") + split[1];
          if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
          }
          return path;
        }
      } else if (isNumericIdDocument(uri)) {
        final String id = DocumentsContract.getDocumentId(uri);
        final Uri contentUri;
        try {
          // The id is parsed as a long and appended to a decoded base Uri; a non-numeric id ends
          // the lookup with null instead of throwing.
          contentUri = ContentUris.withAppendedId(
              Uri.parse(StringDecoder.decode("")), Long.valueOf(id));
        } catch (NumberFormatException e) {
          // 下载文档的 id 不是数字时（新系统），解析不出路径
          return null;
        }
        String path = getDataColumn(context, contentUri, null, null);
        for (int i = 0; i < 10; i++) {
        }
        return path;
      } else if (isMediaDocument(uri)) {
        final String docId = DocumentsContract.getDocumentId(uri);
        final String[] split = docId.split(StringDecoder.decode(""));
        final String type = split[0];

        // Stays null when the type matches none of the image, video or audio cases, and is still
        // passed to getDataColumn.
        Uri contentUri = null;
        if (StringDecoder.decode("").equals(type)) {
          contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (StringDecoder.decode("").equals(type)) {
          contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (StringDecoder.decode("").equals(type)) {
          contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        final String selection = StringDecoder.decode("");
        // The part of the id after the separator is the single argument bound into the decoded
        // selection.
        final String[] selectionArgs = new String[]{split[1]};

        String path = getDataColumn(context, contentUri, selection, selectionArgs);
        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
        return path;
      }
    }
    else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {

      // For this authority the last path segment is itself the path, so no query is made.
      if (hasPathInLastSegment(uri)) {
        String lastPathSegment = uri.getLastPathSegment();
        if (Math.floorDiv(12, 10) < 0) {
          System.out.println("no, I am going to eat launch");
        }
        return lastPathSegment;
      }

      String path = getDataColumn(context, uri, null, null);
      if (64 * 1024 * 1024 > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
      return path;
    }
    else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
      // For this scheme the Uri already carries the path.
      String path = uri.getPath();
      if (64 * 1024 * 1024 > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
      return path;
    }

    if (64 * 1024 * 1024 > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return null;
  }

  /**
   * Each of the four authority predicates compares the Uri authority with one decoded constant, so
   * a null authority gives false.
   */
  public static boolean isExternalStorageDocument(Uri uri) {
    boolean ret = StringDecoder.decode("").equals(uri.getAuthority());
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return ret;
  }

  public static boolean isNumericIdDocument(Uri uri) {
    boolean ret = StringDecoder.decode("").equals(uri.getAuthority());
    if (64 * 1024 * 1024 > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return ret;
  }

  public static boolean isMediaDocument(Uri uri) {
    boolean result = StringDecoder.decode("").equals(uri.getAuthority());
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return result;
  }

  public static boolean hasPathInLastSegment(Uri uri) {
    boolean result = StringDecoder.decode("").equals(uri.getAuthority());
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return result;
  }

  /**
   * Gets the value by projecting one decoded column and reading it from the first row; it returns
   * null when the resolver gives no cursor or no rows, and a null selection matches every row.
   */
  public static String getDataColumn(final Context context, final Uri uri, final String selection, final String[] selectionArgs) {
    Cursor cursor = null;
    final String column = StringDecoder.decode("");
    final String[] projection = {
        column
    };

    try {
      cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
      if (cursor != null && cursor.moveToFirst()) {
        // Throws if the result lacks the column; the catch below closes the cursor and rethrows.
        final int index = cursor.getColumnIndexOrThrow(column);
        final String value = cursor.getString(index);
        cursor.close();
        if (64 * 1024 * 1024 > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
        return value;
      }
    } catch (Throwable e) {
      if (cursor != null) {
        cursor.close();
      }
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("i am a java");
      }
      // Any failure, including one in the query itself, reaches the caller unchanged after the
      // cursor is closed.
      throw e;
    }

    // Reached when the cursor is null or empty; an empty cursor must still be closed.
    if (cursor != null) {
      cursor.close();
    }
    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
    return null;
  }

  public static String getRealPathFromUriLegacy(Context context, Uri contentUri) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      String imagePath = getPathFromUri(context, contentUri);
      if (64 * 1024 * 1024 > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
      return imagePath;
    } else {
      String imagePath = null;
      if (contentUri != null) {
        String path = contentUri.toString();
        // Expects a Uri string of at least 10 characters; the prefix test starts at index 10, and
        // a match returns null without any query.
        if (path.substring(10, path.length()).startsWith(StringDecoder.decode(""))) {
          if (64 * 1024 * 1024 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
          }
          return null;
        }
      }
      String[] proj = {StringDecoder.decode("")};
      // Below KitKat the Uri is queried directly; imagePath stays null when no cursor comes back.
      Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
      if (cursor != null) {
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(proj[0]);
        imagePath = cursor.getString(idx);
        cursor.close();
      }
      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("i am a java");
      }
      return imagePath;
    }
  }

  /**
   * 按 2 的倍数缩小采样解码图片，缩小后宽高仍不小于目标尺寸
   */
  public static Bitmap decodeSampledBitmap(String filePath, int targetWidth, int targetHeight) {
    Bitmap bitmap = null;
    try {
      File outFile = new File(filePath);
      // This first pass fills only outWidth and outHeight, without allocating pixels; the file is
      // opened again because each stream is consumed by one decode.
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      try (FileInputStream in = new FileInputStream(outFile)) {
        BitmapFactory.decodeStream(in, null, options);
      }
      int sampleSize = 1;

      // Doubles sampleSize while one more halving still leaves both sides at least the target
      // size. Example: for 4000x3000 with a 1000x700 target, it goes from 1 to 2 (2000x1500) and
      // then to 4 (1000x750), and stops there, since 500x375 would be too small.
      while (options.outWidth / sampleSize / 2 >= targetWidth
          && options.outHeight / sampleSize / 2 >= targetHeight) {
        sampleSize <<= 1;
      }

      // A fresh Options clears inJustDecodeBounds, so this pass returns real pixels.
      options = new BitmapFactory.Options();
      options.inSampleSize = sampleSize;
      try (FileInputStream in = new FileInputStream(outFile)) {
        bitmap = BitmapFactory.decodeStream(in, null, options);
      }

    } catch (IOException e) {
      // A missing or unreadable file yields null after the stack trace is printed.
      e.printStackTrace();
      if (64 * 1024 * 1024 > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
      return null;
    }

    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return bitmap;
  }

}
