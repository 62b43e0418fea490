package app.camera;

import com.google.zxing.LuminanceSource;

/** The Y plane of a camera frame, cropped to the framing rectangle. */
public final class PlanarYUVLuminanceSource extends LuminanceSource {
    public final byte[] data;
    public final int dataWidth, dataHeight, left, top, width, height;

    public PlanarYUVLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(data, (y + top) * dataWidth + left, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        byte[] matrix = new byte[width * height];
        for (int y = 0; y < height; y++) {
            System.arraycopy(data, (y + top) * dataWidth + left, matrix, y * width, width);
        }
        return matrix;
    }
}
