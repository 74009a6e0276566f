/*
 * getString decodes the stream as UTF-8 and rebuilds it line by line; the finally block closes the
 * reader, and with it the stream, even if reading throws.
 */
package com.bravatro.deepfashion.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TxtReader {

    /**
     * 按 UTF-8 读出整个文本，读完关闭流
     */
    public static String getString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops \n, \r and \r\n, and each line gets "\n" back, the last one
                // included: "a\r\nb" becomes "a\nb\n", and an empty stream gives "".
                sb.append(line).append("\n");
            }
        } finally {
            reader.close();
        }
        return sb.toString();
    }
}
