/*
 * Read-only holder of a version number and a data string; nothing here sets either.
 */
package so.contacts.hub.push.bean;

/**
 * The op-config part of the config server's answer: a version and its data.
 */
public class OpConfig {
    private int version;
    private String data;

    public int getVersion() {
        return version;
    }

    public String getData() {
        return data;
    }
}
