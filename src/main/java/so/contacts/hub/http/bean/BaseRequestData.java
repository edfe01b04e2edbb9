/*
 * Base of action-server requests. A subclass passes its action code to the constructor, its public
 * fields carry the arguments, and getNewInstance supplies an empty answer whose class tells
 * getObject what Gson should build. getData returns the request itself, so action_code travels
 * along with the subclass's fields.
 */
package so.contacts.hub.http.bean;

import com.google.gson.JsonParseException;

import so.contacts.hub.core.Config;

/**
 * A request to the app's action server (http://.../interface.s): action_code names what is
 * asked, the subclass's fields carry the arguments, and getNewInstance names the answer's type.
 */
public abstract class BaseRequestData<T extends BaseResponseData> {

    public String action_code;

    protected BaseRequestData(String actionCode) {
        this.action_code = actionCode;
    }

    protected abstract T getNewInstance();

    /**
     * What is posted: the request itself, sent as the JSON of its fields.
     */
    public Object getData() {
        return this;
    }

    /**
     * The answer read from the server's JSON, or null when there is none or it is not JSON.
     */
    @SuppressWarnings("unchecked")
    public T getObject(String json) {
        if (json == null) {
            return null;
        }
        try {
            // getNewInstance is called only for its runtime class, so a CaptchaRequest's answer is
            // built as CaptchaResponse; the unchecked cast holds because that class is T.
            return (T) Config.mGson.fromJson(json, getNewInstance().getClass());
        } catch (JsonParseException e) {
            // JsonSyntaxException extends JsonParseException, so malformed text ends here as null;
            // an empty string makes Gson return null without throwing.
            return null;
        }
    }
}
