package unnamed;

import android.graphics.Bitmap;

import org.vudroid.core.DecodeService.DecodeCallback;

class TileDecodeCallback implements DecodeCallback
{
	final PageTile tile;

	TileDecodeCallback(PageTile tile)
	{
		this.tile = tile;
	}

	@Override
	public void decodeComplete(final Bitmap bitmap)
	{
		// Posted to the view so the bitmap is handled on the UI thread.
		tile.view.post(new BitmapDisplayTask(this, bitmap));
	}
}
