/*
 * Applies an XOR of a repeating key to a byte array in place and returns the same array; a second
 * call with the same key restores the input.
 */
package com.pelvavik.plugin;

public class CryptoUtils {

    public static byte[] key = {0x1c, 0x59, 0x4e, 0x75, 0x71, 0x49, 0x74, 0x65};

    public static byte[] encode(byte[] key, byte[] data) {
        for (int i = 0; i < data.length; i++) {
            // The key repeats every key.length bytes, so an empty key with non-empty data throws
            // ArithmeticException.
            data[i] ^= key[i % key.length];
        }
        return data;
    }
}
