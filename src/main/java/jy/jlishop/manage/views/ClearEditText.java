/*
 * Single-line text field that shows its right compound drawable as a clear button only while it
 * holds text. It empties itself when a touch is released over the right end of the field.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带删除按钮的文本输入框
 * 
 */
public class ClearEditText extends EditText {
	/**
	 * 删除text的按钮
	 */
	private Drawable clearDrawable;
	/**
	 * When false, the raw screen X is taken less the field's screen left. When true, the
	 * view-local X is used instead.
	 */
	private boolean useLocalX = false;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// 初始化删除按钮
	private void init() {
		this.setSingleLine(true);
		// 获取EditText的右方DrawableRight
		updateClearIcon();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateClearIcon();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
	}
	/**
	 * 根据输入内容更显示与隐藏清除文本的可视化按钮的状态
	 */
	public void updateClearIcon() {
		// Hiding passes a null right drawable, which the setCompoundDrawables override ignores, so
		// clearDrawable keeps the icon for when text returns.
		if (getText().toString().length() == 0) {
			setCompoundDrawables(null, null, null, null);
		} else {
			setCompoundDrawables(null, null, clearDrawable, null);
		}
	}

	public void enableLocalTouch() {
		useLocalX = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		bounds = null;
	}

	private Rect bounds;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the release is checked, and the check runs even while the icon is hidden, since
		// clearDrawable is kept.
		if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
			bounds = clearDrawable.getBounds();
			// 获取X坐标。
			int eventX;
			if (this.useLocalX) {
				eventX = (int) event.getX();
			} else {
				int[] location = new int[2];
				getLocationOnScreen(location);
				eventX = (int) event.getRawX() - location[0];
			}
			// The tap region is the rightmost three widths of the clear icon, measured against
			// the field's width.
			if (eventX > getWidth() - bounds.width() * 3) {
				// For a 600 px field and a 40 px icon, releases past x 480 land here. The text
				// change fires updateClearIcon, and the CANCEL action stops the superclass from
				// treating the release as a click.
				this.setText("");
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		// Only a non-null right drawable replaces clearDrawable; null leaves it in place.
		if (right != null)
			clearDrawable = right;
		super.setCompoundDrawables(left, top, right, bottom);
	}

}
