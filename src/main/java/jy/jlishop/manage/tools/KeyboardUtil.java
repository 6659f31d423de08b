/*
 * Hides the soft keyboard for a given view's window.
 */
package jy.jlishop.manage.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import jy.jlishop.manage.jlishopPro.JLiShop;

public class KeyboardUtil {
    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) JLiShop.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Does nothing for a null or non-visible view, or when the input method is not
                // active.
                if (imm.isActive() && view.getVisibility() == View.VISIBLE) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }
}
