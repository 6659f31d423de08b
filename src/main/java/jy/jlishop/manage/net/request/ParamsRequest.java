/*
 * Generic request. post turns a map into child elements under the header for the given interface
 * name. A success goes to callback.onSuccess, a failed response to onResult(data, null) and an
 * error to onResult(null, msg). post always sets the callback before sending, and every outcome
 * uses it.
 */
package jy.jlishop.manage.net.request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jy.jlishop.manage.net.xmltools.XmlData;

/*
 * 功能：请求接口根据不同参数下的特效
 */
public class ParamsRequest extends BaseRequest {
    /**
     * 发送网络请求
     * @param tag
     * @param req_vo_map
     * @param callback
     */
    public void post(String tag, Map<String,Object> req_vo_map, ResponseCallback callback) {
        decodeBase64(tag);
        if (req_vo_map != null) {
            for (Map.Entry<String, Object> entry : req_vo_map.entrySet()) {
                // For a key containing "List" or "LIST", the value must be a list of maps whose
                // first entry holds list_big_tag and list_small_tag. For example,
                // [{list_big_tag:items, list_small_tag:item}, {id:7}] gives
                // <items><item><id><![CDATA[7]]></id></item></items>.
                if (entry.getKey().contains("List") || entry.getKey().contains("LIST")) {
                    List<HashMap<String, Object>> values = (List<HashMap<String, Object>>) entry.getValue();
                    HashMap<String, Object> map = values.get(0);
                    String big_tag = (String) map.get("list_big_tag");
                    String small_tag = (String) map.get("list_small_tag");
                    xml += "<" + big_tag + ">";
                    // Removing the descriptor changes the caller's list, so after this call the
                    // list holds only the data rows.
                    values.remove(map);
                    for (HashMap<String, Object> hashMap : values) {
                        xml += "<" + small_tag + ">";
                        for (Map.Entry<String, Object> tm : hashMap.entrySet()) {
                            xml += "<" + tm.getKey() + "><![CDATA[" + cdata(tm.getValue()) + "]]></" + tm.getKey() + ">";
                        }
                        xml += "</" + small_tag + ">";
                    }
                    xml += "</" + big_tag + ">";
                } else {
                    // Plain keys become one CDATA element each, in the map's iteration order.
                    xml += "<" + entry.getKey() + "><![CDATA[" + cdata(entry.getValue()) + "]]></" + entry.getKey() + ">";
                }
            }
        }
        // The callback is set before send so that the offline path also reports through it.
        setCallback(callback);
        send();
    }

    @Override
    public void onSuccess(XmlData data) {
        callback.onSuccess(data);
    }

    @Override
    public void onResponse(XmlData data) {
        callback.onResult(data,null);
    }

    @Override
    public void onError(String msg) {
        callback.onResult(null,msg);
    }

    /**
     * Splits any "]]>" across two CDATA sections so the value cannot close the section early. For
     * example, a]]>b becomes a]]]]><![CDATA[>b, which a parser reads back as a]]>b. A null value
     * becomes "null".
     */
    private static String cdata(Object value) {
        return String.valueOf(value).replace("]]>", "]]]]><![CDATA[>");
    }
}
