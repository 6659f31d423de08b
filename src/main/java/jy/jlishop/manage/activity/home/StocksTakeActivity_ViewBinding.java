/*
 * Binds the views and click handlers of StocksTakeActivity to the views under a source view, and
 * clears them again on unbind. The constructor looks up each required id and stores it in the
 * matching activity field. The back arrow and the category label also get a click listener that
 * forwards to onViewClicked. Those two views are kept here so unbind can remove their listeners
 * after nulling every bound field.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.MoneyText;

public class StocksTakeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private StocksTakeActivity target;

    private View returnView;
    private View tvClassView;

    /**
     * Any id missing from source, or a view of the wrong type, makes the ButterKnife lookup throw
     * at once, with the quoted description naming the field in the message.
     */
    @UiThread
    public StocksTakeActivity_ViewBinding(StocksTakeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.header_img_left, "field 'returnImg' and method 'onViewClicked'");
        target.returnImg = Utils.castView(view, R.id.header_img_left, "field 'returnImg'", ImageView.class);
        returnView = view;
        // The debouncing listener ignores rapid repeat clicks before forwarding to the activity,
        // in addition to the activity's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.headerImgRight = Utils.findRequiredViewAsType(source, R.id.header_img_right, "field 'headerImgRight'", ImageView.class);
        target.headerImgRight2 = Utils.findRequiredViewAsType(source, R.id.header_img_right_2, "field 'headerImgRight2'", ImageView.class);
        target.headerTvRight = Utils.findRequiredViewAsType(source, R.id.header_tv_right, "field 'headerTvRight'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.header_tv_title, "field 'title'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.titleRoot = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleRoot'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_class, "field 'tvClass' and method 'onViewClicked'");
        target.tvClass = Utils.castView(view, R.id.tv_class, "field 'tvClass'", TextView.class);
        tvClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
        target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
        target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
        target.listCommon = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'listCommon'", ListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", CustomSwipeToRefresh.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", ClearEditText.class);
        target.stocksAllNum = Utils.findRequiredViewAsType(source, R.id.stocks_all_num, "field 'stocksAllNum'", TextView.class);
        target.stocksOutNum = Utils.findRequiredViewAsType(source, R.id.stocks_out_num, "field 'stocksOutNum'", MoneyText.class);
        target.stocksInNum = Utils.findRequiredViewAsType(source, R.id.stocks_in_num, "field 'stocksInNum'", TextView.class);
    }

    /**
     * Can run only once. A second call finds target null and throws instead of touching fields
     * again.
     */
    @Override
    @CallSuper
    public void unbind() {
        StocksTakeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call fails on the check above.
        this.target = null;

        target.returnImg = null;
        target.headerImgRight = null;
        target.headerImgRight2 = null;
        target.headerTvRight = null;
        target.title = null;
        target.line = null;
        target.titleRoot = null;
        target.tvClass = null;
        target.nothingIcon = null;
        target.nothingText = null;
        target.nothingLl = null;
        target.listCommon = null;
        target.refreshView = null;
        target.searchEt = null;
        target.stocksAllNum = null;
        target.stocksOutNum = null;
        target.stocksInNum = null;

        // The listeners are detached from the two kept views so they no longer call into the
        // activity after unbinding.
        returnView.setOnClickListener(null);
        returnView = null;
        tvClassView.setOnClickListener(null);
        tvClassView = null;
    }
}
