package jy.jlishop.manage.tools.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

import jy.jlishop.manage.tools.zxing.camera.open.CameraOpener;
import jy.jlishop.manage.tools.zxing.camera.open.OpenCamera;

/**
 * Opens the back camera, shows its preview on the scan screen's surface and hands single preview
 * frames to the decoder. Only the part of a frame under the viewfinder's frame is decoded.
 */
public final class CameraManager {

    private final CameraConfigManager configManager;
    private final PreviewFrameHandler previewCallback;
    private Camera camera;
    private boolean previewing;
    /** The frame size set by setFrameSize; 0 gives a square of 5/8 of the screen width. */
    private int frameWidth;
    private int frameHeight;
    private Rect framingRect;
    private Rect framingRectInPreview;

    public CameraManager(Context context) {
        configManager = new CameraConfigManager(context);
        previewCallback = new PreviewFrameHandler(configManager);
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            OpenCamera openCamera = CameraOpener.open(-1);
            if (openCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = openCamera.getCamera();
            configManager.setDesiredCameraParameters(openCamera);
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the preview width in arg1,
     * the height in arg2 and the frame in obj.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, what);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        framingRect = null;
        framingRectInPreview = null;
    }

    /** The viewfinder's frame in screen pixels, centred and no larger than the screen. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            Point screen = configManager.getScreenResolution();
            int width = Math.min(frameWidth > 0 ? frameWidth : screen.x * 5 / 8, screen.x);
            int height = Math.min(frameHeight > 0 ? frameHeight : width, screen.y);
            int left = (screen.x - width) / 2;
            int top = (screen.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /** The same frame in preview pixels; the preview is stretched over the whole screen. */
    private synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            Point screen = configManager.getScreenResolution();
            Point preview = configManager.getPreviewResolution();
            if (configManager.isTurned()) {
                // A turned frame runs down the screen along its x and across it along its y.
                framingRectInPreview = new Rect(rect.top * preview.x / screen.y,
                        (screen.x - rect.right) * preview.y / screen.x,
                        rect.bottom * preview.x / screen.y,
                        (screen.x - rect.left) * preview.y / screen.x);
            } else {
                framingRectInPreview = new Rect(rect.left * preview.x / screen.x,
                        rect.top * preview.y / screen.y,
                        rect.right * preview.x / screen.x,
                        rect.bottom * preview.y / screen.y);
            }
        }
        return framingRectInPreview;
    }

    /**
     * The framed part of a preview frame's luminance, turned upright when the sensor is turned,
     * so a barcode held level on the screen reads level.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (!configManager.isTurned()) {
            return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        }
        int w = rect.width();
        int h = rect.height();
        byte[] upright = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                upright[x * h + h - 1 - y] = data[(rect.top + y) * width + rect.left + x];
            }
        }
        return new PlanarYUVLuminanceSource(upright, h, w, 0, 0, h, w, false);
    }
}
