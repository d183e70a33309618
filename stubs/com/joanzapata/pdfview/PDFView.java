/*
 * Stand-in for the android-pdfview library's PDFView, which no registry serves: a PDF renderer is
 * not rebuilt here. This plain view keeps the file that the fromFile(...).load() chain hands it and
 * shows that file's name. Only the members this project calls.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {
	private File file;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setTextSize(16 * getResources().getDisplayMetrics().density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (file != null)
			canvas.drawText(file.getName(), getWidth() / 2f, getHeight() / 2f, paint);
	}

	public class Configurator {
		private final File file;

		private Configurator(File file) {
			this.file = file;
		}

		public Configurator showMinimap(boolean showMinimap) {
			return this;
		}

		public Configurator enableSwipe(boolean enableSwipe) {
			return this;
		}

		public void load() {
			PDFView.this.file = file;
			invalidate();
		}
	}
}
