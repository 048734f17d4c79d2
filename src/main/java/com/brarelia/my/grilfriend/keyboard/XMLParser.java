/*
 * Fetches a feed as text, parses it into a DOM and reads child text by tag name; failures come
 * back as null, an empty document or an empty string rather than exceptions.
 */
package com.brarelia.my.grilfriend.keyboard;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

	public String getXmlFromUrl(String url) {
		try {
			InputStream is = new URL(url).openStream();
			// The \A delimiter matches only at the start of input, so next returns the whole
			// stream as one token. An empty stream gives "", while any fetch failure gives null.
			Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
			String xml = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			return xml;
		} catch (Exception e) {
			return null;
		}
	}

	public Document getDomElement(String xml) {
		DocumentBuilder db;
		try {
			db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		} catch (Exception e) {
			return null;
		}
		try {
			return db.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// Malformed or null input yields an empty document, so callers find no elements
			// instead of getting an exception.
			return db.newDocument();
		}
	}

	public String getValue(Element item, String str) {
		NodeList n = item.getElementsByTagName(str);
		// Only the first matching descendant is read, and a missing tag gives an empty string.
		return n.getLength() > 0 ? n.item(0).getTextContent() : "";
	}
}
