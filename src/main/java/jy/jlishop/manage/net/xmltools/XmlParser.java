/*
 * Turns an XML response rooted at an HX element into a tree of XmlData using a pull parser.
 * parseRoot reads HX's attributes and children: the four response fields go to their setters, tags
 * in XmlProtocol's list set recurse through parseList, and every other tag is stored as text.
 * Inside a list, object tags recurse again and the rest become values. XmlProtocol.initListTags
 * must have run first, or any nested element is read as text and the parse fails. Any exception
 * makes the public methods return null.
 */
package jy.jlishop.manage.net.xmltools;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import jy.jlishop.manage.util.CommonUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 简单的XML格式协议解析器
 * 协议示例:
 * <HX attr="">
 *     <string></string>
 *     <int></int>
 *     <object>
 *         <string></string>
 *         <string></string>
 *     </object>
 *     <array>
 *         <object>
 *             <string></string>
 *             <int></int>
 *         </object>
 *         <object>
 *             <string></string>
 *             <int></int>
 *         </object>
 *     </array>
 *     <array>
 *         <int></int>
 *         <int></int>
 *     </array>
 * </HX>
 */
public class XmlParser {
	/**
	 * parseRoot writes into this shared field, so a second parse on the same instance adds to the
	 * XmlData from the first.
	 */
	XmlData result = null;
	public XmlParser(){
		result = new XmlData();
	}

	private XmlData parseRoot(XmlPullParser parser) throws IOException, XmlPullParserException{
		parser.require(XmlPullParser.START_TAG, null, "HX");
		result.setValue("terminalPhysicalNo", parser.getAttributeValue(null,"terminalPhysicalNo"));
		result.setValue("rootPath", parser.getAttributeValue(null,"rootPath"));

		// Each child is consumed whole by nextText or parseList, so the first END_TAG reached here
		// is HX's own.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if ("respCode".equals(name)) {
				result.setRespCode(parser.nextText());
			} else if ("respDesc".equals(name)) {
				result.setRespDesc(parser.nextText());
			} else if ("misc".equals(name)) {
				result.setMisc(parser.nextText());
			} else if ("msgExt".equals(name)) {
				result.setMsgExt(parser.nextText());
			} else if (XmlProtocol.isListTag(name)){
				result.addListData(parseList(parser, name));
			} else {
				// nextText throws if this tag has child elements, which aborts the whole parse.
				result.setValue(name, parser.nextText());
			}
		}

		return result;
	}

	/**
	 * Uses its own local result, so each list or object becomes a new child XmlData rather than
	 * writing into the root.
	 */
	private XmlData parseList(XmlPullParser parser, String nodeName) throws IOException, XmlPullParserException{
		parser.require(XmlPullParser.START_TAG, null, nodeName);
		XmlData result = new XmlData();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (XmlProtocol.isObjectTag(name)){
				result.addListData(parseList(parser, name));
			} else {
				result.setValue(name, parser.nextText());
			}
		}

		// Confirms the loop stopped on this node's closing tag before the caller resumes after it.
		parser.require(XmlPullParser.END_TAG, null, nodeName);
		return result;
	}

	public XmlData parseStream(InputStream in) {
		if(in == null){
			return null;
		}

		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, "utf-8");;
			// Skips whitespace or a declaration to the first element; parseRoot then requires it
			// to be HX.
			parser.nextTag();
			result = parseRoot(parser);
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}

		return result;
	}

	/**
	 * 解析字符串格式的响应
	 * @param src 需要解析的字符串
	 * @return 将字符串解析成XML数据
	 */
	public XmlData parseString(String src) {
		// An empty or null string returns null without trying to parse.
		if (CommonUtils.isEmpty((Object) src))
			return null;

		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(new ByteArrayInputStream(src.getBytes()), "utf-8");;
			parser.nextTag();
			result = parseRoot(parser);
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}

		return result;
	}
}
