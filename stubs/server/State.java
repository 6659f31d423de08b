/*
 * Stand-in server (see ShopServer): its data in memory. seed.xml holds one section per area;
 * each element inside a section is one row of the table named by its tag, its attributes are the
 * row's fields. Rows are mutable maps; tables keep the file's order.
 */
package server;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class State {
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
    private int lastId = 90000;

    State(InputStream seed) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(seed).getDocumentElement();
        for (Node s = root.getFirstChild(); s != null; s = s.getNextSibling()) {
            if (!(s instanceof Element)) continue;
            for (Node r = s.getFirstChild(); r != null; r = r.getNextSibling()) {
                if (!(r instanceof Element)) continue;
                Map<String, String> row = new LinkedHashMap<String, String>();
                NamedNodeMap at = r.getAttributes();
                for (int i = 0; i < at.getLength(); i++) row.put(at.item(i).getNodeName(), at.item(i).getNodeValue());
                table(r.getNodeName()).add(row);
            }
        }
    }

    /** All rows of a table (created empty when absent); add/remove rows on it directly. */
    public List<Map<String, String>> table(String name) {
        List<Map<String, String>> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<Map<String, String>>());
        return t;
    }

    /** The rows whose field equals value (null value matches a missing field). */
    public List<Map<String, String>> where(String table, String field, String value) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> r : table(table)) {
            String v = r.get(field);
            if (v == null ? value == null : v.equals(value)) out.add(r);
        }
        return out;
    }

    /** The first row whose field equals value, or null. */
    public Map<String, String> find(String table, String field, String value) {
        List<Map<String, String>> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The first row of a one-row table (e.g. "shop"), or null. */
    public Map<String, String> one(String table) {
        List<Map<String, String>> t = table(table);
        return t.isEmpty() ? null : t.get(0);
    }

    /** A new id, unique in this server's life. */
    public String newId() {
        return String.valueOf(++lastId);
    }
}
