/*
 * Draws a ring-shaped pie chart of percentage slices, each with a dot, a bent leader line, a
 * caption with the percentage and a money amount. init fixes the geometry once in dp: a 160 dp
 * disc centred horizontally 30 dp below the top, and a concentric 120 dp box on which the label
 * anchor points sit. setData stores parallel lists of color resources, percents and amount strings
 * and triggers a redraw. onDraw walks the colors and draws wedges clockwise from 12 o'clock, then
 * can cover the middle with a white disc.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;

/**
 * 环形饼图
 */
public class RingView extends View {
	private Context context;
	private Resources resources;
	private DisplayMetrics displayMetrics;
	/**
	 * 画笔
	 */
	private Paint paint;
	/**
	 * 基点X值
	 */
	private int baseX = 0;
	/**
	 * 基点Y值
	 */
	private int baseY = 30;
	/**
	 * 圆外边框+左外边距
	 */
	private RectF outerRect;
	/**
	 * 圆内边
	 */
	private RectF innerRect;

	/**
	 * 左外边距
	 */
	private int leftMargin = 80;

	/**
	 * 标注文字的大小
	 */
	private int textSize = 10;
	/**
	 * 宽
	 */
	private int width = 80;
	/**
	 * 高
	 */
	private int height = 80;
	/**
	 * 半径
	 */
	private int radius = width;
    /**
     *空心大小
     */
    private int centerRadius = 35;
    /**
     * Color resource ids; their count drives the slice loop, so percents and amounts need at least
     * as many entries.
     */
    private List<Integer>colors;
    /**
     * 百分比
     */
    private List<Integer>percents;
    private List<String>amounts;
    /**
     *中间的空心圆
     */
    private boolean showCenterCircle;
    /**
     *内部的白色圆
     */
    private boolean showInnerCircle;
    private boolean showLabels;
    /**
     * Label arc radius in dp; with radius 80 the label box is inset 20 dp on each side of the
     * outer box.
     */
    private int innerRadius = 60;
    /**
     * -90 degrees is 12 o'clock, since Android angles run clockwise from 3 o'clock.
     */
    private float startAngle = -90;//开始角度 -90
    private float sweepAngle = -90;

	/**
	 * dp 转 px
	 */
	public int dpToPx(float dp) {
		// Rounds to the nearest pixel, e.g. 35 dp at density 2.75 gives 96.25 + 0.5, truncated to
		// 96.
		return (int) (dp * displayMetrics.density + 0.5f);
	}

	public int pxToDp(float dp) {
		return (int) (dp / displayMetrics.density + .5f);
	}

	public RingView(Context context) {
		this(context, null);
	}

	private void init() {
		resources = context.getResources();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		// Centres the 160 dp disc: a 1080 px display at density 3 is 360 dp wide, so leftMargin =
		// (360 - 160) / 2 = 100.
		leftMargin = (pxToDp(wm.getDefaultDisplay().getWidth()) - (width * 2))/2;

		paint.setColor(getResources().getColor(R.color.yellow));
		paint.setStrokeWidth(dpToPx(baseX));
		paint.setStyle(Paint.Style.FILL);

		paint.setAntiAlias(true);
		// With leftMargin 100 this box spans 100 to 260 dp across and 30 to 190 dp down, a circle
		// of radius 80 dp centred at (leftMargin + 80, 110).
		outerRect = new RectF(
				dpToPx(baseX + leftMargin),
				dpToPx(baseX + baseY),
				dpToPx((width + radius) + baseX * 2 + leftMargin),
				dpToPx((height + radius) + baseX * 2 + baseY));

		// Same centre, inset by radius - innerRadius = 20 dp, so label anchors lie 60 dp from the
		// centre.
		innerRect = new RectF(
				dpToPx(baseX + leftMargin + (radius - innerRadius)),
				dpToPx(baseX + baseY + (radius - innerRadius)),
				dpToPx((width + innerRadius) + baseX * 2 + leftMargin),
				dpToPx((height + innerRadius) + baseX * 2 + baseY));
	}

    /**
     * 绘制中间的圆
     * @param canvas
     */
	private void drawCenterCircle(Canvas canvas)
	{
		paint.setColor(resources.getColor(R.color.white));
		// The centre (width + leftMargin, height + baseY) in dp matches the wedge circle's centre;
		// the 35 dp white disc turns the pie into a ring.
		canvas.drawCircle(
				dpToPx(width + baseX * 2 + leftMargin),
				dpToPx(height + baseX * 2 + baseY),
				dpToPx(centerRadius),
				paint);
	}

