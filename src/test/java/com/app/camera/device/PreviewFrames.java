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
        info.orientation = 90;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
    }

    /** True once the app has opened the camera and asked it for preview frames. */
    public static boolean requested() {
        Camera camera = CameraHolder.getInstance().camera;
        return camera != null && !shadowOf(camera).getAddedCallbackBuffers().isEmpty();
    }

    /** One NV21 preview frame, of the camera's preview size, with the text as a QR code in it. */
    public static void showQrCode(String text) {
        Camera camera = CameraHolder.getInstance().camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height);
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && y >= top && x - left < code.getWidth() && y - top < code.getHeight()
                        && code.get(x - left, y - top);
                frame[y * size.width + x] = dark ? (byte) 16 : (byte) 235;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private PreviewFrames() {
    }
}
