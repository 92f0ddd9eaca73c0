/*
 * The shutter asks the preview for a picture. When the camera delivers the bytes, they are put
 * into a copy of the arguments under "bankcard_image", and the flow switches to the check step
 * with it.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.widget.SPCameraPreview;
import com.velvilor.wallet.bizbase.ui.SPBaseFragment;

/**
 * Photographs the bank card; the photo goes on to be recognized.
 */
public class SPTakeBankCardFragment extends SPBaseFragment implements View.OnClickListener, Camera.PictureCallback {
    private SPCameraPreview mCameraPreview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.wifipay_fragment_take_bankcard);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCameraPreview = (SPCameraPreview) view.findViewById(R.id.wifipay_bankcard_camera_preview);
        view.findViewById(R.id.wifipay_bankcard_take_photo).setOnClickListener(this);
    }

    public SPCameraPreview getCameraPreview() {
        return mCameraPreview;
    }

    @Override
    public void onClick(View v) {
        // If the camera failed to open, the preview ignores the request and no callback follows.
        mCameraPreview.takePicture(this);
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Copying keeps this fragment's own arguments unchanged. Missing arguments start an empty
        // bundle.
        Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        args.putByteArray("bankcard_image", data);
        onSwitch(R.id.wifipay_fragment_check_bankcard, args);
    }

    /**
     * Back goes to the card-number step and carries the arguments along.
     */
    public void onBackClick() {
        onSwitch(R.id.wifipay_fragment_card_number, getArguments());
    }
}
