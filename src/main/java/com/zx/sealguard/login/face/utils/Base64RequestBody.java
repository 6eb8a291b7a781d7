/*
 * Reads a whole file into memory in 8 KB chunks and returns the bytes for the caller to encode.
 * The stream is closed even when a read throws, and the IOException is passed on. An empty file
 * gives an empty array.
 */
package com.zx.sealguard.login.face.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File contents for Base64 request bodies.
 */
public class Base64RequestBody {
    public static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
