/*
 * Hashes text to a 32-character lower-case hex string: the UTF-8 bytes go through MessageDigest,
 * and the 16-byte digest goes through ByteUtil.toHexString.
 */
package so.contacts.hub.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of text.
 */
public class Md5Digest {

    /**
     * The MD5 of the text's UTF-8 bytes in lower-case hex; null gives null.
     */
    public static String hashMd5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return ByteUtil.toHexString(md5.digest(text.getBytes("UTF-8")), false);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
