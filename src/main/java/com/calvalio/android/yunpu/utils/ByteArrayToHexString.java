/*
 * Turns a byte array into upper-case hex text, two characters per byte.
 */
package com.calvalio.android.yunpu.utils;

/**
 * NFC 卡的 id 转为十六进制卡号
 */
public class ByteArrayToHexString {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String ByteArrayToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Takes the high nibble, then the low one, and masking drops the sign extension. For
            // example, byte -1 gives "FF" and byte 10 gives "0A"; an empty array gives "".
            builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return builder.toString();
    }
}
