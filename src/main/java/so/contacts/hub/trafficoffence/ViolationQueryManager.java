/*
 * Builds and sends violation query requests and loads captcha images. It keeps state that its
 * listeners read and write: the callback, the cookie from the last captcha-bearing reply, and a
 * main-looper handler through which captcha images reach the callback. queryViolation uses the
 * stored callback and cookie. queryViolationWithoutCaptcha takes its own callback and sends no
 * cookie and no typed captcha. Volley delivers the replies to the listener classes.
 */
package so.contacts.hub.trafficoffence;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.util.RequestQueueHolder;

public class ViolationQueryManager
{
    static final String TAG = ViolationQueryManager.class.getSimpleName();
    /**
     * Bound to the main looper, so captcha messages are handled on the UI thread.
     */
    Handler imageHandler = new ImageHandler(this, Looper.getMainLooper());
    QueryCallback callback;
    /**
     * Written by CaptchaQueryListener from each reply and attached to later captcha-bearing
     * queries when non-empty.
     */
    String cookie;

    public void loadCaptcha()
    {
        Config.execute(new CaptchaLoadTask(this));
    }

    /**
     * A null vehicle sends nothing, and no callback fires. An empty captcha is replaced by the
     * verify_code resource string.
     */
    public void queryViolation(Context context, Vehicle vehicle, String captcha)
    {
        if (vehicle != null) {
            Map map = new HashMap();
            map.put("c", "pt_huangye");
            map.put("pinyin", vehicle.getCity_pinyin());
            map.put("province",vehicle.getProvince_name());
            map.put("license_plate_num",vehicle.getCar_no());
            map.put("car_province",vehicle.getCar_province());
            map.put("engine_num",vehicle.getEngine_no());
            map.put("mobile_num",context.getResources().getString(R.string.verify_phone_number));
            map.put("body_num",vehicle.getVin_no());

            if (TextUtils.isEmpty(captcha)) {
                map.put("vcode_num",context.getResources().getString(R.string.verify_code));
            } else {
                map.put("vcode_num",captcha);
            }

            CookieJsonRequest request = new CookieJsonRequest("http://cha.wcar.net.cn/do-index.php", new CaptchaQueryListener(
                this,captcha, context, vehicle), new VehicleQueryErrorListener(this, vehicle), map);

            // The cookie is attached only after an earlier reply has supplied one.
            if (!TextUtils.isEmpty(cookie)) {
                request.setCookie(cookie);
            }

            RequestQueueHolder.getRequestQueue().add(request);
        }
    }

    /**
     * Sends the same parameters as queryViolation but always uses the default verify_code. There
     * is no null check, so vehicle must be non-null.
     */
    public void queryViolationWithoutCaptcha(Context context, Vehicle vehicle, QueryCallback callback)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("c","pt_huangye");
        map.put("pinyin",vehicle.getCity_pinyin());
        map.put("province",vehicle.getProvince_name());
        map.put("license_plate_num",vehicle.getCar_no());
        map.put("car_province",vehicle.getCar_province());
        map.put("engine_num",vehicle.getEngine_no());
        map.put("mobile_num",context.getResources().getString(R.string.verify_phone_number));
        map.put("body_num",vehicle.getVin_no());
        map.put("vcode_num",context.getResources().getString(R.string.verify_code));
        CookieJsonRequest request = new CookieJsonRequest("http://cha.wcar.net.cn/do-index.php", new ViolationQueryListener(
            this,vehicle, callback), new ViolationQueryErrorListener(this,callback, vehicle), map);
        RequestQueueHolder.getRequestQueue().add(request);
    }

    public void setCallback(QueryCallback callback)
    {
        this.callback = callback;
    }

}
