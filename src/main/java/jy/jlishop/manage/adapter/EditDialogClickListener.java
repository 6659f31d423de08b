/*
 * Builds and shows a six-option action sheet when a goods row's edit button is tapped. Each tap
 * creates a fresh sheet and wires button k to a DialogOption listener that reports index k to the
 * adapter's callback. Row data and position are the ones captured when the row was bound. A
 * separate close button dismisses the sheet without reporting anything.
 */
package jy.jlishop.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ActionSheetDialog;

class EditDialogClickListener implements android.view.View.OnClickListener {
	final ManageGoodsAdapter adapter;
	final XmlData data;
	final int position;

	/**
	 * The adapter is kept so the option listeners can read its current callback, and so onClick
	 * can read its status.
	 */
	EditDialogClickListener(ManageGoodsAdapter adapter, XmlData data, int position) {
		this.adapter = adapter;
		this.data = data;
		this.position = position;
	}

    @Override
	public void onClick(View v) {
		final ActionSheetDialog dialog = new ActionSheetDialog(JLiShop.appContext);
		// A tap outside does not close the sheet. Only an option with a callback set, or the close
		// button, dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		View converView = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.edit_dialog, null);
		TextView tv1 = (TextView) converView.findViewById(R.id.btn_02);
		TextView tv2 = (TextView) converView.findViewById(R.id.btn_03);
		TextView tv3 = (TextView) converView.findViewById(R.id.btn_04);
		TextView tv4 = (TextView) converView.findViewById(R.id.btn_05);
		TextView tv5 = (TextView) converView.findViewById(R.id.btn_06);
		TextView tv6 = (TextView) converView.findViewById(R.id.btn_07);

		// Status 20 gives the third button the alternate icon and label, and every other status
		// gets the default pair. Its reported index is 2 in both cases.
		if (adapter.status == 20) {
			tv3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sp_shangjia, 0, 0);
			tv3.setText(R.string.str_comm_mange_13);
		}
		else {
			tv3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sp_xiajia, 0, 0);
			tv3.setText(R.string.str_comm_mange_07);
		}

		// Buttons btn_02 through btn_07 map in order to indices 0 through 5.
		tv1.setOnClickListener(new DialogOption0Listener(this, dialog));
		tv2.setOnClickListener(new DialogOption1Listener(this, dialog));
		tv3.setOnClickListener(new DialogOption2Listener(this, dialog));
		tv4.setOnClickListener(new DialogOption3Listener(this, dialog));
		tv5.setOnClickListener(new DialogOption4Listener(this, dialog));
		tv6.setOnClickListener(new DialogOption5Listener(this, dialog));

		converView.findViewById(R.id.server_ok2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(converView);
		dialog.show();
	}
}
