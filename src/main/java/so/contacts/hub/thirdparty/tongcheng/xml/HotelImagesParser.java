/*
 * Reads a paged hotel-image XML response into TC_Response_HotelImages in one pull-parser pass.
 * Header tags and imageBaseUrl are stored directly, and the hotelImageList start tag supplies the
 * paging attributes. Each hotelImage element becomes a TC_HotelImageBean, added to imgList at its
 * end tag, and imgList is attached when hotelImageList closes. Outside any image, sizeCode texts
 * are collected into a local list, and the parseSizeCodeList flag tracks whether the parser is
 * inside a sizeCodeList element.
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

import so.contacts.hub.thirdparty.tongcheng.bean.TC_HotelImageBean;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelImages;

public class HotelImagesParser implements ResponseParser{
	/**
	 * The stream is decoded as UTF-8 and tag names are matched case-insensitively. Malformed XML
	 * and bad numeric attributes throw to the caller, and the stream is not closed.
	 */
	public TC_Response_HotelImages parseHotelImages(InputStream is) throws IOException, XmlPullParserException{
		TC_Response_HotelImages list = new TC_Response_HotelImages();
		List<TC_HotelImageBean> imgList = new ArrayList<TC_HotelImageBean>();
		List<String> sizeCodeList = new ArrayList<String>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is,"UTF-8");
        int token = parser.getEventType();
        // bean is non-null only between a hotelImage start tag and its end tag. While it is set,
        // every unmatched tag goes to the bean branch, so sizeCodeList and sizeCode tags inside an
        // image are never treated as size codes.
        TC_HotelImageBean bean = null;
        // Set to true only between a sizeCodeList start tag and its end tag, and only then are
        // sizeCode tags collected.
        boolean parseSizeCodeList = false;
        
        while (token != XmlPullParser.END_DOCUMENT) {
            switch (token) {
                        case XmlPullParser.START_TAG:
                                String tagName = parser.getName();
                                if (tagName.equalsIgnoreCase("rspType")) {
                                	// nextText moves the parser onto this element's END_TAG, and
                                	// the loop's next() steps past it, so these end tags never
                                	// reach the END_TAG case.
                                	list.setRspType(parser.nextText());
                                } else if (tagName.equalsIgnoreCase("rspCode")) {                                
                                	list.setRspCode(parser.nextText());
                                } else if (tagName.equalsIgnoreCase("rspDesc")) {
                                	list.setRspDesc(parser.nextText());
                                } else if (tagName.equalsIgnoreCase("hotelImageList")) {
                                	String totalCount = parser.getAttributeValue(null, "totalCount");
                                	if (!TextUtils.isEmpty(totalCount)){
                                		// Each paging attribute is applied on its own. For
                                		// example, page="2" with no totalPage sets only page.
                                		// Non-numeric text throws NumberFormatException and ends
                                		// the parse.
                                		list.setTotalCount(Integer.valueOf(totalCount));
                                	}
                                	String page = parser.getAttributeValue(null, "page");
                                	if (!TextUtils.isEmpty(page)){
                                		list.setPage(Integer.valueOf(page));
                                	}
                                	String pageSize = parser.getAttributeValue(null, "pageSize");
                                	if (!TextUtils.isEmpty(pageSize)){
                                		list.setPageSize(Integer.valueOf(pageSize));
                                	}
                                	String totalPage = parser.getAttributeValue(null, "totalPage");
                                	if (!TextUtils.isEmpty(totalPage)){
                                		list.setTotalPage(Integer.valueOf(totalPage));
                                	}
                                } else if (tagName.equalsIgnoreCase("imageBaseUrl")) {
                                	// This check runs before the bean branch, so an imageBaseUrl
                                	// tag inside a hotelImage still goes to the response and not
                                	// to the image.
                                	list.setImageBaseUrl(parser.nextText());
                                } else if (tagName.equalsIgnoreCase("hotelImage")) {
                                	bean = new TC_HotelImageBean();
                                } else {
                                	if(bean != null){
                                		if (tagName.equalsIgnoreCase("imageId")) {
                                			// The image fields are read only while a hotelImage
                                			// element is open.
                                			bean.setImageId(parser.nextText());
                                		} else if (tagName.equalsIgnoreCase("imageName")) {
                                			bean.setImageName(parser.nextText());
                                		} else if (tagName.equalsIgnoreCase("imageUrl")) {
                                			bean.setImageUrl(parser.nextText());
                                		}
                                	}else{
                                		if (tagName.equalsIgnoreCase("sizeCodeList")) {
                                			// No text is read for the container tag itself, so its
                                			// END_TAG reaches the switch and can clear the flag.
                                			parseSizeCodeList = true;
                                		} else if (parseSizeCodeList){
                                			if (tagName.equalsIgnoreCase("sizeCode")) {
                                				// For example, a sizeCodeList holding the sizeCode
                                				// texts A and B adds two entries, in document order.
                                				sizeCodeList.add(parser.nextText());
                                    		}
                                		} else if (tagName.equalsIgnoreCase("sizeCodeListWatermark")) {
                                			// watermark size codes are not collected
                                		}
                                	}
                                }
                                break;
                        case XmlPullParser.END_TAG:
                            String endTag = parser.getName();
                                if (endTag.equalsIgnoreCase("hotelImage")) {
                                	if (bean != null){
                                		imgList.add(bean);
                                		// Resetting bean sends the tags that follow, such as
                                		// sizeCodeList, to the non-image branch again.
                                		bean = null;
                                	}
                                } else if (endTag.equalsIgnoreCase("hotelImageList")){
                                	if (list != null){
                                		// The imgList object itself is attached, so images that
                                		// close later would still be added to it.
                                		list.setHotelImageList(imgList);
                                	}
                                }else if (endTag.equalsIgnoreCase("sizeCodeList")){
                                	// Clearing the flag means sizeCode tags after the list are
                                	// ignored.
                                	parseSizeCodeList = false;
                                }
                                break; 
            }
            token = parser.next();
    }

        return list;
}

	@Override
	public Object parse(InputStream is) throws IOException,
			XmlPullParserException {
		// Lets callers that hold a ResponseParser get the TC_Response_HotelImages, typed as
		// Object.
		return parseHotelImages(is);
	}
}
