/*
 * Defines the single parse entry point for Tongcheng XML responses read from an input stream.
 */
package so.contacts.hub.thirdparty.tongcheng.xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public interface ResponseParser
{
    public Object parse(InputStream inputStream) throws IOException, XmlPullParserException;
}
