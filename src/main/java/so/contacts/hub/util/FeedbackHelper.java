/*
 * Sends user feedback to a server and can upload an attached image, reporting the outcome as
 * toasts. submitFeedback posts the feedback bean; on a success code it either reports success or
 * calls uploadImage. uploadImage fetches a token with requestToken, downscales the image with
 * decodeSampledBitmap, shrinks it with compressBitmap and passes it to uploadToken. Outcomes
 * travel as message codes to handler on the main looper, so the blocking network work can run on
 * another thread. imagePath is the shared state: setImagePath fills it, submitFeedback reads it
 * and the success message clears it.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.mdroid.core.util.DeviceUtil;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.core.Config;
import so.contacts.hub.ui.yellowpage.bean.UserFeedbackBean;

public class FeedbackHelper {

    public static final String TAG = FeedbackHelper.class.getSimpleName();
    /**
     * Empty or null means the feedback has no image attached.
     */
    String imagePath;
    /**
     * Bound to the main looper, so messages sent from any thread run FeedbackHandler's toasts on
     * the UI thread.
     */
    Handler handler = new FeedbackHandler(FeedbackHelper.this, Looper.getMainLooper());

    private static FeedbackHelper instance;

    private FeedbackHelper() {
    }

    /**
     * Reads only the bounds first, then decodes with a sample size based on the longer side. A
     * landscape or square image is compared with maxWidth and a portrait one with maxHeight.
     * Example: 4000x3000 with maxWidth 1080 gives (int)(4000 / 1080f) = 3.
     */
    public static Bitmap decodeSampledBitmap(String path, int maxWidth, int maxHeight) {
        // decode
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // sample size
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if (width >= height && width > maxWidth) {
            sampleSize = (int) (options.outWidth / (float) (maxWidth));
        } else if (width < height && height > maxHeight) {
            sampleSize = (int) (options.outHeight / (float) (maxHeight));
        }
        // Keeps the sample size at least 1.
        options.inSampleSize = (sampleSize > 0) ? sampleSize : 1;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Lazily creates the single instance; synchronized, so concurrent first calls share one
     * object.
     */
    public static synchronized FeedbackHelper getInstance() {
        if (instance == null) {
            instance = new FeedbackHelper();
        }
        return instance;
    }

    /**
     * 上传图片数据
     * 
     * @param data 上传的图片数据
     * @param midpoint 上传的key
     * @param token 上传凭证
     * @param ch 上传完成回调
     * @param params 上传附加信息
     */
    public static void uploadToken(byte[] data, String midpoint, String token,
            com.b.a.c.h ch, Map<String, String> params) {
        // Wraps params in a com.b.a.c.m with the other arguments null and true, then passes data,
        // key, token, callback and options to the a method of a new com.b.a.c.j.
        com.b.a.c.m uploadOptions = new com.b.a.c.m(params, null, true, null, null);
        com.b.a.c.j uploadManager = new com.b.a.c.j();
        uploadManager.a(data, midpoint, token, ch, uploadOptions);
    }

    /**
     * Compiles the pattern on every call and requires the whole string to match; any exception,
     * such as a null content, yields false.
     */
    private static boolean matchesRegex(String content, String regex) {
        boolean matches = false;
        try {
            Pattern pattern = Pattern.compile(regex);
            matches = pattern.matcher(content).matches();
        } catch (Exception e) {
        }
        return matches;
    }

    private static byte[] compressBitmap(Bitmap bitmap) {
        byte[] bytes = null;
        if (bitmap != null) {
            int quality = 100;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first pass is at quality 100. Each loop pass then recompresses at the current
            // quality and lowers it by 10, stopping at 102400 bytes or less or when quality
            // reaches 0. The lowest quality tried is 10, so the result can still exceed 100 KB.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // 当图片大于100k，压缩图片
            while (baos.toByteArray().length > 1024 * 100 && quality > 0) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            bytes = baos.toByteArray();
        }
        return bytes;
    }

    /**
     * Serializes the bean with Config.mGson, logs the JSON and wraps it as a UTF-8 string entity;
     * returns null if the entity cannot be built.
     */
    private static HttpEntity buildRequestEntity(UserFeedbackBean entity) {
        HttpEntity httpEntity = null;
        String content = Config.mGson.toJson(entity);
        DebugLog.logInfo(TAG, "HttpEntity=" + content);
        try {
            httpEntity = new StringEntity(content, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpEntity;
    }

    public static boolean isEmail(String mail) {
        return matchesRegex(mail, "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    }

    public static boolean isPhone(String phone) {
        // Because matches() needs a full match, each of the three alternatives must cover the
        // entire string.
        return matchesRegex(phone,
                "^(((13[0-9])|(15([0-3]|[5-9]))|(18[0,5-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$");
    }

    public static boolean isQqNumber(String qq) {
        // Five to ten digits with no leading zero: 10001 passes, while 01234 and 1234 fail.
        return matchesRegex(qq, "^[1-9][0-9]{4,9}$");
    }

    /**
     * 请求上传凭证，失败时返回空字符串
     */
    public static String requestToken(String tokenUrl) {
        // A response missing errMsg or errCode throws before token is assigned, so it also yields
        // the empty result, as does a non-200 status.
        String token = "";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(tokenUrl);
        // Both the connect and the read timeout are 60 seconds.
        httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 60 * 1000);
        httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 60 * 1000);
        try {
            HttpResponse resp = httpClient.execute(httpGet);
            if (resp != null) {
                if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String response = EntityUtils.toString(resp.getEntity());
                    JSONObject json = new JSONObject(response);
                    String errMsg = json.getString("errMsg");
                    int errCode = json.getInt("errCode");
                    token = json.getString("token");
                    DebugLog.logDebug(TAG, "errMsg = " + errMsg + ", errCode = " + errCode);
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 生成上传文件key
     * 
     * @return 上传文件key
     */
    public static String generateExpectKey(String selectedImagePath) {
        // Falls back to a value from UserHabitManager when the account has no user id.
        String userId = AccountManager2.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = UserHabitManager.getInstance().getSecondSelected();
        }
        if (TextUtils.isEmpty(userId)) {
            userId = AccountManager2.getInstance().getUserId();
        }
        String deviceId = DeviceUtil.getDeviceId(ContactsApp.getAppContext());
        Date date = new Date();
        // The timestamp is to the second, so two calls for the same image can give different keys;
        // callers must reuse one key for both the URL and the upload.
        String stringDate = DateUtil.formatDate(date.getTime(), "yyyyMMddHHmmss");
        StringBuilder builder = new StringBuilder();
        // The hashed input has the form deviceId#userId&timestamp*imagePath.
        builder.append(deviceId).append("#").append(userId).append("&").append(stringDate)
                .append("*").append(selectedImagePath);
        String expectKey = Md5Digest.hashMd5(builder.toString());
        DebugLog.logDebug(TAG, "expectKey = " + expectKey);
        return expectKey;
    }

    public void uploadImage(File file, String mKey) {
        // length() is 0 for a missing file, so this sends 630 whenever the file does not exist.
        if (!file.exists() && file.length() <= 0) {
            handler.sendEmptyMessage(630);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            // This callback later reports the upload outcome through handler.
            com.b.a.c.h ch = new FeedbackUploadCallback(FeedbackHelper.this);
            Context context = ContactsApp.getAppContext();
            // Blocking request; an empty token ends the attempt with 630.
            String token = FeedbackHelper.requestToken("http://cms.hub-service.example/uptoken/");
            if (TextUtils.isEmpty(token)) {
                handler.sendEmptyMessage(630);
            } else {
                // 按屏幕尺寸采样并压缩图片
                int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
                int maxHeight = context.getResources().getDisplayMetrics().heightPixels;
                Bitmap bitmap = decodeSampledBitmap(file.getAbsolutePath(), maxWidth, maxHeight);
                // bs is null only when decoding failed and the bitmap is null.
                byte[] bs = compressBitmap(bitmap);
                if (bs == null) {
                    handler.sendEmptyMessage(630);
                } else {
                    FeedbackHelper.uploadToken(bs, mKey, token, ch, params);
                }
            }
        }
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * The key is computed once and used for both img_url and the later upload, because
     * generateExpectKey depends on the current time. img_url is set only for an existing non-empty
     * file, while uploadImage runs whenever imagePath and key are non-empty.
     */
    public void submitFeedback(UserFeedbackBean entity) {
        try {
            String key = "";
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                key = generateExpectKey(file.getName());
                if (file != null && file.exists() && file.length() > 0) {
                    entity.setImg_url("http://img.hub-service.example/" + key);
                }
            }
            String reuqest = "http://feedback.hub-service.example/feedback/suggest";
            HttpEntity httpEntity = buildRequestEntity(entity);
            // The feedback bean itself is posted; a null body sends no message at all.
            String content = Config.getApiHttp().post(reuqest, entity).execute()
                    .body();
            DebugLog.logInfo(TAG, "content=" + content);
            if (content != null) {
                JSONObject json = new JSONObject(content);
                String recode = json.getString("ret_code");
                // Only ret_code 0000 counts as success, and any other code sends 630. With an
                // image attached, the success toast waits for the upload callback instead.
                if ("0000".equals(recode)) {
                    if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(key)) {
                        handler.sendEmptyMessage(629);
                    } else {
                        uploadImage(new File(imagePath), key);
                    }
                } else {
                    handler.sendEmptyMessage(630);
                }
            }
        } catch (ConnectException e) {
            // Network and JSON failures all map to 630; other runtime exceptions propagate to the
            // caller.
            handler.sendEmptyMessage(630);
            e.printStackTrace();
        } catch (IOException e) {
            handler.sendEmptyMessage(630);
            e.printStackTrace();
        } catch (JSONException e) {
            handler.sendEmptyMessage(630);
            e.printStackTrace();
        }
    }

}
