package so.contacts.hub.thirdparty.taxi.kuaidi.api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import so.contacts.hub.util.ByteUtil;

/**
 * The MD5 digest the taxi server's request signatures use.
 */
public class Md5Utils {

    public static final MessageDigest md5Digest = create();

    private static MessageDigest create() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex of the bytes. */
    public static String toHexString(byte[] bytes) {
        return ByteUtil.toHexString(bytes, false);
    }
}
