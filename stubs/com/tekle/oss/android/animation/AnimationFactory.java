/*
 * Stand-in for the AnimationFactory library, which no registry serves: turns a ViewAnimator to
 * its other child with a card flip. Only the members this project calls.
 */
package com.tekle.oss.android.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

public class AnimationFactory {

	public enum FlipDirection {
		LEFT_RIGHT
	}

	/**
	 * Shows the next child at once; on screen the old child turns away edge-on during the first half
	 * of the duration, shrinking towards scale, and the new one turns in during the second half.
	 */
	public static void flipTransition(ViewAnimator viewAnimator, FlipDirection dir, long duration, float scale) {
		long half = duration / 2;
		viewAnimator.setOutAnimation(new Flip(0, 90, scale, half, 0));
		viewAnimator.setInAnimation(new Flip(-90, 0, scale, half, half));
		viewAnimator.showNext();
	}

	/** Turns a view about its vertical centre line from one angle to another. */
	private static class Flip extends Animation {
		private final float fromDegrees, toDegrees, scale;
		private final Camera camera = new Camera();
		private float centerX, centerY;

		Flip(float fromDegrees, float toDegrees, float scale, long duration, long offset) {
			this.fromDegrees = fromDegrees;
			this.toDegrees = toDegrees;
			this.scale = scale;
			setDuration(duration);
			setStartOffset(offset);
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			centerX = width / 2f;
			centerY = height / 2f;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
			// Full size when flat, scale when edge-on.
			float size = 1 - (1 - scale) * Math.abs(degrees) / 90;
			Matrix matrix = t.getMatrix();
			camera.save();
			camera.rotateY(degrees);
			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(-centerX, -centerY);
			matrix.postScale(size, size);
			matrix.postTranslate(centerX, centerY);
		}
	}
}
