/*
 * Passes each camera preview frame, with the preview size read from CameraConfigManager, to the
 * Handler set through setHandler. Delivering a frame uses up that registration, so setHandler must
 * be called again before another frame is delivered.
 */
package jy.jlishop.manage.tools.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PreviewFrameHandler implements Camera.PreviewCallback {

    private static final String LOG_TAG = PreviewFrameHandler.class.getSimpleName();

    private final CameraConfigManager cameraSource;
    private Handler previewHandler;
    private int previewHandlerWhat;

    PreviewFrameHandler(CameraConfigManager cameraSource){
        this.cameraSource = cameraSource;
    }

    void setHandler(Handler previewHandler, int previewHandlerWhat) {
        this.previewHandler = previewHandler;
        this.previewHandlerWhat = previewHandlerWhat;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = cameraSource.getPreviewResolution();
        // Read the field once so that the null check and the send use the same handler.
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null) {
            // Width goes in arg1, height in arg2 and the frame bytes in obj.
            Message message = thePreviewHandler.obtainMessage(previewHandlerWhat, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            previewHandler = null;
        } else {
            Log.d(LOG_TAG, "Got preview callback, but no handler or resolution available");
        }
    }

}
