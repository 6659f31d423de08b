/*
 * Adds every item of an ImagePagerAdapter to this LinearLayout at once, instead of recycling
 * views, and gives each item view the stored click listener.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import jy.jlishop.manage.adapter.ImagePagerAdapter;

public class LinearLayoutForListView extends LinearLayout {

    private ImagePagerAdapter adapter;
    private View.OnClickListener clickListener = null;
    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void populate(){
        int count=adapter.getCount();
        // Each view is created with no recycled view and no parent. The listener in effect at this
        // moment is the one attached, so setOnclickLinstener must be called before setAdapter to
        // reach these views.
        for (int i = 0; i < count; i++) {
            View v = adapter.getView(i,null,null);
            v.setOnClickListener(clickListener);
            addView(v,i);
        }

    }

    public ImagePagerAdapter getAdpater(){
        return adapter;
    }
    public OnClickListener getOnclickListner(){
        return clickListener;
    }


    public void setAdapter(ImagePagerAdapter mAdapter){
       adapter=mAdapter;
       populate();

    }
    public void setOnclickLinstener(OnClickListener listener){
        this.clickListener = listener;
    }



}
