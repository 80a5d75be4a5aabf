/*
 * Exercises the token-capture service bound under Robolectric, with a test user logged in. A
 * listener adapter records each outcome of obtaining, decoding and releasing a checkout token, and
 * a camera event listener keeps track of camera open events. The first test obtains a token
 * together with its code image. It then starts a camera session on a SurfaceView, fires
 * surfaceCreated by hand, and feeds in one synthetic preview frame that contains the code. It
 * expects the decoded text to equal the token, and then releases the token. The second test checks
 * that a session started after new camera settings, on a surface that already exists, opens the
 * camera again.
 */
package com.lorvolor.android.ui.service.captureToken;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.ui.service.captureToken.camera.CameraConfigParameters;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TokenManagementServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("tom@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void obtainsAToken_readsItsQrCodeWithTheCamera_andReleasesIt() throws Exception {
        // Every callback overwrites this single slot: with an {image, token} pair, the decoded
        // text, "released", or the exception. The test awaits it after each step.
        final AtomicReference<Object> received = new AtomicReference<Object>();
        // Set on the open event; the Camera is needed both for its preview size and to deliver the
        // frame.
        final AtomicReference<Camera> camera = new AtomicReference<Camera>();
        TokenManagementService service = UIServiceTestSupport.bind(TokenManagementService.class);
        service.setListener(new TokenManagementListenerAdapter() {
            @Override
            public void onObtainCheckoutSuccess(Bitmap code, String token) {
                received.set(new Object[] {code, token});
            }

            @Override
            public void handleDecode(String text) {
                received.set(text);
            }

            @Override
            public void onReleaseCheckoutSuccess() {
                received.set("released");
            }

            @Override
            public void onCaptureException(LorvolorException e) {
                received.set(e);
            }
        });
        service.setCameraEventListener(new ICameraEventListener() {
            @Override
            public void onCameraEvent(int event, Camera opened) {
                if (event == CAMERA_OPEN_EVENT) {
                    camera.set(opened);
                }
            }
        });

        service.obtainCheckoutToken("PURCHASE", 120, 120);
        // A capture exception would leave a LorvolorException here, so the cast fails and the test
        // stops.
        Object[] obtained = (Object[]) UIServiceTestSupport.await(received);
        Bitmap code = (Bitmap) obtained[0];
        String token = (String) obtained[1];

        // The phone's camera looks at the code: the surface comes up, the preview runs, and one
        // preview frame (YUV 4:2:0, luminance first) shows the code in the middle.
        SurfaceView surfaceView = new SurfaceView(support.app);
        // The fake holder never creates the surface by itself. The loop below calls surfaceCreated
        // on each registered callback, and that is what opens the camera before its preview size
        // is read.
        service.startCameraSession(surfaceView);
        SurfaceHolder holder = surfaceView.getHolder();
        // Iterates over a copy, so that a callback which adds or removes holder callbacks while
        // running cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera.Size preview = camera.get().getParameters().getPreviewSize();
        // Y plane of width×height bytes, followed by two quarter-size chroma planes. A 640×480
        // preview, for example, gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[preview.width * preview.height * 3 / 2];
        // Fills every byte with 0xff, so the luminance around the code reads as white.
        Arrays.fill(frame, (byte) 0xff);
        // Centres the code. With a 640-wide preview and a 120-wide image, left is (640-120)/2 =
        // 260.
        int left = (preview.width - code.getWidth()) / 2;
        int top = (preview.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Writes only into the luminance plane, row by row, using the red channel of each
                // pixel as its brightness.
                frame[(top + y) * preview.width + left + x] = (byte) Color.red(code.getPixel(x, y));
            }
        }
        // Hands the frame to the service's preview callback, which should decode it and report the
        // text through handleDecode.
        shadowOf(camera.get()).invokePreviewCallback(frame);
        assertEquals(token, UIServiceTestSupport.await(received));
        service.stopCameraSession();

        // Releasing is checked through onReleaseCheckoutSuccess, which stores "released" in the
        // slot.
        service.releaseCheckoutToken(token);
        assertEquals("released", UIServiceTestSupport.await(received));
    }

    /** New camera settings on a surface that is already up: the next session opens the camera at once. */
    @Test
    public void aSessionWithNewSettingsOnAnExistingSurfaceOpensTheCamera() {
        // Counts only open events across both sessions.
        final AtomicInteger opened = new AtomicInteger();
        TokenManagementService service = UIServiceTestSupport.bind(TokenManagementService.class);
        service.setCameraEventListener(new ICameraEventListener() {
            @Override
            public void onCameraEvent(int event, Camera camera) {
                if (event == CAMERA_OPEN_EVENT) {
                    opened.incrementAndGet();
                }
            }
        });
        SurfaceView surfaceView = new SurfaceView(support.app);
        service.startCameraSession(surfaceView);
        // The first open happens here, when the surface is created.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
        service.stopCameraSession();

        // Applies fresh settings between sessions while the surface still exists; no new
        // surfaceCreated follows.
        service.setCamaraConfigparms(new CameraConfigParameters());
        service.startCameraSession(surfaceView);
        // One open came from surfaceCreated, and the second from the restart with new settings on
        // the existing surface.
        assertEquals(2, opened.get());
        service.stopCameraSession();
    }
}
