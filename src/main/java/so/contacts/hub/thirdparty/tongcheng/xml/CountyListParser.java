/*
 * Reads a county-list XML response from a stream into a TC_Response_CountyList in a single
 * pull-parser pass. The rspType, rspCode and rspDesc tags are copied straight onto the response,
 * and the countyList start tag supplies totalCount. Each county element builds one TC_CountyBean,
 * which is appended to a local list when its end tag arrives. That list is attached only when the
 * countyList end tag is seen, so a document without that element never calls setCountyList.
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

import so.contacts.hub.thirdparty.tongcheng.bean.TC_CountyBean;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_CountyList;

public class CountyListParser implements ResponseParser{
	/**
	 * The stream is decoded as UTF-8. Tag names are matched case-insensitively, and XML errors
	 * reach the caller. The stream is not closed here.
	 */
	public TC_Response_CountyList parseCountyList(InputStream is) throws IOException, XmlPullParserException{
		TC_Response_CountyList countyList = new TC_Response_CountyList();
		List<TC_CountyBean> list = new ArrayList<TC_CountyBean>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is,"UTF-8");
        int token = parser.getEventType();
        // bean is non-null only between a county start tag and its end tag, and child tags are
        // stored only while it is set.
        TC_CountyBean bean = null;
        
        while (token != XmlPullParser.END_DOCUMENT) {
            switch (token) {
                        case XmlPullParser.START_TAG:
                                String tagName = parser.getName();
                                if (tagName.equalsIgnoreCase("rspType")) {
                                	// nextText leaves the parser on this element's END_TAG, and
                                	// the loop's next() then steps past it, so the END_TAG case
                                	// never sees the header tags.
                                	countyList.setRspType(parser.nextText());
                                } else if (tagName.equalsIgnoreCase("rspCode")) {                                
                                	countyList.setRspCode(parser.nextText());
                                } else if (tagName.equalsIgnoreCase("rspDesc")) {
                                	countyList.setRspDesc(parser.nextText());
                                } else if (tagName.equalsIgnoreCase("countyList")) {
                                	String totalCount = parser.getAttributeValue(null, "totalCount");
                                	if (!TextUtils.isEmpty(totalCount)){
                                		// Non-numeric text such as "12a" makes Integer.valueOf
                                		// throw NumberFormatException, which aborts the whole
                                		// parse. An absent or empty attribute leaves totalCount
                                		// unset.
                                		countyList.setTotalCount(Integer.valueOf(totalCount));
                                	}
                                } else if (tagName.equalsIgnoreCase("county")) {
                                	bean = new TC_CountyBean();
                                } else {
                                	if(bean != null){
                                		// The id, name, prefixLetter and enName tags are
                                		// recognised only inside a county element; the same names
                                		// elsewhere are skipped.
                                		if (tagName.equalsIgnoreCase("id")) {
                                			bean.setId(parser.nextText());
                                		} else if (tagName.equalsIgnoreCase("name")) {
                                			bean.setName(parser.nextText());
                                		} else if (tagName.equalsIgnoreCase("prefixLetter")) {
                                			bean.setPrefixLetter(parser.nextText());
                                		} else if (tagName.equalsIgnoreCase("enName")) {
                                			bean.setEnName(parser.nextText());
                                		}
                                	}
                                }
                                break;
                        case XmlPullParser.END_TAG:
                            String endTag = parser.getName();
                                if (endTag.equalsIgnoreCase("county")) {
                                	if (bean != null){
                                		// Clearing bean after adding it keeps later stray child
                                		// tags from overwriting a county that is already in the
                                		// list.
                                		list.add(bean);
                                		bean = null;
                                	}
                                } else if (endTag.equalsIgnoreCase("countyList")){
                                	if (countyList != null){
                                		// The list object itself is handed over, so any county
                                		// closed after this point still lands in the attached
                                		// list.
                                		countyList.setCountyList(list);
                                	}
                                }
                                break; 
            }
            token = parser.next();
    }

        return countyList;
}

	@Override
	public Object parse(InputStream is) throws IOException,
			XmlPullParserException {
		// Lets callers that hold a ResponseParser get the TC_Response_CountyList, typed as Object.
		return parseCountyList(is);
	}
}
