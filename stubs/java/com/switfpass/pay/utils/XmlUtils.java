/*
 * Stand-in for the SwiftPass pay SDK's XmlUtils (outside code that no registry serves): reads a flat
 * XML reply (<xml><status>0</status><token_id>t</token_id></xml>, CDATA or not) into a map of each
 * element's name to its text. A malformed reply gives the entries read before the fault.
 */
package com.switfpass.pay.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class XmlUtils {

    public static Map<String, String> parse(String xml) {
        Map<String, String> map = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (event == XmlPullParser.TEXT && name != null && parser.getDepth() > 1) {
                    map.put(name, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            return map;
        }
        return map;
    }
}
