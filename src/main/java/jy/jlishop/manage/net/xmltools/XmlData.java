/*
 * Holds one parsed XML element: scalar child values keyed by tag name, plus nested list or object
 * elements kept in order as child XmlData.
 */
package jy.jlishop.manage.net.xmltools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jy.jlishop.manage.net.BaseEntity;

/*
* XML格式数据的DOM模型*/
public class XmlData extends BaseEntity{
	Map<String,String> data = new HashMap<String,String>();
	ArrayList<XmlData> listData = new ArrayList<XmlData>();

	public void addListData(XmlData value){
		listData.add(value);
	}
	
	public ArrayList<XmlData> getListData(){
		return listData;
	}

	public String getValue(String key){
		return data.get(key);
	}
	
	/**
	 * A repeated key replaces the earlier value, so only the last tag of a name is kept.
	 */
	public void setValue(String key, String value){
		data.put(key, value);
	}
}
