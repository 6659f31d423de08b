/*
 * Callback that receives a single String result.
 */
package jy.jlishop.manage.tools;

public interface StringCallback {
    void onResult(String obj);
}
