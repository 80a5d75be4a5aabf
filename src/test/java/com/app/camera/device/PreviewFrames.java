package com.app.camera.device;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Plays the camera for tests: a back camera for the device, and preview frames that show a QR code,
 * delivered through the camera the app opened (CameraHolder) to the callback it registered.
 */
public final class PreviewFrames {

    /** How a hand-held code sits in the picture, by attempt: tilted a little, never quite square. */
    private static final int[] TILTS = {20, 33, 47, 11};

    /**
     * The device gets one back-facing camera, and the process starts without an open one
     * (Robolectric keeps CameraHolder's static instance from one test to the next).
     */
    public static void installBackCamera() throws ReflectiveOperationException {
        Field instance = CameraHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The usual mount of a back camera on a portrait device.
        info.orientation = 90;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
    }

    /** True once the app has opened the camera and asked it for preview frames. */
    public static boolean requested() {
        Camera camera = CameraHolder.getInstance().camera;
        // The app asks for frames by adding callback buffers, so an empty list means no frame is
        // wanted yet.
        return camera != null && !shadowOf(camera).getAddedCallbackBuffers().isEmpty();
    }

    /** How many frames the app has asked the camera for (the callback buffers it handed over). */
    public static int frameRequests() {
        return shadowOf(CameraHolder.getInstance().camera).getAddedCallbackBuffers().size();
    }

    /** One NV21 preview frame, of the camera's preview size, with the text as a QR code in it (tilted by attempt). */
    public static void showQrCode(String text, int attempt) {
        Camera camera = CameraHolder.getInstance().camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code;
        try {
            // A size of 0 by 0 gives the smallest matrix: one pixel per module, with the quiet
            // zone included.
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
        byte[] modules = new byte[code.getWidth() * code.getHeight()];
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // 16 and 235 are the black and white ends of video luminance.
                modules[y * code.getWidth() + x] = code.get(x, y) ? (byte) 16 : (byte) 235;
            }
        }
        byte[] luminance = place(modules, code.getWidth(), code.getHeight(), size.width, size.height, attempt, 0.6);
        // NV21 is a full Y plane followed by interleaved V and U at quarter size: 640x480 gives
        // 307200 + 153600 = 460800 bytes.
        byte[] frame = Arrays.copyOf(luminance, size.width * size.height * 3 / 2);
        // 128 is neutral chroma, so the frame is grey.
        Arrays.fill(frame, luminance.length, frame.length, (byte) 128);
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /**
     * A picture of the image (luminance, row by row) in the middle of a light field of the given
     * size, filling that share of its short side, tilted as the attempt says.
     */
    public static byte[] place(byte[] image, int width, int height, int fieldWidth, int fieldHeight, int attempt, double fill) {
        // attempt must not be negative; attempt 5 uses TILTS[1], 33 degrees.
        double angle = Math.toRadians(TILTS[attempt % TILTS.length]);
        // Maps the code's long side onto fill times the field's short side: a 29-module code in
        // 640x480 at 0.6 gets 288 / 29, about 9.93 pixels per module.
        double scale = Math.min(fieldWidth, fieldHeight) * fill / Math.max(width, height);
        // Dividing by scale gives the inverse mapping: each field pixel samples the image pixel it
        // falls on, so the picture has no holes.
        double cos = Math.cos(angle) / scale;
        double sin = Math.sin(angle) / scale;
        byte[] field = new byte[fieldWidth * fieldHeight];
        for (int y = 0; y < fieldHeight; y++) {
            for (int x = 0; x < fieldWidth; x++) {
                double dx = x - fieldWidth / 2.0;
                double dy = y - fieldHeight / 2.0;
                // floor rather than a cast toward zero, so pixels just left of or above the image
                // fall outside it.
                int sx = (int) Math.floor(cos * dx + sin * dy + width / 2.0);
                int sy = (int) Math.floor(-sin * dx + cos * dy + height / 2.0);
                boolean inside = sx >= 0 && sy >= 0 && sx < width && sy < height;
                // Outside the code the field is light, like the code's own background.
                field[y * fieldWidth + x] = inside ? image[sy * width + sx] : (byte) 235;
            }
        }
        return field;
    }

    private PreviewFrames() {
    }
}
