/*
 * Collects device and app identifiers into an InitData, keeps settings in the "dratavia_analytics"
 * shared preferences, and moves serialized protocol messages through a cache directory under the
 * app's files dir. saveSessionToFile writes each message to its own file there, and
 * uploadAllCached later POSTs every file whose name contains "pt_message", deleting those the
 * server answered. A device id, the cid, is kept in a text file on external storage and read back
 * rather than recomputed; when that file is empty or absent, the cid is the MD5 hex of imei, mac
 * and Android id, computed through an instance of this class.
 */
package com.dratavia.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dratavia.analytics.bean.InitData;
import com.dratavia.analytics.bean.Protocol$ProtoMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 数据上报工具
 */
public class ReportUtil {

	private static final String TAG = "dratavia_analytics";

	/**
	 * Text hashed by computeHash; the shown code creates an instance only to hash the cid input.
	 */
	private String source;
	/**
	 * One MD5 instance per object; if getInstance fails, only the stack trace is printed.
	 */
	private MessageDigest digest = null;

	public ReportUtil(String source){
		this.source = source;
		try { 
			digest = java.security.MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报文件至服务端
	 * @return 0, upload success
	 *         101, 上传异常或返回结果无法解析
	 *         102, server code error
	 */
	public static int uploadFile(String url, File file) {
		FileInputStream inStream = null;
		HttpURLConnection httpurlConnection = null;
		OutputStream outStream = null;
		BufferedReader reader = null;

		try {
			// The file goes out unchanged as an octet-stream POST body. Only a 30 s read timeout
			// is set; no connect timeout is set here.
			URL uRl = new URL(url);
			httpurlConnection = (HttpURLConnection) uRl.openConnection();
			httpurlConnection.setReadTimeout(30 * 1000);
			httpurlConnection.setRequestProperty("content-type", "application/octet-stream");
			httpurlConnection.setRequestMethod("POST");
			httpurlConnection.setDoInput(true);
			httpurlConnection.setDoOutput(true);

			outStream = httpurlConnection.getOutputStream();
			inStream = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			int len = 0;

			int lengthCount = 0;
			// Copies the file in 4096-byte chunks, so a 10000-byte file is sent as 4096 + 4096 +
			// 1808 bytes. lengthCount is used only for the log line.
			while ((len = inStream.read(buffer)) > 0) {
				lengthCount += len;
				outStream.write(buffer, 0, len);
			}

			outStream.flush();

			reader = new BufferedReader(new InputStreamReader(
					httpurlConnection.getInputStream()));
			// Only the first line of the response is parsed, so the JSON reply must fit on one
			// line.
			String result = reader.readLine();
			Logger.info(TAG, "upload size: " + lengthCount + " result:" + result);

			return parseResultCode(result);
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
			return 101;
		} finally {
			// All closes share one try, so a close that throws skips the ones after it.
			try {
				if (inStream != null)
					inStream.close();
				if (outStream != null)
					outStream.close();
				if (httpurlConnection != null)
					httpurlConnection.disconnect();
				if (reader != null)
					reader.close();
			} catch (Exception e) {
				Logger.error(TAG, e.getMessage());
			}
		}
	}

	public static InitData buildInitData(Context context) {
		// Pulls manifest metadata, telephony, Wi-Fi, display and stored ids. Most string fields
		// become "" when their source gives null or throws. The telephony and Wi-Fi calls sit
		// outside any try, so a SecurityException from them propagates to the caller.
		InitData initData = new InitData();
		initData.version = 1;
		initData.devicetype = 1;
		initData.dimen.app_key = getAppKey(context);
		initData.dimen.app_version = getAppVersion(context);
		initData.dimen.channel_no = getChannel(context);
		initData.dimen.mobiles = getPhoneNumber(context);
		initData.dimen.u_id = "";

		initData.devinfo.vendor = "";
		initData.devinfo.sys_type = 1;
		initData.devinfo.sys_version = String.valueOf(android.os.Build.VERSION.RELEASE);

		initData.devinfo.subtype = android.os.Build.MODEL;
		String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		initData.devinfo.mac = mac == null ? "" : mac;
		if (null == initData.devinfo.mac) {
			initData.devinfo.mac = "";
		}
		// Height comes first, e.g. a 1080x1920 portrait display gives "1920*1080".
		initData.devinfo.screen = String.valueOf(context.getResources().getDisplayMetrics().heightPixels) + "*"
				+ String.valueOf(context.getResources().getDisplayMetrics().widthPixels);


		initData.devinfo.imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if (null == initData.devinfo.imei) {
			initData.devinfo.imei = "";
		}
		initData.devinfo.imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		if (null == initData.devinfo.imsi) {
			initData.devinfo.imsi = "";
		}
		// Generated once and stored in preferences, so the same uuid is reported until app data is
		// cleared.
		String uuid = (String)getPreference(context, "dratavia_tj_uuid", "");
		if(TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			saveString(context, "dratavia_tj_uuid", uuid);
		}
		initData.dimen.uuid = uuid;
		initData.dimen.androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Plain concatenation, e.g. imei "" + mac "" + Android id gives just the Android id. Any
		// non-empty text in the external file takes precedence over this.
		String cid_string = initData.devinfo.imei+initData.devinfo.mac+initData.dimen.androidid;
		String cid = readSysFile();
		if(TextUtils.isEmpty(cid)){
			// Hashed only when readSysFile returns empty; the hash is then written back so later
			// calls read it instead.
			cid = new ReportUtil(cid_string).computeHash();
			writeSysFile(cid);
		}
		initData.dimen.pt_cid = cid;

		return initData;
	}

	public static Object getPreference(Context context, String key, Object defValue) {
		// The default's runtime type selects the typed getter, so it must match how the key was
		// stored. SharedPreferences throws ClassCastException on a mismatch. A missing key, a null
		// default or an unsupported type returns defValue unchanged.
		SharedPreferences sp = context.getSharedPreferences("dratavia_analytics", Context.MODE_PRIVATE);
		Object value;
		if (sp.contains(key)) {
			if (defValue instanceof String) {
				value = sp.getString(key, (String)defValue);
			} else if (defValue instanceof Long) {
				long defaultV = (Long)defValue;
				value = sp.getLong(key, defaultV);
			} else if (defValue instanceof Integer) {
				int defaultV = (Integer)defValue;
				value = sp.getInt(key, defaultV);
			} else if (defValue instanceof Float) {
				float defaultV = (Float)defValue;
				value = sp.getFloat(key, defaultV);
			} else if (defValue instanceof Boolean) {
				boolean defaultV = (Boolean)defValue;
				value = sp.getBoolean(key, defaultV);
			} else {
				value = defValue;
			}
		} else {
			value = defValue;
		}
		return value;
	}

	/**
	 * 获取MD5加密字符串
	 * @throws NoSuchAlgorithmException
	 */
	public static String md5(String in) throws NoSuchAlgorithmException{

		// Each digest byte is appended as a signed decimal with no separator, so the length
		// varies: bytes 0x0A, 0xFF give "10-1". This differs from the hex output of computeHash.
		MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
		digest.update(in.getBytes());
		byte[] bytes = digest.digest();

		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < bytes.length; i++){
			sb.append(bytes[i]);
		}

		return sb.toString();
	}

	public static void setReportLog(Context context, boolean isReport){
		// commit writes synchronously; its result is not returned.
		SharedPreferences sp = context.getSharedPreferences("dratavia_analytics", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isReportLog", isReport);
		editor.commit();
	}

	public static boolean saveLong(Context context, String key, long value) {
		// Returns commit's result, true once the value is written.
		SharedPreferences sp = context.getSharedPreferences("dratavia_analytics", Context.MODE_PRIVATE);
		return sp.edit()
				.putLong(key, value)
				.commit();
	}

	/**
	 * Synchronized on the class, like uploadAllCached, so writing a file and an upload pass over
	 * the cache directory do not overlap.
	 */
	public static synchronized boolean saveSessionToFile(Context context, String fileName, Protocol$ProtoMessage protoMessage) throws IOException {

		boolean r = false;
		Logger.info(TAG, "saveSessionToFile");
		// A null name or message returns false without writing. Any exception while writing is
		// logged and rethrown, so once a write is attempted the only value returned is true.
		if(fileName == null || protoMessage == null)
			return r;
		FileOutputStream out = null;
		try {
			String cacheDir = getCacheDir(context);
			File dir = new File(cacheDir);
			// Only the last directory level is created, so the files dir must already exist.
			// mkdir's result is only logged; if it failed, opening the file below throws.
			if(!dir.isDirectory()){
				boolean flag = dir.mkdir();
				Logger.info(TAG, "mkdir: " + cacheDir + " flag: " + flag);
			}

			String pathName = cacheDir + "/" + fileName;
			File eventFile = new File(pathName);
			byte[] buf = protoMessage.toByteArray();
			Logger.info(TAG, "saveProtoMsgToFile: " + pathName + " size:" + buf.length + " is exist:" + eventFile.exists());
			// Opened with append false, so reusing a file name replaces the earlier message.
			out = new FileOutputStream(eventFile, false);
			out.write(buf);
			out.flush();
			r = true;
		} catch (IOException e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
			Logger.error(TAG, e.getMessage());
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, e.toString());
			Logger.error(TAG, e.getMessage());
			throw e;
		} finally {
			if(out != null)
				try {
					out.close();
				} catch (IOException e) {
				}
		}
		return r;
	}

    public static boolean saveString(Context context, String key, String value) {
        // Same pattern as saveLong: returns whether the synchronous commit succeeded.
        SharedPreferences sp = context.getSharedPreferences("dratavia_analytics", Context.MODE_PRIVATE);
        return sp.edit()
                .putString(key, value)
                .commit();
    }


	/**
	 * 读取系统文件内容，唯一识别码文件名：pt_sys.txt 保存cid值
	 */
	private static String readSysFile(){
		// Returns all lines joined with their line breaks removed, or "" when the file is missing
		// or unreadable. Any text read before an error is still returned.
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		File pt_system = new File(Environment.getExternalStorageDirectory()+"/pt_system");
		File pt_sys = new File(pt_system,"pt_sys.txt");
		StringBuffer buffer = new StringBuffer();
		try {
			inputStreamReader = new InputStreamReader(new FileInputStream(pt_sys));
			bufferedReader = new BufferedReader(inputStreamReader);
			String line = null;
			while((line = bufferedReader.readLine()) != null){
				buffer.append(line);
			}
			inputStreamReader.close();
			bufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if(inputStreamReader!=null){
					inputStreamReader.close();
				}
				if(bufferedReader!=null){
					bufferedReader.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return buffer.toString();
	}
	
	public static String getCacheDir(Context context) {
		return context.getFilesDir().getAbsolutePath()
				+ "/dratavia_analytics";
	}


	private static void writeSysFile(String cid){
		// Uses the same path as readSysFile. A mkdirs or createNewFile failure only prints a
		// trace, and the write below then fails the same way, leaving the cid unpersisted.
		File pt_system = new File(Environment.getExternalStorageDirectory()+"/pt_system");
		if(!pt_system.exists()){
			pt_system.mkdirs();
		}
		File pt_sys = new File(pt_system,"pt_sys.txt");
		if(!pt_sys.exists()){
			try {
				pt_sys.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fos = null;
		try {
			// Opens in append mode and adds no line break, so any existing content is followed
			// directly by the new cid. buildInitData calls this only after reading back empty
			// text.
			fos = new FileOutputStream(pt_sys, true);
			fos.write(cid.toString().getBytes());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 上传所有缓存文件
	 * @return 上传成功并已删除的文件数
	 */
	public static synchronized int uploadAllCached(Context context) {
		// Returns the number of files removed after a server answer. Synchronized with
		// saveSessionToFile so a message is not uploaded or deleted while being written.
		int sum = 0;
		Logger.info(TAG, "uploadEventInfo start");
		String cacheDir = getCacheDir(context);
		File dir = new File(cacheDir);
		// A missing directory is created, and the pass goes on with an empty listing and returns
		// 0. Only a failed mkdir returns early.
		if(!dir.isDirectory() && !dir.mkdir()) {
			Logger.info(TAG, "uploadEventInfo dir:" + cacheDir + " do not exist");
			return sum;
		}
		logCacheFiles(context);
		File[] sessionFiles = dir.listFiles();
		if(sessionFiles != null && sessionFiles.length > 0) {
			for(File sessionFile : sessionFiles) {
				// Matches "pt_message" anywhere in the name; other files in the directory are left
				// alone.
				if(sessionFile.getName().indexOf("pt_message") >= 0) {
					try {
						String url = "http://report.analytics.example/AppLogServer/applog.s";
						int code = uploadFile(url, sessionFile);
						// Both 0 and 102 mean the server replied, so the file is dropped either
						// way and counted. Only 101 keeps it for a later pass.
						if(code == 0 || code == 102){
							Logger.info(TAG, "upload " + sessionFile.getName() + " code=" + code);
							sessionFile.delete();
							sum++;
						} else {
							Logger.info(TAG, "upload " + sessionFile.getName() + " code=" + code);
						}
					} catch (Exception e) {
						Logger.error(TAG, "upload error: " + e.getCause());
						e.printStackTrace();
					}
				}
			}
		}
		return sum;
	}

	private static int parseResultCode(String result) {
		// Maps the reply to the upload codes: {"code":0} gives 0, {"code":5} gives 102, and text
		// without a readable int "code" gives 101.
		int code = 0;
		try {
			JSONObject obj = new JSONObject(result);
			code = obj.getInt("code");
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
			e.printStackTrace();
			return 101;
		}
		return code != 0 ? 102 : 0;
	}

	/**
	 * 当程序调用网络请求时，获取当前网络类型
	 * <li>2: 移动网络</li>
	 * <li>3: wifi 或以太网</li>
	 * <li>4: WiMAX</li>
	 * <li>0: 其他或无网络</li>
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connMgr;
		NetworkInfo info;
		Object obj;
		int nRet = 0;
		// A system service that is not a ConnectivityManager gives 0.
		obj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!(obj instanceof ConnectivityManager)) {
			return nRet;
		}
		connMgr = (ConnectivityManager) obj;
		// 1. get current active network.
		info = null;
		try {
			// An exception here is logged and treated like no network, giving 0.
			info = connMgr.getActiveNetworkInfo();
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
		}

		// 2. get network type
		if(info != null && info.isConnected()){
			switch(info.getType()){
				case ConnectivityManager.TYPE_MOBILE:
					info.getSubtype();
					nRet = 2;
					break;
				case ConnectivityManager.TYPE_WIFI:
				case ConnectivityManager.TYPE_ETHERNET:
					nRet = 3;
					break;
				case ConnectivityManager.TYPE_WIMAX:
					nRet = 4;
					break;
				default:
					nRet = 0;
					break;
			}
		}
		return nRet;
	}

	/**
	 * 获取当前屏幕方向
	 * <li>2: 竖屏</li>
	 * <li>1: 横屏</li>
	 * <li>0: 其他</li>
	 */
	public static int getScreenOrientation(Context context) {
		// Any value other than portrait or landscape, such as undefined, gives 0.
		Configuration cf = context.getResources().getConfiguration();
		int ori = cf.orientation;
		if (ori == Configuration.ORIENTATION_PORTRAIT) {
			return 2;
		} else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			return 1;
		}
		return 0;
	}

	/**
	 * 用来获取app版本号
	 */
	private static String getAppVersion(Context ctx) {
		// A null context returns "" without touching the package manager.
		String versionCode = "";
		if (ctx == null) {
			return versionCode;
		}
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi;
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			// 如果配置文件存在则去配置文件中获取版本号，如果没有则去包信息中获取
			if(ai.metaData.containsKey("versionName")) {
				versionCode = ai.metaData.get("versionName").toString();
			} else {
				pi = pm.getPackageInfo(ctx.getPackageName(), 0);
				versionCode = pi.versionName;
				if (versionCode == null || versionCode.length() <= 0) {
					return "";
				}
			}
		} catch (Exception e) {
			Logger.logException("UmsAgent", "Exception", e);
		}
		return versionCode;
	}

	/**
	 * 获取渠道ID
	 */
	private static String getChannel(Context context) {
		String channel = null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing DRATAVIA_CHANNEL entry, or no meta-data bundle at all, throws inside the
			// try and gives "".
			channel = appInfo.metaData.get("DRATAVIA_CHANNEL").toString();
		} catch (Exception e) {
			e.printStackTrace();
			channel = "";
		}
		return channel;
	}

	private static String getAppKey(Context context){
		String appKey= null;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Same lookup as getChannel, for DRATAVIA_APPKEY, with "" on any failure.
			appKey = appInfo.metaData.get("DRATAVIA_APPKEY").toString();
		} catch (Exception e) {
			e.printStackTrace();
			appKey = "";
		}
		return appKey;
	}

	/**
	 * 获取手机号码
	 */
	private static String getPhoneNumber(Context context){
		// Nothing here catches a SecurityException from getLine1Number; it reaches buildInitData's
		// caller.
		String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();

		if (TextUtils.isEmpty(number)) {
			number = "";
		} else {
			try{
				// Keeps the last 11 characters, e.g. "+0012345678901" gives "12345678901". A
				// shorter non-empty number makes substring throw, giving "".
				number = number.substring(number.length() - 11, number.length());
			}catch(Exception e){
				number = "";
			}

		}
		return number;
	}
	
	/**
	 * list out all cached event files.
	 */
	private static void logCacheFiles(Context context) {
		// Used only for logging before an upload pass; since Logger's methods are empty, the
		// listing produces no output.
		String cacheDir = getCacheDir(context);
		File dir = new File(cacheDir);
		File[] files = dir.listFiles();
		Logger.info(TAG, "list dirs" + cacheDir + " ===>\n");
		if(files != null && files.length > 0) {
			for(File file : files) {
				Logger.info(TAG, "  " + file.getName() + " size:" + file.length());
			}
		}
	}
	
	/**
	 * 拿到32位的MD5加密字符串
	 */
	public String computeHash() {
		byte[] bytesOfMessage = null;
		// UTF-8 is always available in Java, so the catch is not reached and bytesOfMessage is
		// set.
		try {
			bytesOfMessage = source.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// digest() also resets the instance, so repeated calls on one object return the same hash.
		byte[] thedigest = digest.digest(bytesOfMessage);
		StringBuffer sbResult = new StringBuffer();
		for (int i = 0; i < thedigest.length; i++) {
			// Masking gives 0..255 and a leading zero keeps two digits per byte, e.g. 0x0A gives
			// "0a" and 0xFF gives "ff". MD5's 16 bytes therefore always give 32 lowercase hex
			// characters.
			int v = thedigest[i] & 0xFF;
			if (v < 16)
				sbResult.append("0");
			sbResult.append(Integer.toHexString(v));
		}
		return sbResult.toString();
	}
	
}
