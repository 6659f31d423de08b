/*
 * Abstract RecyclerView view holder. Subclasses must implement two methods that take a
 * ViewPropertyAnimatorListener, and can override two no-argument hooks that do nothing by default.
 */
package jp.wasabeef.recyclerview.animators.a;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class a_2 extends RecyclerView.ViewHolder {
    protected a_2(View itemView) {
        super(itemView);
    }

    public void a() {
    }

    public void b() {
    }

    public abstract void a(ViewPropertyAnimatorListener viewPropertyAnimatorListener);

    public abstract void b(ViewPropertyAnimatorListener viewPropertyAnimatorListener);
}
