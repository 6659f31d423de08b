/*
 * Connects OrderManageActivity's view fields to the views in its layout by id. It also sends
 * clicks on the header search icon, the back icon and the five status radio buttons to the
 * activity's single onViewClicked method, which branches on the view id. The constructor does all
 * the binding at once. Each clickable view is kept in a field so that unbind can later remove its
 * listener and null the activity's fields.
 */
package jy.jlishop.manage.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

/**
 * ButterKnife.bind(this) in the activity's createViews constructs this class by its name.
 */
public class OrderManageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private OrderManageActivity target;

    /**
     * These views are kept only so that unbind can detach their click listeners.
     */
    private View headerRightView;
    private View rdJywcView;
    private View rdDfkView;
    private View rdDfhView;
    private View rdDshView;
    private View rdYqxView;
    private View headerLeftView;

    /**
     * Must run on the UI thread. For an activity, source is its window's decor view, which is
     * searched for each id below.
     */
    @UiThread
    public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, if the layout
        // lacks the id. castView throws if the view is not the expected type. Either way a layout
        // mismatch fails at bind time.
        view = Utils.findRequiredView(source, R.id.header_img_right, "field 'rightMenu' and method 'onViewClicked'");
        target.rightMenu = Utils.castView(view, R.id.header_img_right, "field 'rightMenu'", ImageView.class);
        headerRightView = view;
        // DebouncingOnClickListener ignores further clicks until the first one has been handled on
        // the next main-thread pass, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_jywc, "field 'rdJywc' and method 'onViewClicked'");
        target.rdJywc = Utils.castView(view, R.id.rd_jywc, "field 'rdJywc'", RadioButton.class);
        rdJywcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_dfk, "field 'rdDfk' and method 'onViewClicked'");
        target.rdDfk = Utils.castView(view, R.id.rd_dfk, "field 'rdDfk'", RadioButton.class);
        rdDfkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_dfh, "field 'rdDfh' and method 'onViewClicked'");
        target.rdDfh = Utils.castView(view, R.id.rd_dfh, "field 'rdDfh'", RadioButton.class);
        rdDfhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_dsh, "field 'rdDsh' and method 'onViewClicked'");
        target.rdDsh = Utils.castView(view, R.id.rd_dsh, "field 'rdDsh'", RadioButton.class);
        rdDshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_yqx, "field 'rdYqx' and method 'onViewClicked'");
        target.rdYqx = Utils.castView(view, R.id.rd_yqx, "field 'rdYqx'", RadioButton.class);
        rdYqxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views take no clicks, so each one is looked up and cast in a single call.
        target.dfhNumberTv = Utils.findRequiredViewAsType(source, R.id.store_dfh_number, "field 'dfhNumberTv'", TextView.class);
        target.listCommon = Utils.findRequiredViewAsType(source, R.id.list_common, "field 'listCommon'", ListView.class);
        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullToRefreshView'", CustomSwipeToRefresh.class);
        target.nothingIcon = Utils.findRequiredViewAsType(source, R.id.nothing_icon, "field 'nothingIcon'", ImageView.class);
        target.nothingText = Utils.findRequiredViewAsType(source, R.id.nothing_text, "field 'nothingText'", TextView.class);
        target.nothingLl = Utils.findRequiredViewAsType(source, R.id.nothing_layout, "field 'nothingLl'", LinearLayout.class);
        // The back icon binds only a click method and no field, so only its listener is stored.
        view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
        headerLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderManageActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, every bound view field in the activity is null.
        target.rightMenu = null;
        target.rdJywc = null;
        target.rdDfk = null;
        target.rdDfh = null;
        target.rdDsh = null;
        target.rdYqx = null;
        target.dfhNumberTv = null;
        target.listCommon = null;
        target.pullToRefreshView = null;
        target.nothingIcon = null;
        target.nothingText = null;
        target.nothingLl = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        headerRightView.setOnClickListener(null);
        headerRightView = null;
        rdJywcView.setOnClickListener(null);
        rdJywcView = null;
        rdDfkView.setOnClickListener(null);
        rdDfkView = null;
        rdDfhView.setOnClickListener(null);
        rdDfhView = null;
        rdDshView.setOnClickListener(null);
        rdDshView = null;
        rdYqxView.setOnClickListener(null);
        rdYqxView = null;
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;
    }
}
