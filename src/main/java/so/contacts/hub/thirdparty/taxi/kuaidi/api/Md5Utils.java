/*
 * MD5 helpers for the taxi server's signatures: the raw digest and its hex text. The shared
 * md5Digest instance holds no state, so it can be used from any thread.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import so.contacts.hub.util.ByteUtil;

/**
 * The MD5 digest the taxi server's request signatures use.
 */
public class Md5Utils {

    /**
     * Digests with a MessageDigest of its own for each call: the request, wait, driver-poll and
     * payment threads sign at once, and a MessageDigest is not thread-safe.
     */
    public static final Md5Utils md5Digest = new Md5Utils();

    /**
     * MD5 is required on every Java platform, so the exception is not expected. The result is
     * always 16 bytes.
     */
    public byte[] digest(byte[] input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex of the bytes. */
    public static String toHexString(byte[] bytes) {
        // Two characters per byte, so an MD5 digest becomes 32 characters.
        return ByteUtil.toHexString(bytes, false);
    }
}
