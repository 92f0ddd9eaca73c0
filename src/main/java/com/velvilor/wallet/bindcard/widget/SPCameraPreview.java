/*
 * The back camera is opened when the surface is created and released when it is destroyed, so it
 * exists only while the surface does. If opening fails, mCamera stays null, and takePicture and
 * switchFlashLight then leave the hardware alone.
 */
package com.velvilor.wallet.bindcard.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the back camera while the bank card is photographed; the flash light can be switched on and off.
 */
public class SPCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    private boolean mFlashOn;

    public SPCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back-facing camera. The next call then
            // throws, and the catch leaves mCamera null.
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            mCamera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the field lets a later surfaceCreated open the camera again and keeps the
            // other methods off a released camera.
            mCamera = null;
        }
    }

    /**
     * @return whether the flash light is on now
     */
    public boolean switchFlashLight() {
        // The flag flips even without a camera, so the returned value follows the flag rather than
        // the light.
        mFlashOn = !mFlashOn;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
        return mFlashOn;
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (mCamera != null) {
            mCamera.takePicture(null, null, callback);
        }
    }
}
