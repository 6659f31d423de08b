/*
 * Callback type taking an int flag, parsed XmlData and a page number.
 */
package jy.jlishop.manage.activity.product;

import jy.jlishop.manage.net.xmltools.XmlData;

public interface XmlCallback {
  void onResult(int flag, XmlData data, int page);
}
