/*
 * Sends an XML request over HttpURLConnection and picks a parser by the exact response class. The
 * parsed object is cast to that class. Every failure, including connecting, an HTTP error,
 * parsing, or a parser returning the wrong type, becomes a logged null, and the connection is
 * always released.
 */
package so.contacts.hub.thirdparty.tongcheng.api;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_CountyList;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelImages;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelTrafficInfo;
import so.contacts.hub.thirdparty.tongcheng.xml.BeanParser;
import so.contacts.hub.thirdparty.tongcheng.xml.CountyListParser;
import so.contacts.hub.thirdparty.tongcheng.xml.HotelImagesParser;
import so.contacts.hub.thirdparty.tongcheng.xml.ResponseParser;
import so.contacts.hub.thirdparty.tongcheng.xml.TrafficInfoParser;
import so.contacts.hub.util.DebugLog;

/**
 * Posts a request to the Tongcheng API and reads its XML answer into the response class: counties,
 * hotel images and traffic through their own parsers, the other responses through BeanParser.
 */
public class TongchengHttpClient
{
	private static final String TAG = "TongchengHttpClient";
	/**
	 * Applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 20 * 1000;

	/**
	 * The parsed answer, or null when the request fails or the answer is no such response. Blocks:
	 * call it off the main thread.
	 */
	public static <T> T postRequest(String url, String requestData, Class<T> responseClass)
	{
		HttpURLConnection connection = null;
		try
		{
			// Encoded as UTF-8, which matches the charset in the Content-Type header below.
			byte[] body = requestData.getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// Sends a Content-Length equal to the encoded byte count.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			// HttpURLConnection throws here for error statuses of 400 and above, which the catch
			// below turns into null.
			InputStream in = connection.getInputStream();
			try
			{
				// If the parser returns an object of another class, cast throws
				// ClassCastException, which is also caught below.
				return responseClass.cast(getParser(responseClass).parse(in));
			}
			finally
			{
				// Closed even when parsing throws.
				in.close();
			}
		}
		catch (Exception e)
		{
			DebugLog.logError(TAG, url + " failed: " + e);
			return null;
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}

	private static ResponseParser getParser(Class<?> responseClass)
	{
		// Matches the exact class only. A subclass of these three responses falls through to
		// BeanParser.
		if (responseClass == TC_Response_CountyList.class)
		{
			return new CountyListParser();
		}
		if (responseClass == TC_Response_HotelImages.class)
		{
			return new HotelImagesParser();
		}
		if (responseClass == TC_Response_HotelTrafficInfo.class)
		{
			return new TrafficInfoParser();
		}
		// A new parser is made for each request, so no parser state is shared between calls.
		return new BeanParser(responseClass);
	}
}
