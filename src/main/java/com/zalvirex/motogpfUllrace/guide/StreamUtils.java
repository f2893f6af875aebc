package com.zalvirex.motogpfUllrace.guide;

import java.io.InputStream;
import java.io.OutputStream;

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
}
