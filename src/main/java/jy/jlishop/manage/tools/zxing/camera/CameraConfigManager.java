package jy.jlishop.manage.tools.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

import jy.jlishop.manage.tools.zxing.camera.open.OpenCamera;

/**
 * Reads the screen size and sets the camera up for scanning: the largest preview size, continuous
 * focus where the camera offers it, and the preview turned the way the sensor is mounted.
 */
final class CameraConfigManager {

    private final Point screenResolution;
    private Point previewResolution;
    /** True when the sensor sits a quarter turn from the screen, so frames show it turned. */
    private boolean turned;

    CameraConfigManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    void setDesiredCameraParameters(OpenCamera openCamera) {
        Camera camera = openCamera.getCamera();
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = parameters.getPreviewSize();
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        parameters.setPreviewSize(best.width, best.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
        // The scan screen is held upright, so the preview turns by the sensor's own orientation.
        camera.setDisplayOrientation(openCamera.getOrientation());
        previewResolution = new Point(best.width, best.height);
        turned = openCamera.getOrientation() % 180 != 0;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    Point getPreviewResolution() {
        return previewResolution;
    }

    boolean isTurned() {
        return turned;
    }
}
