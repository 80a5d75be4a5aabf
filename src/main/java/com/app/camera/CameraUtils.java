/*
 * Picks camera settings from what the device reports: a preview size matched to the screen's
 * aspect ratio and long side, and a focus mode from a fixed preference list. AspectSize turns any
 * width and height pair into short and long sides, so landscape camera sizes compare directly with
 * a portrait screen. SizeComparator orders sizes by area. All methods are static and keep no
 * state.
 */
package com.app.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class CameraUtils {

    public static Point getScreenSize(Context context) {
        Display display = getDisplay(context);

        Point size = new Point();
        display.getSize(size);
        return size;
    }

    static Display getDisplay(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        return display;
    }

    /**
     * Gets the optimal preview size for given parameters and screen size.
     *
     * @param parameters Camera parameters
     * @param targetAspect Target aspect ratio
     * @return Optimal preview size or <code>null</code> if the camera reports no preview sizes
     */
    public static Camera.Size getOptimalPreviewSize(Context context, Camera.Parameters parameters, double targetAspect) {
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        if (supportedPreviewSizes == null) {
            return null;
        }

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        AspectSize screen = new AspectSize(getScreenSize(context));
        // Only the long side is scored, so a 1920 by 1080 size scores 0 against a 1080 by 1920
        // screen.
        int targetHeight = screen.longSide;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : supportedPreviewSizes) {
            AspectSize window = new AspectSize(size);
            double ratio = (double) window.longSide / window.shortSide;
            // Sizes whose long-over-short ratio differs from the target by more than 0.001 are
            // skipped; 1280 by 720 gives 1.7778 and passes for a 16:9 screen, while 640 by 480
            // gives 1.3333 and does not.
            if (Math.abs(ratio - targetAspect) > ASPECT_TOLERANCE) {
                continue;
            }
            new StringBuilder("Height (target, real): ").append(targetHeight).append(",").append(window.longSide);
            // Strict less-than keeps the first of several sizes at the same distance.
            if (Math.abs(window.longSide - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(window.longSide - targetHeight);
                new StringBuilder("set optimal: ").append(optimalSize.width).append(",").append(optimalSize.height);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {

            // The nearest long side now wins regardless of shape, again with the first size
            // winning ties.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : supportedPreviewSizes) {
                AspectSize window = new AspectSize(size);
                if (Math.abs(window.longSide - screen.longSide) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(window.longSide - targetHeight);
                }
            }
        }

        StringBuilder log = new StringBuilder();
        log.append("Device:,");
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // If the model already begins with the manufacturer, only the model is used, otherwise
        // both are; manufacturer "maker" with model "one" gives "Maker one", and model "maker one"
        // alone gives "Maker one" too.
        if (model.startsWith(manufacturer)) {
            log.append(capitalize(model));
        } else {
            log.append(capitalize(manufacturer)).append(" ").append(model);
        }

        for (Camera.Size size : supportedPreviewSizes) {
            AspectSize window = new AspectSize(size);
            new StringBuilder().append(window.shortSide).append(",").append(window.longSide);
        }

        AspectSize window = new AspectSize(optimalSize);
        log = new StringBuilder("Optimal:,\n").append(window.shortSide).append(", ").append(window.longSide);

        log = new StringBuilder("Screen:,\n").append(screen.shortSide).append(", ").append(screen.longSide);
        return optimalSize;
    }

    /**
     * Upper-cases only the first character; null or empty input gives an empty string, and a
     * string already starting in upper case is returned as is.
     */
    private static String capitalize(String str) {
        String result;
        if (str == null || str.length() == 0) {
            result = "";
        } else {
            char first = str.charAt(0);
            if (Character.isUpperCase(first)) {
                result = str;
            } else {
                result = Character.toUpperCase(first) + str.substring(1);
            }
        }

        return result;
    }

    /**
     * Selects the first supported focus mode, preferring continuous picture, continuous video and auto,
     * then macro and EDOF.
     *
     * @param parameters camera parameters.
     */
    public static void configureFocus(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();

        for (Object s : focusModes) {
        }
        new StringBuilder("printed ").append(focusModes.size()).append(" focus modes");

        // findSupported walks the wanted modes in the order given here, so continuous picture wins
        // over auto even if the device lists auto first; macro and EDOF are tried only when none
        // of the first three exist.
        String selectedMode = findSupported(focusModes,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
            Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
            Camera.Parameters.FOCUS_MODE_AUTO
        );

        if (selectedMode == null) {
            selectedMode = findSupported(
                focusModes,
                Camera.Parameters.FOCUS_MODE_MACRO,
                Camera.Parameters.FOCUS_MODE_EDOF
            );
        }

        new StringBuilder("current focus mode: ").append(parameters.getFocusMode());

        if (selectedMode != null && !selectedMode.equals(parameters.getFocusMode())) {
            parameters.setFocusMode(selectedMode);
        }
    }

    /**
     * Returns the first wanted mode present in available, or null when available is null or holds
     * none of them.
     */
    private static String findSupported(Collection<String> available, String... wanted) {
        if (available != null) {
            for (String mode : wanted) {
                if (available.contains(mode)) {
                    return mode;
                }
            }
        }
        return null;
    }

    private static final double ASPECT_TOLERANCE = 0.001;

    /**
     * Order-free view of a size: 1280 by 720 and 720 by 1280 both become short 720, long 1280.
     */
    static final class AspectSize {
        public final int shortSide;
        public final int longSide;

        private AspectSize(int w, int h) {
            // make shorter side W
            // make longer side H
            shortSide = Math.min(w, h);
            longSide = Math.max(w, h);
        }

        public AspectSize(Point point) {
            this(point.x, point.y);
        }

        public AspectSize(Camera.Size size) {
            this(size.width, size.height);
        }
    }

    // Orders sizes by area, ascending, so the largest size ends up last.
    public static final class SizeComparator implements Comparator {
        @Override
        public final int compare(Object arg1, Object arg2) {
            // Equal areas count as equal, so 1600 by 900 and 1200 by 1200 (both 1440000) keep
            // their list order under the stable Collections.sort.
            int left = ((Camera.Size) arg1).height * ((Camera.Size) arg1).width;
            int right = ((Camera.Size) arg2).height * ((Camera.Size) arg2).width;
            return left > right ? 1 : (left == right ? 0 : -1);
        }
    }
}
