/*
 * Opens a device camera, preferring the back-facing one, and wraps it in a SurfaceView that shows
 * its live preview. Start releases any camera already held, opens a new one and builds the preview
 * surface around it, returning null when no camera can be had; Stop releases it. The outer object
 * holds the open Camera and the id it was opened with, and the nested surface keeps its own
 * reference and reads that id back to compute display rotation. Once the surface has a size,
 * surfaceChanged sets orientation, preview size and focus, then starts the preview on a separate
 * thread.
 */
package com.zaltevio.TMT.AGTMTools.TicketView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.List;
import unnamed.CameraPreviewStarter;

public class TicketCameraView {

	private Camera camera = null;
	private TicketCameraView.TicketCameraPreviewSurface preview = null;
	/**
	 * Id last chosen by openCamera, or -1 if no camera was found; setCameraDisplayOrientation
	 * reads it, so it must match the camera that is open.
	 */
	int cameraId = 0;
	
	public TicketCameraView() {
		super();
	}

	/**
	 * Stop runs first so a repeated Start releases the camera already held before opening another,
	 * and the old preview is dropped with it.
	 */
	public TicketCameraView.TicketCameraPreviewSurface Start(Activity activity) {
		Stop();
		preview = null;
		try {
			if (hasCameraFeature(activity)) {
				camera = openCamera();
				if (camera != null) {
					preview = new TicketCameraView.TicketCameraPreviewSurface(this, activity, camera);
				}
			}
		} catch (Exception e) {
			// On any failure after opening, the camera is released so it is not left held while
			// null is returned.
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
					// Reached only if release succeeds; if release throws, camera stays non-null
					// and isStarted still reports true.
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
		// Stays -1 when no camera matches or the device reports no cameras; otherwise the first
		// matching index wins.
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

	private Camera openCamera() {
		Camera camera = null;
		try {
			int cameraId = getBackCameraId();
			int frontId = getFrontCameraId();
			// Falls back to the front camera; if that is also -1, no camera is opened and null is
			// returned.
			if (cameraId == -1) {
				cameraId = frontId;
			}
			if (cameraId >= 0) {
				camera = Camera.open(cameraId);
			}
			this.cameraId = cameraId;
		} catch (Exception e) {
			camera = null;
		}
		return camera;
	}

	public static class TicketCameraPreviewSurface extends SurfaceView implements SurfaceHolder.Callback {

		final TicketCameraView cameraView;
		private Activity activity;
		private SurfaceHolder holder;
		private Camera camera;

		/**
		 * Static accessor that lets code outside this class reach the surface's private camera.
		 */
		public static Camera getCamera(TicketCameraPreviewSurface s) {
			return s.camera;
		}
	
		@SuppressWarnings("deprecation")
		public TicketCameraPreviewSurface(TicketCameraView cameraView, Activity activity, Camera camera) {
			super(activity);
			this.cameraView = cameraView;
			this.activity = activity;
			this.camera = camera;
			holder = getHolder();
			// Registering as the callback makes the holder call surfaceChanged once the surface
			// has a size, which is where the preview is set up.
			holder.addCallback(this);
		}

		public void surfaceCreated(SurfaceHolder holder) {

		}

		public void surfaceDestroyed(SurfaceHolder holder) {

		}

		@SuppressWarnings("deprecation")
		public void surfaceChangedXXX(SurfaceHolder holder, int format, int width, int height) {

			// make sure surface is ready
			if (this.holder.getSurface() == null || camera == null) {
				return;
			}

			// pause preview while making changes
			try {
				camera.stopPreview();
			} catch (Exception e) {
			}

			// start preview with new settings
			try {
				Camera.Parameters params = camera.getParameters();
				camera.setDisplayOrientation(90);
				camera.setPreviewDisplay(this.holder);
				List<Camera.Size> sizes = params.getSupportedPreviewSizes();
				chooseBestPreviewSize(sizes, height);
				params.setPreviewSize(640, 384);
				camera.setParameters(params);
				camera.startPreview();
			} catch (Exception e) {
			}
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			// make sure surface is ready
			if (this.holder.getSurface() == null) {
				return;
			}

			// pause preview while making changes
			try {
				// Stopping first matters because preview parameters such as size are changed
				// below; a failure here, for example when no preview is running, is ignored.
				camera.stopPreview();
			} catch (Exception e) {
			}

			// Orientate the camera which will be the same as the preview
			try {
				setCameraDisplayOrientation();
			} catch (Exception e) {
			}

			// Set the best preview size
			try {
				// Each step has its own try, so one failure, such as setParameters rejecting an
				// unsupported focus mode, does not skip the steps after it.
				Camera.Parameters params = camera.getParameters();
				List<Camera.Size> sizes = params.getSupportedPreviewSizes();
				Camera.Size preferredSize = chooseBestPreviewSize(sizes, height);
				// A null choice leaves the camera's current preview size in place.
				if (preferredSize != null) {
					params.setPreviewSize(preferredSize.width, preferredSize.height);
				}
				camera.setParameters(params);
			} catch (Exception e) {
			}

			// Set auto focus
			try {
				Camera.Parameters params = camera.getParameters();
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				camera.setParameters(params);
			} catch (Exception e) {
			}

			// start preview with new settings on a separate thread
			try {
				// The display is attached here, before the thread starts, so the preview has a
				// surface to draw on.
				camera.setPreviewDisplay(this.holder);
			
				Thread thread = new Thread(new CameraPreviewStarter(this));
				if (thread != null){
					thread.start();
				}			
			
			} catch (Exception e) {
			}

		}

		/**
		 * Determine rotation of the display against rotation of the camera, and
		 * compensate for the difference in the camera's display orientation.
		 */
		@SuppressWarnings("deprecation")
		public void setCameraDisplayOrientation() {

			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraView.cameraId, cameraInfo);
			int degrees = 0;
			switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			}

			// Example: a back camera mounted at 90 with the display at ROTATION_90 gives (90 - 90
			// + 360) % 360 = 0; at ROTATION_0 it gives 90.
			int rotateTo = (cameraInfo.orientation - degrees + 360) % 360;

			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// A front camera's preview is mirrored, so the rotations are added instead;
				// orientation 270 at ROTATION_0 gives (360 - 270) % 360 = 90.
				rotateTo = (360 - ((degrees + cameraInfo.orientation) % 360)) % 360;
			}

			camera.setDisplayOrientation(rotateTo);
		}

		/**
		 * Picks the size with the largest height not above cameraHeight, ignoring width, and keeps
		 * the earlier size on ties. Example: with heights 480, 720 and 1080 and a height of 800,
		 * it picks 720; with 300, no size fits, so the 480 one is returned. A null or empty list
		 * gives null.
		 */
		private Camera.Size chooseBestPreviewSize(List<Camera.Size> sizes, int cameraHeight) {
			double currentSmallestDiff = Double.MAX_VALUE;
			double currentSmallestHeight = Double.MAX_VALUE;
			Camera.Size preferredSize = null;
			Camera.Size smallestSize = null;
			if (sizes != null) {
				for (Camera.Size size : sizes) {
					if (size.height <= cameraHeight) {
						double diff = Math.abs(size.height - cameraHeight);
						if (diff < currentSmallestDiff) {
							currentSmallestDiff = diff;
							preferredSize = size;
						}
					}
					if (size.height < currentSmallestHeight) {
						currentSmallestHeight = size.height;
						smallestSize = size;
					}
				}
				if (preferredSize == null) {
					// No size fits within the surface height: fall back to the smallest one
					preferredSize = smallestSize;
				}
			}
			return preferredSize;
		}
	}
}
