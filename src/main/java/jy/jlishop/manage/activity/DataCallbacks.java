/*
 * Declares a nested callback that hands a hash code, parsed XML response data and an id to a
 * listener.
 */
package jy.jlishop.manage.activity;

import jy.jlishop.manage.net.xmltools.XmlData;

/**
 * 回调接口
 *
 */
public interface DataCallbacks {
    interface DataCallback {
        /**
         * 回调数据
         */
        void onData(int hashcode, XmlData xmlData, int id);
    }
}
