/* Stand-in server (see ShopServer): one decrypted request, the app's HX document. */
package server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Req {
    /** application="<method>.Req" without ".Req", e.g. "merchant.login". */
    public final String method;
    public final Element root;

    Req(String xml) throws Exception {
        // A value the app sends under an empty key (<><![CDATA[..]]></>) has no name to read it by.
        xml = xml.replaceAll("(?s)<><!\\[CDATA\\[.*?\\]\\]></>", "");
        root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        method = root.getAttribute("application").replaceAll("\\.Req$", "");
    }

    /** Text of the HX child <tag>, or null when it was not sent. */
    public String get(String tag) {
        Element e = child(root, tag);
        return e == null ? null : e.getTextContent();
    }

    /** get(tag), or def when it was not sent or is empty. */
    public String get(String tag, String def) {
        String v = get(tag);
        return v == null || v.isEmpty() ? def : v;
    }

    public int getInt(String tag, int def) {
        try {
            return Integer.parseInt(get(tag).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** An attribute of HX, e.g. terminalPhysicalNo. */
    public String attr(String name) {
        return root.getAttribute(name);
    }

    /** A list sent as <bigTag><smallTag><k>v</k>..</smallTag>..</bigTag>: one map per smallTag. */
    public List<Map<String, String>> rows(String bigTag) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        Element big = child(root, bigTag);
        if (big == null) return rows;
        for (Node n = big.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            Map<String, String> row = new LinkedHashMap<String, String>();
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                if (c instanceof Element) row.put(c.getNodeName(), c.getTextContent());
            }
            rows.add(row);
        }
        return rows;
    }

    static Element child(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(tag)) return (Element) n;
        }
        return null;
    }
}
