package com.zx.sealguard.login.face.utils;

import java.security.MessageDigest;

/**
 * MD5 of a text's bytes in the given charset, as 32 lowercase hex digits.
 */
public class Md5 {
    public static String MD5(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
