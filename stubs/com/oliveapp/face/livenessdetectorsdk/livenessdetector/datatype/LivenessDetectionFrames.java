package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

/**
 * Stand-in for the OliveApp liveness SDK's detection result
 * (com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames), which
 * is not served: the frames taken from the camera during detection, packed for the server to verify.
 * There is no camera here: the frame is the picture utils.ConUtil.takePicture gives, the image file
 * handed to the run, and the package is that frame as it is.
 */
public class LivenessDetectionFrames {
    public byte[] verificationPackage;
    public byte[] bestFrame;

    public LivenessDetectionFrames(byte[] frame) {
        this.bestFrame = frame;
        this.verificationPackage = frame;
    }
}
