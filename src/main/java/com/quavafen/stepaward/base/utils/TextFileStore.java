/*
 * Stores string values as key-separator-value lines in text files under StoragePaths.BASE_DIR, one
 * file per fileName. saveValue rewrites the whole file, dropping old lines for the key and
 * appending the new pair. readValue returns the value from the last line that mentions the key.
 * The path is BASE_DIR concatenated directly with fileName, with no separator inserted.
 */
package com.quavafen.stepaward.base.utils;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.StoragePaths;

public class TextFileStore {
    private static final String unusedPathA = StringDecoder.decode("");
    private static final String unusedPathB = StringDecoder.decode("");
    private static final String separator = StringDecoder.decode("");

    private static void createFileDir(String path) {
        File dir = new File(StoragePaths.BASE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        new File(StoragePaths.BASE_DIR, path);
    }

    public static String readValue(String fileName, String key) {
        // A missing file returns the empty string, the same result as a key that is not found.
        File file = new File(StoragePaths.BASE_DIR + fileName);
        if (!file.exists()) {
            return "";
        }
        return readValueFromFile(file, key);
    }

    private static String readValueFromFile(File file, final String key) {
        String value = "";

        if (!file.exists()) {
            if (!file.getParentFile().mkdirs()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            try {
                if (!file.createNewFile()) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            } catch (IOException e) {
            }
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String tmpString;
            while ((tmpString = reader.readLine()) != null) {
                // Matching is by substring anywhere on the line, and later matches overwrite
                // earlier ones. So with key id, a later userid line wins over an earlier id line.
                if (!TextUtils.isEmpty(tmpString) && tmpString.contains(key)) {
                    // String.split treats separator as a regular expression. Only the second piece
                    // is kept, so any text after a second separator is dropped.
                    String[] type = tmpString.split(separator);
                    if (type.length >= 2) {
                        value = type[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static void saveValue(String fileName, final String key, final String value) {
        // Null or empty values are ignored, so an existing entry cannot be cleared this way.
        if (TextUtils.isEmpty(value))
            return;

        File file = new File(StoragePaths.BASE_DIR + fileName);
        if (!file.exists()) {
            createFileDir(fileName);
        }
        writeValueToFile(file, key, value);
    }

    private static void writeValueToFile(File file, final String key, final String value) {
        if (TextUtils.isEmpty(value))
            return;

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }

        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));

            String tmpString;
            while ((tmpString = reader.readLine()) != null) {
                // Drops every line that contains the key as a substring, so saving id also removes
                // a userid line.
                if (!tmpString.contains(key)) {
                    sb.append(tmpString);
                    sb.append("\n");
                }
            }

            reader.close();
        } catch (Exception e) {
            // If reading fails partway, only the lines collected so far are written back along
            // with the new pair.
            e.printStackTrace();
        }

        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
            bw.write(String.valueOf(sb));
            // The pair is written without a trailing newline; the next rewrite adds one after each
            // line it keeps.
            bw.write(key + separator + value);
            bw.flush();
            bw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
