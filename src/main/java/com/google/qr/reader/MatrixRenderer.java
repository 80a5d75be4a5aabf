/*
 * Scales a QR module matrix into a larger byte matrix and centres it between blank margins. Dark
 * modules (value 1) become 0, and every other cell, margins included, becomes -1. Each matrix row
 * is built once in a reusable buffer and copied `multiple` times, so every module is drawn as a
 * square block.
 */
package com.google.qr.reader;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.QRCode;

public final class MatrixRenderer {
  public static ByteMatrix renderMatrix(QRCode qrCode, int width, int height) {
    int i2;
    ByteMatrix matrix = qrCode.getMatrix();
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    // The extra 8 reserves a quiet zone of four modules on each side when the scale is chosen.
    int qrWidth = matrixWidth + 8;
    int qrHeight = matrixHeight + 8;
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);
    // This is the largest whole scale that fits both ways; for a 21-module code at 100x100,
    // qrWidth is 29 and multiple is 3.
    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
    // Continuing that example, leftPadding is (100 - 63) / 2 = 18, so the modules fill columns 18
    // to 80.
    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;
    ByteMatrix output = new ByteMatrix(outputWidth, outputHeight);
    byte[][] outputArray = output.getArray();
    byte[] row = new byte[outputWidth];
    for (int y = 0; y < topPadding; y++) {
      fillRow(outputArray[y]);
    }
    byte[][] input = matrix.getArray();
    int inputRow = 0;
    int y2 = topPadding;
    while (inputRow < matrixHeight) {
      for (int x = 0; x < leftPadding; x++) {
        row[x] = -1;
      }
      int x2 = 0;
      int j = leftPadding;
      while (x2 < matrixWidth) {
        byte bit = (byte) (input[inputRow][x2] == 1 ? 0 : -1);
        for (i2 = 0; i2 < multiple; i2++) {
          row[j + i2] = bit;
        }
        x2++;
        j += multiple;
      }
      for (int x3 = (matrixWidth * multiple) + leftPadding; x3 < outputWidth; x3++) {
        row[x3] = -1;
      }
      // Each input row becomes `multiple` identical output rows
      for (int repeat = 0; repeat < multiple; repeat++) {
        int rowCopyOffset = y2 + repeat;
        System.arraycopy(row, 0, outputArray[rowCopyOffset + 0], 0, outputWidth);
      }
      inputRow++;
      y2 += multiple;
    }
    for (int y3 = (matrixHeight * multiple) + topPadding; y3 < outputHeight; y3++) {
      fillRow(outputArray[y3]);
    }
    return output;
  }

  private static void fillRow(byte[] data) {
    for (int j = 0; j < data.length; j++) {
      data[j] = -1;
    }
  }
}
