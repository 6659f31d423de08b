/* Stand-in server (see ShopServer): an element of an answer. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An element of an answer: text values and child elements, in order. */
public class Node {
    final String tag;
    String text;
    final List<Node> children = new ArrayList<Node>();

    Node(String tag) {
        this.tag = tag;
    }

    /** Adds <tag>value</tag> (null is left out). */
    public Node put(String tag, Object value) {
        if (value != null) {
            Node n = new Node(tag);
            n.text = String.valueOf(value);
            children.add(n);
        }
        return this;
    }

    /** put() for each field of a state row. */
    public Node putAll(Map<String, String> row) {
        for (Map.Entry<String, String> e : row.entrySet()) put(e.getKey(), e.getValue());
        return this;
    }

    /** Adds an empty child element <tag> (a list or an object) and returns it. */
    public Node add(String tag) {
        Node n = new Node(tag);
        children.add(n);
        return n;
    }

    void write(StringBuilder sb) {
        sb.append('<').append(tag).append('>');
        if (text != null) sb.append(Resp.esc(text));
        for (Node c : children) c.write(sb);
        sb.append("</").append(tag).append('>');
    }
}