    /**
     *标识
     * @param innerRect
     * @param startAngle
     * @param sweep
     * @param pointList
     * @param canvas
     * @param i
     */
	private void drawArcLabel(RectF innerRect, float startAngle, float sweep, List<Point> pointList, Canvas canvas, int i){
		Path path = new Path();
		// The arc covers the first half of the slice, so its end is the slice's mid-angle point on
		// the 60 dp circle.
		path.addArc(innerRect, startAngle, sweep);
		PathMeasure pathMeasure = new PathMeasure(path, false);
		float pos[] = {0,0};

		float length = pathMeasure.getLength() / 1;
		// Sampling at the full path length returns that end point.
		pathMeasure.getPosTan(length, pos, null);
		float positionX = pos[0];
		float positionY = pos[1];
		Point point = new Point(Math.round(positionX), Math.round(positionY));
		pointList.add(point);
		paint.setColor(resources.getColor(R.color.white));
		canvas.drawCircle(pointList.get(pointList.size() - 1).x, pointList.get(pointList.size() - 1).y, dpToPx(2), paint);

		// 绘制标注线
		if ((lastValue / 2)+ (percents.get(i)/2)<5) {
		    textOffset += 10;
		    scaleFactor = scaleFactor - 0.03f;
		} else {
		    textOffset = 10;
		    scaleFactor = 0.40f;
		}

		// The elbow lies on the ray from the centre through the anchor, scaled by 1 + scaleFactor;
		// at 0.40 an anchor 60 dp out gives an elbow 84 dp out.
		float distancex = (point.x - dpToPx(leftMargin + radius)) * (scaleFactor + 1);
		float distancey = (point.y - dpToPx(baseY + radius))* (scaleFactor + 1);
		List<Float> paintpointList = new ArrayList<>();

		paintpointList.add((float) point.x);
		paintpointList.add((float) point.y);
		paintpointList.add(dpToPx(leftMargin + radius) + distancex);
		paintpointList.add(dpToPx(baseY + radius) + distancey);
		// The elbow is added twice because drawLines takes point pairs: anchor to elbow, then
		// elbow to the horizontal end.
		paintpointList.add(dpToPx(leftMargin + radius) + distancex);
		paintpointList.add(dpToPx(baseY + radius) + distancey);
		// Labels right of the centre run rightwards and are left-aligned; labels on the left
		// mirror this.
		if (point.x >= dpToPx(leftMargin + radius)) {
		    paint.setTextAlign(Paint.Align.LEFT);
		    paintpointList.add(dpToPx(leftMargin + radius) + distancex + dpToPx(textOffset));
		}else {
		    paint.setTextAlign(Paint.Align.RIGHT);
		    paintpointList.add(dpToPx(leftMargin + radius) + distancex - dpToPx(textOffset));
		}
		paintpointList.add(dpToPx(baseY + radius) + distancey);
		float[] floats = new float[paintpointList.size()];
		for (int j = 0; j < paintpointList.size(); j++) {
			floats [j] = paintpointList.get(j);
		}
        /* 绘制标注线 */
		paint.setColor(resources.getColor(R.color.text_color_6));
		canvas.drawLines(floats, paint);
		paint.setTextSize(dpToPx(textSize));
		// 绘制标注内容
		if(colors.get(i).equals(R.color.juce)){
			canvas.drawText("其他收入" + String.valueOf(percents.get(i)) + "%", paintpointList.get(paintpointList.size() - 2),
					paintpointList.get(paintpointList.size() - 1) + dpToPx(textSize)/3,  paint);
		}else{
			canvas.drawText("自营收入" + String.valueOf(percents.get(i)) + "%",paintpointList.get(paintpointList.size() - 2),
					paintpointList.get(paintpointList.size() - 1) + dpToPx(textSize)/3,  paint);
		}
        /* 钱 */
        paint.setColor(resources.getColor(R.color.text_color_3));
        paint.setTextSize(dpToPx(15f));
		String s = amounts.get(i);
        // Values above 999999 are divided by 1,000,000 and suffixed with 万, e.g. 2500000 shows as
        // 2.50万; others go through CommonUtils.formatFenToYuan, and an empty string shows 0. The
        // amount is drawn 12 dp above the caption.
        canvas.drawText("\u00a5"  + (CommonUtils.isEmpty(s) ? "0" : 999999 < Integer.valueOf(s) ? String.format("%.2f", Double.parseDouble(s) / 1000000) + "万" : CommonUtils.formatFenToYuan(s))
                , paintpointList.get(paintpointList.size() - 2),
                paintpointList.get(paintpointList.size() - 1) + dpToPx(textSize)/3 - dpToPx(12f),  paint);
	}

