/*
 * Connects QueryBalanceRecordActivity to its layout. The constructor looks up each view by id
 * inside the source view and stores it in the activity's fields. It also hooks the header's left
 * image to onViewClicked. unbind reverses this by nulling those fields and removing the listener.
 * The constructor must run before the activity touches its views, and unbind may run only once.
 */
package jy.jlishop.manage.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jy.jlishop.manage.R;

public class QueryBalanceRecordActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which lets a second unbind call be detected.
	 */
	private QueryBalanceRecordActivity target;

	/**
	 * Kept so that unbind can detach the click listener.
	 */
	private View headerLeftImg;

	@UiThread
	public QueryBalanceRecordActivity_ViewBinding(final QueryBalanceRecordActivity target,
			View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
		// quoted string names the field in that error.
		target.typeIcon = Utils.findRequiredViewAsType(source, R.id.order_icon, "field 'typeIcon'", ImageView.class);
		target.orderInfoPaytype = Utils.findRequiredViewAsType(source, R.id.order_info_paytype, "field 'orderInfoPaytype'", TextView.class);
		target.orderInfoPaynum = Utils.findRequiredViewAsType(source, R.id.order_info_paynum, "field 'orderInfoPaynum'", TextView.class);
		target.orderInfoPaystatus = Utils.findRequiredViewAsType(source, R.id.order_info_paystatus, "field 'orderInfoPaystatus'", TextView.class);
		target.orderInfoPaybank = Utils.findRequiredViewAsType(source, R.id.order_info_paybank, "field 'orderInfoPaybank'", TextView.class);
		target.orderInfoPaybankaa = Utils.findRequiredViewAsType(source, R.id.order_info_paybankaa, "field 'orderInfoPaybankaa'", LinearLayout.class);
		target.textSix = Utils.findRequiredViewAsType(source, R.id.text_six, "field 'textSix'", TextView.class);
		target.orderInfoPayordernum = Utils.findRequiredViewAsType(source, R.id.order_info_payordernum, "field 'orderInfoPayordernum'", TextView.class);
		target.textFive = Utils.findRequiredViewAsType(source, R.id.text_five, "field 'textFive'", TextView.class);
		target.orderInfoPaytime = Utils.findRequiredViewAsType(source, R.id.order_info_paytime, "field 'orderInfoPaytime'", TextView.class);
		target.orderInfoFail = Utils.findRequiredViewAsType(source, R.id.order_info_fail, "field 'orderInfoFail'", TextView.class);
		target.orderInfoFailLin = Utils.findRequiredViewAsType(source, R.id.order_info_fail_lin, "field 'orderInfoFailLin'", LinearLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.header_img_left, "method 'onViewClicked'");
		headerLeftImg = view;
		// DebouncingOnClickListener ignores further clicks until the current one has been handled,
		// so a quick double tap calls onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		QueryBalanceRecordActivity target = this.target;
		// A second unbind call throws IllegalStateException.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any later unbind call fail at the null check.
		this.target = null;

		target.typeIcon = null;
		target.orderInfoPaytype = null;
		target.orderInfoPaynum = null;
		target.orderInfoPaystatus = null;
		target.orderInfoPaybank = null;
		target.orderInfoPaybankaa = null;
		target.textSix = null;
		target.orderInfoPayordernum = null;
		target.textFive = null;
		target.orderInfoPaytime = null;
		target.orderInfoFail = null;
		target.orderInfoFailLin = null;

		// Removing the listener drops the anonymous class's reference to the activity.
		headerLeftImg.setOnClickListener(null);
		headerLeftImg = null;
	}
}
