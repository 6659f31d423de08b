/*
 * Keeps one StringCallback in a static field that any code can set or read.
 */
package jy.jlishop.manage.tools;

public class CallbackHolder {
    static public StringCallback callback;
}
