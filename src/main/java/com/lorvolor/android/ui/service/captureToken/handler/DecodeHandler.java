/*
 * Decodes camera preview frames on this handler's thread and reports each outcome to a second
 * handler. A decode message carries the frame bytes in obj and two ints in arg1 and arg2. These go
 * through CameraManager into a luminance source, which the QR facade turns into a string sent back
 * as decode_succeeded. A quit message stops the looper of this thread.
 */
package com.lorvolor.android.ui.service.captureToken.handler;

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
    private Handler handler = null;
    private String decodeResult = null;
    private Message messageTosend = null;

    /**
     * The given handler receives the success and failure messages, and the facade built here is
     * reused for every frame.
     */
    DecodeHandler(Handler handler) {
    	this.handler = handler;
    	decodeManagerFacade = new QRCodeManagerFacade(new QRCodeService()); 
    }

    @Override
    public final void handleMessage(Message message) {
    	switch (message.what) {
	        case IReferenceConstants.decode:
	        	try {
	        		PlanarYUVLuminanceSource source = CameraManager.get().
					buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2);
					decodeResult = decodeManagerFacade.retrieveDecodeResult(source);		
					new StringBuilder("decodeResult = ").append(decodeResult);	
	        		messageTosend = Message.obtain(handler, IReferenceConstants.decode_succeeded, decodeResult);
	        		messageTosend.sendToTarget();				        	        	
	        	} catch (LorvolorDecodeException pde) {
	        		// only status 2000 is reported back as a failed decode
	        		if (pde.getStatusCode() == 2000) {
	        			messageTosend =  Message.obtain(handler, IReferenceConstants.decode_failed);
	        			messageTosend.sendToTarget();
	        		}
	        	}
	        	break;
	        case IReferenceConstants.quit:
		        // Ends this thread's message loop, so decode messages posted after this are no
		        // longer handled.
		        Looper.myLooper().quit();
		        break;
        }
    }
}
