/*
 * A ScrollView subclass that adds no behaviour; both constructors just pass their arguments to
 * ScrollView.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The order detail's scrolling body.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
