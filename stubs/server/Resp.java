/* Stand-in server (see ShopServer): the answer, an HX document built as a tree. */
package server;

public class Resp extends Node {
    public String respCode = ShopServer.OK;
    public String respDesc = "成功";

    public Resp() {
        super("HX");
    }

    /** An error answer: the app shows respDesc. */
    public Resp fail(String code, String desc) {
        respCode = code;
        respDesc = desc;
        return this;
    }

    String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><HX>");
        sb.append("<respCode>").append(esc(respCode)).append("</respCode>");
        sb.append("<respDesc>").append(esc(respDesc)).append("</respDesc>");
        for (Node c : children) c.write(sb);
        return sb.append("</HX>").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
