/*
 * Click handler for the fifth option button on a goods row's action sheet. It reports choice 4,
 * with that row's data and position, to the adapter's callback.
 */
package jy.jlishop.manage.adapter;

import android.view.View;

import jy.jlishop.manage.activity.product.XmlCallback;
import jy.jlishop.manage.views.ActionSheetDialog;

class DialogOption4Listener implements View.OnClickListener {
	private final EditDialogClickListener parent;
	private final ActionSheetDialog dialog;

	DialogOption4Listener(EditDialogClickListener parent, ActionSheetDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// The callback is read at tap time. The sheet is dismissed only after the callback has
		// run.
		XmlCallback listener = parent.adapter.listener;
		if (listener != null) {
			listener.onResult(4, parent.data, parent.position);
			dialog.dismiss();
		}
	}
}
