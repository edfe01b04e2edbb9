/*
 * Factory for ApiCall objects: post only records the url and the data, and nothing is sent until
 * execute is called.
 */
package so.contacts.hub.core;

/**
 * Blocking calls to the app's servers for code that already runs off the main thread:
 * Config.getApiHttp().post(url, data).execute().body().
 */
public class ApiHttp {

    public ApiCall post(String url, Object data) {
        return new ApiCall(url, data);
    }
}
