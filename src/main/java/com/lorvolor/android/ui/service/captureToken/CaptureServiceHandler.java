/*
 * Drives the main-thread side of a scanning loop. It starts a decode thread, asks the camera for
 * preview frames and autofocus passes, and reacts to the messages they produce. Each decode_failed
 * requests another frame for the decode thread, while decode_succeeded ends the loop and hands the
 * text to the listener. The state field decides which messages keep the loop going, and
 * quitSynchronously stops the preview and waits for the decode thread to end.
 */
package com.lorvolor.android.ui.service.captureToken;

import android.os.Handler;
import android.os.Message;

import com.lorvolor.android.ui.service.captureToken.camera.CameraManager;
import com.lorvolor.android.ui.service.captureToken.view.ViewfinderView;
import com.lorvolor.android.ui.service.captureToken.util.IReferenceConstants;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureServiceHandler extends Handler {


    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    /**
     * Stays null when the caller passes none; each use checks for null.
     */
    ViewfinderView viewfinderView;

    private final DecodeThread decodeThread;
    private State state;
    private ITokenManagementListener listener;


    protected CaptureServiceHandler(ViewfinderView mViewfinderView_p, ITokenManagementListener listener_p) {

        // The viewfinder view is optional
        if (mViewfinderView_p != null) {
            viewfinderView = mViewfinderView_p;
        }
        decodeThread = new DecodeThread(this);
        decodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode pass its guard. It then moves to
        // PREVIEW and requests the first frame and the first autofocus pass.
        state = State.SUCCESS;

        this.listener = listener_p;

        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void invalidateViewfinderView() {
        if (viewfinderView != null) {
            viewfinderView.invalidate();
        }
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // The camera posts auto_focus back here. Autofocus is renewed only in PREVIEW, so it
            // stops after a success or a quit.
            case IReferenceConstants.auto_focus:
                // When one auto focus pass finishes, start another.
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this,
                            IReferenceConstants.auto_focus);
                }
                break;

            case IReferenceConstants.decode_succeeded:
                // Leaving PREVIEW ends both loops: no new frame is requested, and the next
                // auto_focus message is not renewed.
                state = State.SUCCESS;
                invalidateViewfinderView();
                if (getListener() != null) {
                    getListener().handleDecode(message.obj.toString());
                }

                break;

            case IReferenceConstants.decode_failed:
                state = State.PREVIEW;
                // Example: a frame fails, so decode_failed arrives here. State returns to PREVIEW
                // and the next frame goes to the decode thread, which posts decode_succeeded or
                // decode_failed back.
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
                        IReferenceConstants.decode);
                break;
            default:
                break;
        }
    }

    protected final void quitSynchronously() {
        // DONE is set first, so an auto_focus message handled afterwards does not restart
        // autofocus.
        state = State.DONE;
        CameraManager.get().stopPreview();
        // The quit message makes the decode looper quit, which lets join return.
        Message quit = Message.obtain(decodeThread.getHandler(), IReferenceConstants.quit);
        quit.sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(IReferenceConstants.decode_succeeded);
        // The decode thread may have posted these before it quit.
        removeMessages(IReferenceConstants.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(),
                    IReferenceConstants.decode);
            CameraManager.get().requestAutoFocus(this, IReferenceConstants.auto_focus);
            if (viewfinderView != null) {
                viewfinderView.drawViewfinder();
            }
        }
    }

    private ITokenManagementListener getListener() {
        return listener;
    }

    public final void setListener(ITokenManagementListener listener_p) {
        this.listener = listener_p;
    }
}
