/*
 * Runs on the decode thread's looper. Each decode message decodes one preview frame and posts the
 * outcome to the handler this was built with; a quit message ends the looper.
 */
package com.lorvolor.android.ui.service.captureToken;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvolor.android.core.domain.PlanarYUVLuminanceSource;
import com.lorvolor.android.core.exception.LorvolorDecodeException;
import com.lorvolor.android.core.facade.QRCodeManagerFacade;
import com.lorvolor.android.core.service.QRCodeService;
import com.lorvolor.android.ui.service.captureToken.camera.CameraManager;
import com.lorvolor.android.ui.service.captureToken.util.IReferenceConstants;

final class DecodeHandler extends Handler {


    private QRCodeManagerFacade decodeManagerFacade = null;
    /**
     * The capture-side handler that receives decode_succeeded or decode_failed.
     */
    private Handler handler = null;
    private String decodeResult = null;
    private Message messageTosend = null;


    DecodeHandler(Handler handler) {

        this.handler = handler;
        decodeManagerFacade = new QRCodeManagerFacade(new QRCodeService());

    }


    @Override
    public final void handleMessage(Message messageReceived) {
        switch (messageReceived.what) {
            case IReferenceConstants.decode:
                try {
                    // The frame bytes in obj, with arg1 and arg2, go to the camera manager to
                    // build the source the QR facade reads.
                    PlanarYUVLuminanceSource objPlanarYUVLuminanceSourceV = CameraManager.get().buildLuminanceSource((byte[]) messageReceived.obj, messageReceived.arg1, messageReceived.arg2);
                    decodeResult = decodeManagerFacade.retrieveDecodeResult(objPlanarYUVLuminanceSourceV);
                    // decode_succeeded carries the decoded text back to CaptureServiceHandler.
                    messageTosend = Message.obtain(handler, IReferenceConstants.decode_succeeded, decodeResult);
                    messageTosend.sendToTarget();

                } catch (LorvolorDecodeException lorvolorDecodeException) {

                    // Nothing decoded in this frame: ask for the next preview frame
                    if (lorvolorDecodeException.getStatusCode().equals(LorvolorDecodeException.DECODE_FAILED)) {
                        messageTosend = Message.obtain(handler, IReferenceConstants.decode_failed);
                        messageTosend.sendToTarget();

                    }
                }

                break;
            case IReferenceConstants.quit:
                // Ends Looper.loop in DecodeThread.run, so the thread finishes and its join
                // returns.
                Looper.myLooper().quit();
                break;
        }
    }

}
