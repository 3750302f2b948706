/*
 * Stand-in for the maker's common library (not available).
 */
package eu.dgstudio.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class PasswordUtils {

    /**
     * One-way hash of a password: SHA-256 of its UTF-8 bytes in lower-case hex, the same as
     * PostgreSQL's encode(sha256(convert_to(password, 'UTF8')), 'hex').
     */
    public static String getPasswordHash(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
