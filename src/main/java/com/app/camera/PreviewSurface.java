/*
 * Connects a TextureView's surface texture to the camera and starts preview once both exist,
 * scaling the view so the preview is not distorted. CameraController sets camera and texture
 * directly. updateTransform runs from setPreviewTexture and from onSurfaceTextureAvailable, and
 * preview stops when the texture is destroyed or the controller releases.
 */
package com.app.camera;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.app.camera.device.CameraDevice.CameraProxy;

/**
 * Attaches the preview TextureView to the camera and scales it to the aspect ratio of the preview.
 */
public final class PreviewSurface implements TextureView.SurfaceTextureListener {

    CameraProxy camera;
    TextureView texture;

    public PreviewSurface() {

    }

    final void updateTransform() {
        // Needs both a camera and an available texture; texture must already be set, which
        // setPreviewTexture does before calling here.
        if ((this.camera != null) && this.texture.isAvailable()) {
            this.camera.setPreviewTexture(texture.getSurfaceTexture());

            Matrix matrix = new Matrix();
            this.texture.getTransform(matrix);

            new StringBuilder("Original Transform: ").append(matrix);

            float[] mat = new float[16];
            this.texture.getSurfaceTexture().getTransformMatrix(mat);

            for (int i = 0; i < 4; i++) {
                new StringBuilder().append(mat[i * 4]).append(" ").append(mat[i * 4 + 1]).append(" ").append(mat[i * 4 + 2]).append(" ").append(mat[i * 4 + 3]);
            }


            matrix = new Matrix();

            // Preview width and height are swapped against the view's axes.
            Camera.Size preview = camera.getParameters().getPreviewSize();
            double pw = preview.height;
            double ph = preview.width;

            double v1 = this.texture.getMeasuredWidth();
            double v2 = this.texture.getMeasuredHeight();

            new StringBuilder("VIEW w,h,mw,mh: ").append(pw).append(",").append(ph).append(",").append(v1).append(",").append(v2);

            new StringBuilder("SCREEN w,h,mw,mh: ").append(pw).append(",").append(ph).append(",").append(v1).append(",").append(v2);

            // Stretch the shorter axis so the preview keeps its aspect ratio.
            double ratio = v1 / pw / (v2 / ph);

            // Example: a 1280 by 720 preview gives pw 720 and ph 1280; a 1080 by 1800 view gives
            // (1080 / 720) / (1800 / 1280) = 1.5 / 1.40625 ≈ 1.067, so y is scaled by 1.067, while
            // a 1080 by 1920 view gives exactly 1 and no transform is set.
            float ysc = (float) ratio;
            if (ysc != 1.0) {
                if (ysc > 1.0) {
                    matrix.setScale(1.0F, ysc);
                } else {
                    matrix.setScale((float) (1.0 / ratio), 1.0F);
                }
                this.texture.setTransform(matrix);
            }

            this.camera.startPreview();
        }
    }

    /**
     * Requires camera to be set, which happens in CameraController.start.
     */
    public final void stopPreview() {
        camera.stopPreview();
    }


    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2) {
        new StringBuilder("avail: ").append(arg1).append(",").append(arg2);
        updateTransform();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
        stopPreview();
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture arg0) {
    }
}
