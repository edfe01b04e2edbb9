/*
 * Signs requests and sends them to the taxi server, either blocking on the caller's thread or
 * through a new RequestThread that reports to a ResponseCallback. Both paths post the request's
 * cutomizePostBody to its getApiUrl and parse the reply with the request's getObject.
 * getErrorMessage turns numeric result codes into Chinese messages.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.api;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiBaseRequest;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.ReflectUtil;

public class KuaidiApi {

    // 按字段名排序拼接非空的 key+value，前后加盐后取 MD5
    public static String buildSignature(KuaidiBaseRequest request) {
        StringBuffer sb = new StringBuffer("");
        // Field names come from reflection and are sorted, so the signed string does not depend on
        // declaration order; if the list is empty, nothing is signed and an empty string is
        // returned.
        List<String> fieldNames = ReflectUtil.getFieldNames(request);
        if (!CommonUtils.isEmpty(fieldNames)) {
            Collections.sort(fieldNames);
            for (int i = 0; i < fieldNames.size(); i++) {
                String key = fieldNames.get(i);
                String value = String.valueOf(ReflectUtil.invokeGetter(key,
                        request));
                // String.valueOf turns a null getter result into the text null, which is skipped
                // along with empty values; for example, fields a=1 and b=null contribute only a1.
                if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                    sb.append(key + value);
                }
            }
            // Appending and then inserting at index 0 gives salt + pairs + salt, for example S +
            // a1b2 + S, before hashing.
            sb.append(ApiConstants.signSalt);
            sb.insert(0, ApiConstants.signSalt);

            String signStringMd5 = sb.toString();
            try {
                signStringMd5 = Md5Utils.toHexString(Md5Utils.md5Digest
                        .digest(signStringMd5.getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            sb = new StringBuffer(signStringMd5);

            DebugLog.logDebug("KuaidiUtils", "signString 2 signString md5 = "
                    + sb);

        }
        return sb.toString();
    }

    public static <T> void requestAsync(KuaidiBaseRequest request,
            ResponseCallback callback) {
        // Returns at once; the callback is invoked later from the new thread.
        new RequestThread(request, callback).start();
    }

    @SuppressWarnings("unchecked")
    public static <T> T requestSync(KuaidiBaseRequest request) {
        String url = request.getApiUrl();
        DebugLog.logDebug("KuaidiUtils", "url : " + url);
        // The network call runs on the calling thread and blocks it; because of the unchecked
        // cast, a wrong T fails only where the caller uses the result.
        String requestJson = HttpHelper.post(url, request.cutomizePostBody());
        DebugLog.logInfo("KuaidiUtils", requestJson);
        return (T) request.getObject(requestJson);
    }

    public static String getErrorMessage(int result) {
        switch (result) {
        case 0:
            return "成功";
        case 1:
            return "认证错误";
        case 2:
            return "服务器异常";
        case 3:
            return "参数错误";
        case 4:
            return "预定时间早于当前时间";
        case 5:
            return "不能重复下单";
        case 6:
            return "不能跨城市下单";
        case 8:
            return "服务不可用";
        case 9:
            return "订单不存在";
        case 10:
            return "订单未被响应，不能完成";
        case 11:
            return "订单已响应或已完成，不能重复响应";
        case 12:
            return "手机号被禁用";
        case 13:
            return "频繁创建订单";
        case 14:
            return "订单已取消,不能接单";
        case 15:
            return "订单已被接，不能取消";
        case 16:
            return "该城市不能加价格";
        case 17:
            return "加价金额超过最大额度";
        case 18:
            return "订单超时或者已被抢 不能加价";
        // Any code not listed, such as 7 or a negative value, gets the generic busy message.
        default:
            return "服务器繁忙";
        }
    }
}
