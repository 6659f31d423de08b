package org.salient.artplayer;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for ArtPlayer's control-panel base (the library is not served here): the layer a
 * VideoView shows over the picture, told when playback ends or fails.
 */
public abstract class AbsControlPanel extends FrameLayout {

    public AbsControlPanel(Context context) {
        super(context);
    }

    public void onStatePlaybackCompleted() {
    }

    public void onStateError() {
    }
}
