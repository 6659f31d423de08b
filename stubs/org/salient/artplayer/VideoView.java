package org.salient.artplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for ArtPlayer's video view (the library is not served here), with the calls the app
 * makes: setUp(url), setControlPanel(panel) and f(), which starts playing through
 * MediaPlayerManager.
 */
public class VideoView extends FrameLayout {
    String url;
    AbsControlPanel controlPanel;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url) {
        this.url = url;
    }

    public void setControlPanel(AbsControlPanel controlPanel) {
        if (this.controlPanel != null) {
            removeView(this.controlPanel);
        }
        this.controlPanel = controlPanel;
        addView(controlPanel);
    }

    public void f() {
        MediaPlayerManager.r().play(this);
    }
}
