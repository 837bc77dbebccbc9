/*
 * Reads a file in 8 KiB chunks through an MD5 MessageDigest and returns the digest as a hex
 * string; any read or algorithm failure is logged and gives null.
 */
package net.cytario.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

public final class Md5Utils {
    private Md5Utils() {
    }

    /**
     * The MD5 of the whole file as 32 lowercase hex digits, or null when the file cannot be read.
     */
    public static String calculateMd5(File file) {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // BigInteger drops leading zeros, so a digest starting with byte 0x0a gives only 31
            // hex digits; %32s pads them on the left with spaces, which then become zeros.
            return String.format("%32s", new BigInteger(1, digest.digest()).toString(16)).replace(' ', '0');
        } catch (IOException | NoSuchAlgorithmException e) {
            Timber.e(e, "cannot calculate md5 of %s", file);
            return null;
        }
    }
}
