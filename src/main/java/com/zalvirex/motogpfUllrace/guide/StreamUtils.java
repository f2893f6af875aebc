package com.zalvirex.motogpfUllrace.guide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class StreamUtils {
    /**
     * Copies until read returns -1. Neither stream is closed here; the caller owns both. A failed
     * read or write reaches the caller.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;

        while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Reads the whole body found at the url.
     */
    public static byte[] readUrl(String url) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (InputStream input = new URL(url).openStream()) {
            copyStream(input, output);
        }
        return output.toByteArray();
    }
}
