/*
 * Wraps a service name and an XML body fragment into the full request document that
 * TongchengHttpClient posts.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import so.contacts.hub.util.DateUtil;

/**
 * One request to the Tongcheng API: a header naming the service and the time, around the body
 * that a TC_Request_* bean gives.
 */
public class TCRequestData
{
	private final String serviceName;
	private final String body;

	public TCRequestData(String serviceName, String body)
	{
		this.serviceName = serviceName;
		this.body = body;
	}

	/**
	 * The request as the API takes it, an XML document.
	 */
	public String getReqeustData()
	{
		// reqTime is read at each call, to the millisecond, so calling this again gives a new
		// timestamp. serviceName and body are inserted as they are, so body must already be
		// well-formed XML.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><request><header>"
				+ "<serviceName>" + serviceName + "</serviceName><reqTime>"
				+ DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS")
				+ "</reqTime></header><body>" + body + "</body></request>";
	}
}
