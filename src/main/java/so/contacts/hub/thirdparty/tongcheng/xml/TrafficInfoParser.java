/*
 * Parses a hotel surrounding-traffic XML response into a TC_Response_HotelTrafficInfo object.
 * parse meets the ResponseParser contract by calling parseTrafficInfo. One pull-parser loop fills
 * the response type, code and description. It opens a TC_TrafficInfoBean at each trafficInfo start
 * tag, adds it to the list at the matching end tag, and attaches the list when trafficInfoList
 * closes. Tag names match without regard to case.
 */
package so.contacts.hub.thirdparty.tongcheng.xml;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelTrafficInfo;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_TrafficInfoBean;

public class TrafficInfoParser implements ResponseParser
{

    /**
     * 解析周边交通数据
     */
    public TC_Response_HotelTrafficInfo parseTrafficInfo(InputStream inputStream) throws IOException, XmlPullParserException
    {
        // The result is always returned, even when no tags match, so callers get unset fields
        // rather than null.
        TC_Response_HotelTrafficInfo trafficInfo = new TC_Response_HotelTrafficInfo();
        List<TC_TrafficInfoBean> trafficInfoList = new ArrayList<TC_TrafficInfoBean>();
        // Null outside a trafficInfo element, so child tags found there are ignored.
        TC_TrafficInfoBean trafficInfoBean = null;

        XmlPullParser xrp = Xml.newPullParser();
        xrp.setInput(inputStream, "UTF-8");

        // These match XmlPullParser.START_TAG and END_TAG, so the two cases below handle start and
        // end tags.
        final int StartTagRSP = 2;
        final int EndTagRSP = 3;

        int eventType = xrp.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            switch (eventType)
            {
            case XmlPullParser.START_DOCUMENT:
                break;
            case StartTagRSP:
                String name = xrp.getName();
                if (name.equalsIgnoreCase("rspType"))
                {
                    // nextText leaves the parser on this element's end tag, and next() at the loop
                    // bottom steps past it.
                    trafficInfo.setRspType(xrp.nextText());
                }
                else if (name.equalsIgnoreCase("rspCode"))
                {
                    trafficInfo.setRspCode(xrp.nextText());
                }
                else if (name.equalsIgnoreCase("rspDesc"))
                {
                    trafficInfo.setRspDesc(xrp.nextText());
                }
                else if (name.equalsIgnoreCase("trafficInfoList"))
                {
                    // container element, the list is set at its end tag
                }
                else if (name.equalsIgnoreCase("trafficInfo"))
                {
                    trafficInfoBean = new TC_TrafficInfoBean();
                }
                else if (trafficInfoBean != null)
                {
                    if (name.equalsIgnoreCase("startLocation"))
                    {
                        trafficInfoBean.setStartLocation(xrp.nextText());
                    }
                    else if (name.equalsIgnoreCase("locationName"))
                    {
                        trafficInfoBean.setLocationName(xrp.nextText());
                    }
                    else if (name.equalsIgnoreCase("arrivalWay"))
                    {
                        trafficInfoBean.setArrivalWay(xrp.nextText());
                    }
                    else if (name.equalsIgnoreCase("distance"))
                    {
                        String distance = xrp.nextText();
                        // Empty text leaves distance unset, and non-numeric text makes
                        // Float.valueOf throw NumberFormatException, which ends the parse.
                        if (!TextUtils.isEmpty(distance))
                        {
                            trafficInfoBean.setDistance(Float.valueOf(distance));
                        }
                    }
                }
                break;
            case EndTagRSP:
                name = xrp.getName();
                if (name.equalsIgnoreCase("trafficInfo") && trafficInfoBean != null)
                {
                    // Clearing the bean after adding it means each trafficInfo element produces
                    // exactly one entry.
                    trafficInfoList.add(trafficInfoBean);
                    trafficInfoBean = null;
                }
                else if (name.equalsIgnoreCase("trafficInfoList") && trafficInfo != null)
                {
                    // Entries reach the result only if a trafficInfoList end tag appears.
                    trafficInfo.setTrafficInfoList(trafficInfoList);
                }
                break;
            default:
                break;
            }
            eventType = xrp.next();
        }
        return trafficInfo;
    }

    @Override
    public Object parse(InputStream inputStream) throws IOException, XmlPullParserException
    {
        return parseTrafficInfo(inputStream);
    }

}
