/*
 * Immutable grid cell that converts to a ZXing ResultPoint, with the column as x and the row as y.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public class GridPoint {

    public final int row;
    public final int col;

    private GridPoint(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public ResultPoint toResultPoint() {
        return new ResultPoint(col, row);
    }
}
