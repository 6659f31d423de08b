/*
 * Builds a title-less dialog on a transparent window that slides in from the top or bottom edge,
 * or appears centred without a custom animation. The constructor chooses the animation from the
 * gravity; show() then sets the same gravity, full width and wrapped height on the displayed
 * window.
 */
package jy.jlishop.manage.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import jy.jlishop.manage.R;

public class ActionSheetDialog extends Dialog {
	/**
	 * Bottom unless the two-argument constructor sets another value.
	 */
	private int gravity = Gravity.BOTTOM;

	public ActionSheetDialog(Context context) {
		super(context);
		setupWindow();
	}

	public ActionSheetDialog(Context context, int gravity) {
		super(context);
		this.gravity = gravity;
		setupWindow();
	}

	private void setupWindow() {

		Window window = getWindow();
		int style = 0;
		if (gravity == Gravity.TOP) {
			style = R.style.ActionSheetStyle_Top;
		} else {
			if (gravity == Gravity.BOTTOM) {
				style = R.style.ActionSheetStyle_Bottom;
			}
		}
		// Any gravity besides TOP, BOTTOM or CENTER reaches here with style 0.
		if(gravity!=Gravity.CENTER){
			window.setWindowAnimations(style);
		}

		// Requesting a window feature has to come before any content is set, which is why this
		// runs in the constructor.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));

	}

	@Override
	public void setCancelable(boolean cancelable) {
		super.setCancelable(cancelable);
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
	}

	@Override
	public void show() {
		super.show();


		WindowManager.LayoutParams params = getWindow()
				.getAttributes();

		if (gravity == Gravity.TOP) {
			params.gravity = Gravity.TOP;
		} else {
			if (gravity == Gravity.BOTTOM) {
				params.gravity = Gravity.BOTTOM;
			}else{
				if (gravity == Gravity.CENTER) {
					params.gravity = Gravity.CENTER;
				}
			}
		}
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(params);
	}


}
