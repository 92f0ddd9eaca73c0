/*
 * String names of the face-liveness events.
 */
package com.velvilor.wallet.ksface.event;

/**
 * Event names of the face-liveness flow, sent by SPFaceLiveEventDot.
 */
public class SPEventFaceLiveConstants {
    public static final String CAT_DIALOG_FACE = "catDialogFace";
    public static final String FACE_AUTH = "faceAuth";
    public static final String FACE_NEXT = "faceNext";
    public static final String BIOASSAY_AUTHENTICATION = "bioassayAuthentication";
    /**
     * Names ending in Res or Result pair with the name just before them, one for the step and one
     * for its outcome.
     */
    public static final String BIOASSAY_AUTHENTICATION_RES = "bioassayAuthenticationRes";
    public static final String BIOASSAY_DISCERN = "bioassayDiscern";
    public static final String BIOASSAY_DISCERN_RES = "bioassayDiscernRes";
    public static final String FACE_LIVE_REAL_NAME = "faceLiveRealName";
    public static final String FACE_LIVE_REAL_NAME_RESULT = "faceLiveRealNameResult";
    public static final String FACE_QUERY_FACE_AUTH = "faceQueryFaceAuth";
    public static final String FACE_QUERY_FACE_AUTH_RESULT = "faceQueryFaceAuthResult";
}
