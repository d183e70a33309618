package com.zaltevio.TMT.AGTMTools.TicketView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Owns one open Camera at a time; call Stop to release it for other apps.
 */
public class TicketCameraView {

	private Camera camera = null;
	private TicketCameraView$TicketCameraPreviewSurface preview = null;
	int cameraId = 0;
	
	public TicketCameraView() {
		super();
	}

	/**
	 * Stop runs first so a repeated Start releases the camera already held before opening another.
	 */
	public TicketCameraView$TicketCameraPreviewSurface Start(Activity activity) {
		Stop();
		try {
			if (hasCameraFeature(activity)) {
				camera = openCamera();
				if (camera != null) {
					preview = new TicketCameraView$TicketCameraPreviewSurface(this, activity, camera);
				}
			}
		} catch (Exception e) {
			// Any failure releases the camera and drops the preview.
			Stop();
			preview = null;
		}
		return preview;
	}

	public void Stop() {
		try {
			if (camera != null) {
				try {
					camera.release();
					// Nulled only after release succeeds, so isStarted stays in step with a camera
					// that is still held.
					camera = null;
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	public boolean isStarted() {
		return (camera != null);
	}

	private boolean hasCameraFeature(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
	
	private int getFrontCameraId() {
		return findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}
	
	private int getBackCameraId() {
		return findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	@SuppressWarnings("deprecation")
	private int findCameraId(int cameraFacing) {
		// Returns the first camera with the requested facing, or -1 when none exists.
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == cameraFacing) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	/**
	 * Prefers the back camera and falls back to the front one. Camera.open throws while another
	 * app holds the camera, and that case returns null.
	 */
	private Camera openCamera() {
		Camera camera = null;
		try {
			int cameraId = getBackCameraId();
			int frontId = getFrontCameraId();
			if (cameraId == -1) {
				cameraId = frontId;
			}
			if (cameraId >= 0) {
				camera = Camera.open(cameraId);
			}
			// The preview surface reads this ID to compute the display orientation, so it must
			// name the camera just opened.
			this.cameraId = cameraId;
		} catch (Exception e) {
			camera = null;
		}
		return camera;
	}

}