    /**
     * 绘制内部的白色圆
     * @param canvas
     */
    private void drawInnerCircle(Canvas canvas) {
        paint.setColor(resources.getColor(R.color.white));
        canvas.drawCircle(
                dpToPx(width + baseX * 2 + leftMargin),
                dpToPx(height + baseX * 2 + baseY),
                dpToPx(centerRadius),
                paint);
    }

	/**
	 * Label anchors for the current draw; cleared at the start of each onDraw.
	 */
	List<Point> labelPoints = new ArrayList<>();
	/**
	 * Percent of the previously labelled slice, which drawArcLabel uses to detect crowding; onDraw
	 * does not reset it.
	 */
	private float lastValue;
	private float textOffset = 10;
	private float scaleFactor = 0.30f;
	List<Point> points = new ArrayList<>();

	/**
	 * 绘制饼图
	 */
	private void drawSlice(Canvas canvas, int i) {
		if (percents != null) {
			// Converts a percent to degrees, e.g. 25 becomes 90; without percents the previous
			// sweepAngle is reused.
			sweepAngle = toDegrees(percents.get(i));//percents
		}
		// useCenter true draws a filled wedge to the centre rather than a bare arc.
		canvas.drawArc(outerRect, startAngle, sweepAngle, true, paint);
		if (showLabels) {
			drawLabel(canvas, i);
		}

		// startAngle is a field and is reset to -90 at the start of each onDraw, so each redraw
		// starts at the same place.
		startAngle += sweepAngle;
	}

	/**
	 * 计算标注
	 */
	private void drawLabel(Canvas canvas, int i){
		paint.setColor(resources.getColor(R.color.transparent));
		paint.setStrokeWidth(dpToPx(1));
		// Uses startAngle before drawSlice advances it, so the half sweep ends mid-slice.
		drawArcLabel(innerRect, startAngle, sweepAngle / 2, labelPoints, canvas, i);
		lastValue = percents.get(i);
	}

	private float toDegrees(float v) {
		return v * 3.6f;
	}

    /**
     * @param colors 颜色 集合
     * @param percents 饼图百分比 集合
     * @param strings
     * @param showInnerCircle
     * @param showLabels
     */
    public void setData(List<Integer> colors, List<Integer> percents, List<String> strings
            , boolean showInnerCircle, boolean showLabels) {
        // The centre disc is shown by default.
        setData(colors, percents, strings, showInnerCircle, showLabels, true);
    }

    /**
     * @param colors 颜色 集合
     * @param percents 饼图百分比 集合
     * @param strings
     * @param showInnerCircle
     * @param showLabels
     */
	public void setData(List<Integer> colors, List<Integer> percents, List<String> strings
            , boolean showInnerCircle, boolean showLabels, boolean showCenterCircle) {
		this.colors = colors;
		this.percents = percents;
		this.amounts = strings;

        this.showInnerCircle = showInnerCircle;
		this.showLabels = showLabels;
		this.showCenterCircle = showCenterCircle;

		// Only schedules a redraw; the lists are kept by reference and read during onDraw.
		invalidate();
	}

	public RingView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// context has to be stored before init, which reads it; the one-argument constructor also
		// comes through here.
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		labelPoints.clear();
		startAngle = -90;

		if (colors != null) {
			for (int i = 0; i< colors.size(); i++) {
				paint.setColor(resources.getColor(colors.get(i)));
				paint.setStyle(Paint.Style.FILL);
				drawSlice(canvas, i);
			}
		}

        paint.setStyle(Paint.Style.FILL);
        // Drawn after all wedges so the white disc covers their inner part.
        if (showInnerCircle) {
            drawInnerCircle(canvas);
        }
        if (showCenterCircle){
            drawCenterCircle(canvas);
        }
	}


}
