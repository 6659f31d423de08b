/*
 * A video control panel that signals its owner when playback finishes.
 */
package jy.jlishop.manage.tools.product_player;

import android.content.Context;
import android.os.Handler;

import org.salient.artplayer.AbsControlPanel;

/**
 * 商品视频播放控制层，播放结束时发消息100让页面换回预览图和播放按钮
 */
public class ControlPanel extends AbsControlPanel {
    private Handler handler;

    public ControlPanel(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public void onStatePlaybackCompleted() {
        // The owner reads message 100 as playback done. The handler must not be null by this
        // point.
        handler.sendEmptyMessage(100);
    }
}
