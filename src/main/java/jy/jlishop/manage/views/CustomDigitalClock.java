/*
 * Counts down to an epoch-millisecond end time instead of showing the wall clock. Once attached, a
 * tick runs on each uptime second boundary, stores the remaining whole seconds in the static
 * remainingSeconds and shows them through formatDuration. When time runs out the tick shows
 * 00:00:00 and stops itself, and setEndTime restarts a stopped, attached clock. A Settings
 * observer keeps timeFormat in step with the 12/24-hour setting.
 */
package jy.jlishop.manage.views;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

/** 仅自定义数字 不受控制于 手机timezone **/
public class CustomDigitalClock extends DigitalClock {

	Calendar calendar;

	private String timeFormat;

	// 结束时间
	private long endTime;
	private SettingsObserver settingsObserver;
	private ClockListener clockListener;

	/**
	 * Static, so every instance writes the same value; it holds the last tick's count.
	 */
	public static long remainingSeconds = 0;
	private Handler handler;
	private Runnable tickRunnable;

	/**
	 * Set when the clock detaches or its countdown ends; a tick that finds it set does nothing and
	 * does not reschedule.
	 */
	private boolean stopped;

	public CustomDigitalClock(Context context) {
		super(context);
		init(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 格式化秒显示
	 */
	public static Spanned formatDuration(long totalSeconds) {
		StringBuffer sb = new StringBuffer();
		Spanned spanned;
		// Up to two whole days the hours run past 24, so 200000 s shows 55:33:20. From three days
		// on, days are split off, so 300000 s shows 3天11:20:00.
		long dSeconds = totalSeconds / (60 * 60 * 24);
		if (dSeconds <= 2) {
			long hSeconds = totalSeconds / (60 * 60);
			long mSeconds = (totalSeconds % (60 * 60)) / 60;
			long seconds = ((totalSeconds % (60 * 60)) % 60);
			String hStr = padTwo(String.valueOf(hSeconds));
			String mStr = padTwo(String.valueOf(mSeconds));
			String seStr = padTwo(String.valueOf(seconds));
			sb.append(hStr).append(":").append(mStr).append(":").append(seStr);
			spanned = Html.fromHtml(sb.toString());
		} else {
			long hSeconds = (totalSeconds % (60 * 60 * 24)) / (60 * 60);
			long mSeconds = (((totalSeconds % (60 * 60 * 24)) % (60 * 60)) / 60);
			long seconds = (((totalSeconds % (60 * 60 * 24)) % (60 * 60)) % 60);
			String dStr = String.valueOf(dSeconds);
			String hStr = padTwo(String.valueOf(hSeconds));
			String mStr = padTwo(String.valueOf(mSeconds));
			String seStr = padTwo(String.valueOf(seconds));
			sb.append(dStr).append("天").append(hStr).append(":").append(mStr).append(":").append(seStr);
			spanned = Html.fromHtml(sb.toString());
		}

		return spanned;
	}

	/**
	 * 格式化值
	 */
	private static String padTwo(String v) {
		String str = v;
		// Only single-character strings are padded, so "7" becomes "07"; longer strings are
		// returned as they are.
		switch (str.length()) {
		case 1:
			str = "0" + str;
			break;
		}
		return str;
	}

	/** Updates the time zone and format from settings for this clock */
	private void updateTimeFormat() {
		if (get24HourMode()) {
			timeFormat = "k:mm";
		} else {
			timeFormat = "h:mm aa";
		}
	}

	private void init(Context context) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		settingsObserver = new SettingsObserver();
		getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
		updateTimeFormat();
	}

	// 24小时 模式
	private boolean get24HourMode() {
		return DateFormat.is24HourFormat(getContext());
	}

	@Override
	protected void onAttachedToWindow() {
		stopped = false;
		// Unregistering first keeps a re-attach from registering the observer that init already
		// registered a second time.
		getContext().getContentResolver().unregisterContentObserver(settingsObserver);
		getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
		super.onAttachedToWindow();
		handler = new Handler();

		tickRunnable = new Runnable() {
			@Override
			public void run() {
				if (stopped)
					return;
				// Integer division truncates: with endTime 1500 ms ahead, (1500 + 1) / 1000 gives
				// 1, shown as 00:00:01. With no end time set the result is negative and the clock
				// stops.
				long times = System.currentTimeMillis() - 1;
				remainingSeconds = endTime - times;
				remainingSeconds = remainingSeconds / 1000;
				// 定时器失效
				if (remainingSeconds == 0) {
					setText("00:00:00");
					// Stopping sets stopped and removes callbacks, so the tick posted just below
					// returns at once.
					onDetachedFromWindow();
				} else if (remainingSeconds < 0) {
					setText("00:00:00");
					onDetachedFromWindow();
				} else {
					setText(formatDuration(remainingSeconds));
				}

				invalidate();

				long now = SystemClock.uptimeMillis();
				// Schedules at the next whole uptime second: now 12345 gives 13000, and exactly
				// 13000 gives 14000.
				long next = now + (1000 - now % 1000);

				handler.postAtTime(tickRunnable, next);
			}
		};

		tickRunnable.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopped = true;
		handler.removeCallbacks(tickRunnable);
		getContext().getContentResolver().unregisterContentObserver(settingsObserver);
	}

	/**
	 * 定时器监听
	 * 
	 */
	public interface ClockListener {
	}

	/** Called when any changes are made to the Settings */
	private class SettingsObserver extends ContentObserver {
		public SettingsObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
			updateTimeFormat();
		}
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
	}

	/**
	 * Epoch milliseconds, compared with System.currentTimeMillis(). A clock that already stopped
	 * (the first tick on attach ran with no end time yet) starts counting again.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		if (stopped && tickRunnable != null && isAttachedToWindow()) {
			stopped = false;
			// The observer was unregistered when the clock stopped, so it is registered again
			// before the first tick runs immediately.
			getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
			handler.removeCallbacks(tickRunnable);
			tickRunnable.run();
		}
	}

}
