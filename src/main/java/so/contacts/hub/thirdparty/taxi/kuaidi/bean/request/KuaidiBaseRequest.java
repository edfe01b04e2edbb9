/*
 * Supplies the shared plumbing for the Kuaidi request beans. Each subclass declares its parameters
 * as fields, names its endpoint in getApiUrl, and names its reply type through getNewInstance or
 * an overridden fromJson. Outgoing data is built either as a signed string map from the fields
 * (cutomizePostBody) or as a UTF-8 JSON body (getData). Reply text goes through getObject, which
 * turns any parse failure into null.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.KuaidiApi;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiBaseResponse;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.ReflectUtil;

public abstract class KuaidiBaseRequest<T extends KuaidiBaseResponse> implements Serializable
{
    /**
     * Both are set from ApiConstants when the object is built, and as non-transient fields Gson
     * also writes them into the JSON body in getData.
     */
    private String vendorsecret = ApiConstants.signSalt;
    private String vendorkey = ApiConstants.vendorKey;

    /**
     * 将对象转换为map
     * 
     * @param clazz 对象类型
     * @param map 转换结果map
     */
    public void convertToMap(Class<?> clazz, Map<String, String> map)
    {
        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields)
        {
            // Each value is read through the getter named after the field, not from the field
            // itself, and turned into text with toString; a null value adds no entry.
            Object av = ReflectUtil.invokeGetter(field.getName(), this);

            if (av != null)
            {
                map.put(field.getName(), av.toString());
            }
        }

        // For the requests shown, which extend this class directly, the recursive call visits this
        // class's own fields next and then stops, since its superclass is Object.
        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class)
        {
            convertToMap(this.getClass().getSuperclass(), map);
        }
    }

    /**
     * 用于定制必传参数
     */
    public Map<String, String> cutomizePostBody()
    {
        // 用于存储预置body实体参数的映射关系
        Map<String, String> map = new HashMap<String, String>();

        // 请求参数签名
        String sign = KuaidiApi.buildSignature(this);

        convertToMap(this.getClass(), map);
        // The signature is computed before the fields are copied and is put in last, so it
        // replaces any field value stored under the same key.
        map.put("sign", sign);

        return map;
    }

    protected T fromJson(String json)
    {
        // The fresh instance only tells Gson which runtime response class to build; subclasses
        // that override fromJson skip this step.
        T baseResp = getNewInstance();
        return (T)new Gson().fromJson(json, baseResp.getClass());
    }

    /**
     * 获取请求URL
     */
    public abstract String getApiUrl();

    public HttpEntity getData()
    {
        HttpEntity entity = null;

        String jsonString = Config.mGson.toJson(this);
        try
        {
            entity = new StringEntity(jsonString, "UTF-8");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The result is null when the StringEntity cannot be built; the error is only printed.
        return entity;
    }

    protected abstract T getNewInstance();

    public T getObject(String response)
    {
        T clazz = null;
        try
        {
            clazz = fromJson(response);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        // A null result covers both a thrown parse error and Gson returning null for a null or
        // empty reply, so callers must check for it.
        if (clazz == null)
        {
            DebugLog.logError("TaxiHomeActivity", "gson error");
        }

        return clazz;

    }

    public String getVendorkey()
    {
        return vendorkey;
    }

}
