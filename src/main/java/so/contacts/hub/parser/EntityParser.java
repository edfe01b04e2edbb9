/*
 * Binds a class to the shared Gson, so callers parse with the text alone.
 */
package so.contacts.hub.parser;

import so.contacts.hub.core.Config;

/**
 * Reads one bean of the given class from JSON text.
 */
public class EntityParser<T> {

    private final Class<T> clazz;

    public EntityParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Null for null text; text that is not JSON of the class throws.
     */
    public T parse(String json) {
        return Config.mGson.fromJson(json, clazz);
    }
}
