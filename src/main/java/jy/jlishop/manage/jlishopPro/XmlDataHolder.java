/*
 * Keeps one XmlData in a static field that any code in the process can read.
 */
package jy.jlishop.manage.jlishopPro;

import jy.jlishop.manage.net.xmltools.XmlData;

public class XmlDataHolder {

    public static XmlData xmlData;
}
