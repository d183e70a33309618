package unnamed;

import android.graphics.Bitmap;

/**
 * Carries one decoded bitmap to its tile; run stores it, clears the tile's flags, then re-reads
 * page size from the document.
 */
class BitmapDisplayTask implements Runnable {

    final TileDecodeCallback owner;
    final Bitmap bitmap;

    BitmapDisplayTask(TileDecodeCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.tile.setBitmap(bitmap);
        owner.tile.cancelled = false;
        owner.tile.setDecoding(false);
        owner.tile.page.setSize(owner.tile.view.document.getPageWidth(owner.tile.page.pageIndex), owner.tile.view.document.getPageHeight(owner.tile.page.pageIndex));
        owner.tile.updateChildren();
    }
}
