/*
 * Draws a bar chart with a bottom axis, five grid lines, one label per entry in labels and one
 * rounded bar per entry in values, each bar scaled against the largest number in totals. setData
 * stores the lists and resets the selection flags. onTouchEvent selects the bar under the touch X
 * and redraws, and onDraw adds a price tag to the selected bar. Only the axis and grid are drawn
 * until all three lists are set.
 */
package jy.jlishop.manage.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;

/*
 *  描述：统计图
 */
public class ChartView extends View {
	private Paint barPaint;
	private Paint axisPaint;
	private Paint gridPaint;
	private Paint textPaint;

	// 价格 标签 产品名称
	private ArrayList<String> totals;
	private ArrayList<String> labels;
	private ArrayList<String> values;

	// 当前点击的索引
	public static ArrayList<Boolean> selections;
	// 本视图自己的点击状态
	private ArrayList<Boolean> ownSelections;

	private final String SELECTED_FLAG = "1";
	private final String UNSELECTED_FLAG = "0";

	/**
	 * Rounds half up by adding 0.5 before truncating; with density 2.75, dp(30) is 82.5 + 0.5, so
	 * 83 px.
	 */
	private int dp(int v) {
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int) ((v * density) + 0.5f);
	}

	private int sp(int v) {
		float density = getContext().getResources().getDisplayMetrics().scaledDensity;
		return (int) ((v * density) + 0.5f);
	}

	private void initPaints() {
		axisPaint = new Paint();
		gridPaint = new Paint();
		textPaint = new Paint();
		barPaint = new Paint();
		axisPaint.setColor(Color.DKGRAY);
		gridPaint.setColor(Color.LTGRAY);
		textPaint.setColor(Color.BLACK);
	}

	public ChartView(Context context) {
		super(context);
		initPaints();
	}

	/**
	 * Parses each element's toString as a double, and an empty list gives 0. Starting from element
	 * 0 keeps an all-negative list right. A non-numeric element throws NumberFormatException to
	 * the caller.
	 */
	public static double max(ArrayList array) {
		double result = 0d;
		int length = array.size();
		try {
			if (length >= 1) {
				result = Double.parseDouble(array.get(0).toString());
				for (int k = 0; k < length; k++) {
					double value = Double.parseDouble(array.get(k).toString());
					if (value > result) {
						result = value;
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}

		return result;
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public void setData(ArrayList<String> totals, ArrayList<String> labels, ArrayList<String> values) {
		this.totals = totals;
		this.labels = labels;
		this.values = values;
		// ownSelections belongs to this view. Each setData resets it to one false per value, which
		// keeps ownSelections.get(i) in bounds for the new values. The static selections points to it.
		ownSelections = new ArrayList<Boolean>();
		for (int i = 0; i < values.size(); i++) {
			ownSelections.add(i, false);
		}
		selections = ownSelections;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int padding = dp(30);
		int width = getWidth();
		int height = getHeight() - padding;

		// draw axis
		canvas.drawLine(padding, dp(10) + height, width - padding, dp(10) + height, axisPaint);

		// draw grids
		int stepy = (height) / 5;
		gridPaint.setTextAlign(Align.CENTER);
		// With height 500 the step is 100, so the lines fall at 0 to 400 plus dp(10); the axis at
		// dp(10) + 500 closes the fifth band.
		for (int i = 0; i < 5; i++) {
			canvas.drawLine(padding, dp(10) + stepy * i, width - padding, dp(10) + stepy * i, gridPaint);
		}

		// draw labels
		textPaint.setTextAlign(Align.RIGHT);
		textPaint.setTextSize(sp(12));
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);

		if (labels != null && totals != null && values != null) {
			// Entry i sits in slot i + 1 of labels.size() + 1 slots, so with 3 labels and 600 px
			// after padding the step is 150. onTouchEvent takes its step from values.size(), so
			// touches line up with bars only when both lists are the same size.
			int stepLabelX = ((width - padding) / (labels.size() + 1));

			for (int i = 0; i < labels.size(); i++) {
				canvas.drawText(labels.get(i), dp(25) + stepLabelX * (i + 1), dp(25) + height, textPaint);
			}

			// 画表格内容
			if (values != null && values.size() > 0) {
				// 对应产品的价格值
				double maxValue;
				double cur;
				int left;
				int right;
				int top;
				int bottom;
				// 最大值
				maxValue = Double.valueOf(max(totals));
				String strmax = maxValue + "";

				// 给圆角的图
				for (int i = 0; i < values.size(); i++) {

					cur = Double.parseDouble(values.get(i));

					barPaint.setAntiAlias(true);
					barPaint.setStyle(Style.FILL);

					barPaint.setTextSize(sp(15));
					barPaint.setColor(getResources().getColor(R.color.blue));// 设置颜色

					RectF rect = new RectF();

					left = dp(5) + stepLabelX * (i + 1);
					right = dp(15) + stepLabelX * (i + 1);
					rect.left = left;
					rect.right = right;
					// A zero value draws a zero-height rect at height - dp(10) in place of a bar.
					if ("0.0".equals("" + cur)) {
						top = height - dp(10);
						bottom = height - dp(10);
					} else {
						// Bars are scaled by the max of totals: cur 50, max 100 and height 500
						// give a top of dp(10) + 250, a bar 250 px tall down to the axis.
						top = (int) (dp(10) + height - height * (cur / Double.parseDouble(strmax)));
						bottom = dp(10) + height;
					}
					rect.top = top;
					rect.bottom = bottom;
					canvas.drawRoundRect(rect, 15, 15, barPaint);// 第二个参数是x半径，第三个参数是y半径
					// setData sized ownSelections to values, so i is in range. The tag shows cur /
					// 100 with the yuan sign, so 1250 becomes 12.5元.
					if (ownSelections.get(i)) {
						String str = cur / 100 + "元";
						Bitmap bma;
						bma = BitmapFactory.decodeResource(getResources(), R.drawable.sp_label);
						Rect textBounds = new Rect();
						barPaint.getTextBounds(str, 0, str.length(), textBounds);
						int width1 = textBounds.width();
						int height1 = textBounds.height();
						// 如果头部的框图上部无法显示
						if (rect.top < dp(40)) {
							// A bar top within dp(40) of the view top leaves no room above, so the
							// tag is drawn over the bar just below its top; otherwise it sits
							// dp(15) above the bar.
							RectF labelRect = new RectF((i + 1) * stepLabelX - dp(18),
									rect.top + dp(25) - height1,
									width1 + (i + 1) * stepLabelX - dp(5),
									height1 + (rect.top + dp(25)));
							barPaint.setColor(getResources().getColor(R.color.blue));
							canvas.drawRoundRect(labelRect, 10, 10, barPaint);
							barPaint.setColor(Color.WHITE);
							canvas.drawText(str, (i + 1)
									* stepLabelX - dp(15), rect.top + dp(30), barPaint);
						} else {
							RectF labelRect = new RectF((i + 1) * stepLabelX - dp(18),
									rect.top - dp(15) - height1,
									width1 + (i + 1) * stepLabelX - dp(5),
									height1 + (rect.top - dp(15)));
							barPaint.setColor(getResources().getColor(R.color.blue));
							canvas.drawRoundRect(labelRect, 10, 10, barPaint);
							barPaint.setColor(Color.WHITE);
							canvas.drawText(str, (i + 1)
									* stepLabelX - dp(15), rect.top - dp(10), barPaint);
						}

					}

				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = false;
		if (!CommonUtils.isEmpty(values)) {
			int padding = dp(30);
			int width = getWidth() - padding;
			int stepLabelX = (width / (values.size() + 1));
			int x = (int) event.getX();
			for (int i = 0; i < values.size(); i++) {
				// The band runs from step * (i + 1) to two dp(15) past it, which covers the bar
				// drawn from dp(5) to dp(15) into the slot. Any action, whether down, move or up,
				// selects.
				if (x > dp(15) + (i + 1) * stepLabelX - dp(15) && x < dp(15) + (i + 1) * stepLabelX + dp(15)) {
					// 设置当前的坐标为选
					ownSelections.set(i, true);
					selections = ownSelections;
					// 其它的坐标为false;
					for (int j = 0; j < values.size(); j++) {
						if (i != j) {
							ownSelections.set(j, false);
						}
					}
					// invalidate needs the UI thread; postInvalidate works from any other thread.
					if (Looper.getMainLooper() == Looper.myLooper()) {
						invalidate();
					} else {
						postInvalidate();
					}
				}
			}
			flag = super.onTouchEvent(event);
		}
		return flag;

	}
}
