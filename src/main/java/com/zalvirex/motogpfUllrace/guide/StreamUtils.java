package com.zalvirex.motogpfUllrace.guide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class StreamUtils {
    /**
     * Copies until read returns -1. Neither stream is closed here; the caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[1024];
            int bytesRead;

            while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        }
        catch (Exception exception) {
            // Errors are ignored
        }
    }

    /**
     * Reads the whole body found at the url.
     */
    public static byte[] readUrl(String url) throws IOException {
        InputStream input = new URL(url).openStream();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copyStream(input, output);
        input.close();
        return output.toByteArray();
    }
}
