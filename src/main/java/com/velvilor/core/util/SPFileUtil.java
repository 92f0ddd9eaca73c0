/*
 * Reads a whole file as UTF-8 text into one byte array sized from the file's length.
 */
package com.velvilor.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class SPFileUtil {

    /**
     * The file's whole content as UTF-8 text; null when it is missing or unreadable.
     */
    public static String loadFileAsString(String filePath) {
        if (filePath == null) return null;
        File file = new File(filePath);
        if (!file.isFile()) return null;
        try (FileInputStream in = new FileInputStream(file)) {
            // Sized once from the length when the file is opened.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the stream ends before the array fills, reading stops and only the bytes read
                // so far are kept.
                if (n < 0) break;
                read += n;
            }
            // The read count as length leaves any unfilled tail of the array out of the text.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
