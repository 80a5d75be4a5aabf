/*
 * Decodes a QR code from a binary image by one of two routes, chosen on each call by whether the
 * hints contain PURE_BARCODE. Without it, a QrDetector finds the symbol and the Decoder reads its
 * bits. If that read fails, the detector's finder patterns feed a PerspectiveDetector, whose
 * solved plane is sampled module by module into a new grid that is decoded instead. With
 * PURE_BARCODE, the module grid is read straight from image pixels, starting from the diagonal.
 * Both routes wrap the decoded text, the raw bytes and any metadata in a Result.
 */
package com.google.qr.reader;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DebugTracer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.DecodeHints;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.qrfinder.PerspectiveDetector;
import com.google.qrfinder.QrDetector;
import com.google.qrfinder.SolutionHolder;

import java.util.Hashtable;

public final class QrCodeReader implements Reader {
  private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
  private final Decoder decoder;
  /**
   * These stored hints are given to the detector; the params passed to each decode go to detect2
   * and the Decoder instead.
   */
  private DecodeHints settings;
  /**
   * The tracer is optional; when it is null, every profiling call is skipped.
   */
  private DebugTracer tracer;
  /**
   * scanConfig and gridTransform are handed unchanged to every QrDetector this reader builds.
   */
  private SamplingConfig scanConfig;
  private PixelMapper gridTransform;

  /**
   * The settings and the tracer stay null; sampling and mapping use their default constructors.
   */
  public QrCodeReader() {
    this.decoder = new Decoder();
    this.settings = null;
    this.tracer = null;
    this.scanConfig = new SamplingConfig();
    this.gridTransform = new PixelMapper();
  }

  public QrCodeReader(DecodeHints hints, SamplingConfig samplingConfig, PixelMapper coordMapper,
                      DebugTracer tracerParam) {
    this.decoder = new Decoder();
    this.settings = hints;
    this.scanConfig = samplingConfig;
    this.gridTransform = coordMapper;
    this.tracer = tracerParam;
  }

  @Override
  public final Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    return decode(image, null);
  }

  @Override
  public final Result decode(BinaryBitmap binaryBitmap, Hashtable params)
      throws ChecksumException, FormatException, NotFoundException {
    DecoderResult decoderResult = null;
    ResultPoint[] points;
    // A null params map always takes the detector route.
    if (params == null || !params.containsKey(DecodeHintType.PURE_BARCODE)) {
      if (this.tracer != null) {
        this.tracer.profiler.start("QRCodeReader::decode() detector(default) - detect() setup blackMatrix");
      }
      BitMatrix image = binaryBitmap.getBlackMatrix();
      if (this.tracer != null) {
        this.tracer.profiler.stop("QRCodeReader::decode() detector(default) - detect() setup blackMatrix");
      }
      if (this.tracer != null) {
        this.tracer.profiler.start("QRCodeReader::decode() detector(default) - detect() setup");
      }
      // A new detector is built on each call, so nothing carries over between images.
      QrDetector detector = new QrDetector(image, this.settings, this.scanConfig, this.gridTransform, this.tracer);
      if (this.tracer != null) {
        this.tracer.profiler.stop("QRCodeReader::decode() detector(default) - detect() setup");
      }
      if (this.tracer != null) {
        this.tracer.profiler.start("QRCodeReader::decode() detector(default) - detect() run");
      }
      DetectorResult result = detector.detect2(params);
      if (this.tracer != null) {
        this.tracer.profiler.stop("QRCodeReader::decode() detector(default) - detect() run");
      }
      if (this.tracer != null) {
        this.tracer.profiler.start("QRCodeReader::decode() detector(default) - decode()");
      }
      // Reader and argument failures are caught here so that decoderResult stays null and the
      // projective fallback runs.
      try {
        decoderResult = this.decoder.decode(result.getBits(), params);
      } catch (ReaderException readerException) {
      } catch (IllegalArgumentException illegalArgumentException) {
      }
      if (this.tracer != null) {
        this.tracer.profiler.stop("QRCodeReader::decode() detector(default) - decode()");
      }
      if (decoderResult == null) {
        // The default detection could not be decoded; resample the grid through the perspective detector
        if (this.tracer != null) {
          this.tracer.profiler.start("QRCodeReader::decode() detector(projective)");
        }
        // The fallback needs all three finder patterns; without them the image is reported as not
        // found.
        if (detector.finderPatternA == null || detector.finderPatternB == null || detector.finderPatternC == null) {
          throw NotFoundException.getNotFoundInstance();
        }
        // A positive modeCount n fixes the side at 4(n - 1) + 21 modules; for example, 3 gives 29.
        if (detector.version.modeCount > 0) {
          detector.dimension = ((detector.version.modeCount - 1) * 4) + 21;
        } else {
          float averageStep = (detector.finderPatternA.moduleSize + detector.finderPatternB.moduleSize) / 2.0f;
          // The side is estimated as the A-to-B centre distance in modules plus 7, with 21
          // subtracted so the rounding below works in 4-module steps; for example, 96 px at a step
          // of 4 gives 24 + 7 - 21 = 10.
          int dim = ((int) (detector.finderPatternA.center.subtract(detector.finderPatternB.center).magnitude() / averageStep)) + 7 - 21;
          // Round to the nearest valid size of the form 21 + 4 * n
          if (dim % 4 > 2) {
            // For example, 11 leaves a remainder of 3, rounds up to 12 and yields 33.
            dim += 4 - dim % 4;
          } else {
            // Remainders of 0 to 2 round down: 10 becomes 8, which gives 29 once the 21 is added
            // back.
            dim -= dim % 4;
          }
          dim += 21;
          detector.dimension = dim;
        }
        PerspectiveDetector ppDetector = new PerspectiveDetector(detector.possibleCenters, detector.version, detector.finderPatternA, detector.finderPatternB, detector.finderPatternC, detector.image.width, detector.image.height, detector.dimension);
        SolutionHolder solution_holder = new SolutionHolder();
        // The mirrored flag of the detector's candidate centres chooses which pair of locate
        // arguments is used.
        if (detector.possibleCenters.mirrored) {
          ppDetector.locate(1.2f, 21.0f, solution_holder);
        } else {
          ppDetector.locate(5.0f, 609.6f, solution_holder);
        }
        // Only a converged solution is sampled; anything else ends in not found.
        if (solution_holder.solution == null || !solution_holder.solution.converged) {
          throw NotFoundException.getNotFoundInstance();
        }
        BitMatrix targetMatrix = detector.image;
        int dim2 = detector.dimension;
        BitMatrix terminalMatrix = new BitMatrix(dim2);
        // These are the unit axes of the symbol plane, pointing from the solved centre towards
        // pointA and pointB.
        MutablePoint ix2 = solution_holder.solution.pointA.subtract(solution_holder.solution.center);
        ix2.normalizeInPlace();
        MutablePoint iy2 = solution_holder.solution.pointB.subtract(solution_holder.solution.center);
        iy2.normalizeInPlace();
        MutablePoint ixShift = ix2.scaled(ppDetector.grid.offsetX * -3.5f);
        MutablePoint iyShift = iy2.scaled(ppDetector.grid.offsetY * -3.5f);
        // base sits 3.5 grid steps back from the centre along both axes, and modules are counted
        // from there.
        MutablePoint base = solution_holder.solution.center.add(ixShift);
        base.addInPlace(iyShift);
        for (int x3 = 0; x3 < dim2; x3++) {
          for (int y3 = 0; y3 < dim2; y3++) {
            // The +0.5 samples each module at its middle, so module 0 lies half a step past base,
            // three steps before the centre.
            MutablePoint shiftX = ix2.scaled(ppDetector.grid.offsetX * (x3 + 0.5f));
            MutablePoint shiftY = iy2.scaled(ppDetector.grid.offsetY * (y3 + 0.5f));
            MutablePoint p = base.add(shiftX);
            p.addInPlace(shiftY);
            // The perspective detector projects the plane point into image pixel coordinates.
            p = ppDetector.mapToImage(ppDetector.normalize(p));
            // Clamping keeps the lookup inside the image, so a sample off the edge reads the
            // border pixel.
            if (p.x < 0.0f) {
              p.x = 0.0f;
            }
            if (p.y < 0.0f) {
              p.y = 0.0f;
            }
            if (p.x > targetMatrix.width - 1) {
              p.x = targetMatrix.width - 1;
            }
            if (p.y > targetMatrix.height - 1) {
              p.y = targetMatrix.height - 1;
            }
            // Adding 0.5 before the cast rounds to the nearest pixel, which holds because the
            // clamp leaves p non-negative.
            if (targetMatrix.get((int) (p.x + 0.5f), (int) (p.y + 0.5f))) {
              terminalMatrix.set(x3, y3);
            }
          }
        }
        // The points are listed C, A, B, with the alignment pattern added only when one was found.
        ResultPoint[] resultPointArr = detector.alignmentPattern == null ? new ResultPoint[]{detector.finderPatternC, detector.finderPatternA, detector.finderPatternB} : new ResultPoint[]{detector.finderPatternC, detector.finderPatternA, detector.finderPatternB, detector.alignmentPattern};
        DetectorResult detectionResult = new DetectorResult(terminalMatrix, resultPointArr);
        points = detectionResult.getPoints();
        // Unlike the first attempt, failures here are not caught, so they leave decode as
        // exceptions.
        decoderResult = this.decoder.decode(detectionResult.getBits(), params);
        if (this.tracer != null) {
          this.tracer.profiler.stop("QRCodeReader::decode() detector(projective)");
        }
      } else {
        // When the first decode succeeds, the Result is built with null points.
        points = null;
      }
    } else {
      // Pure barcode: read the module grid straight from the unrotated image
      BitMatrix bits = binaryBitmap.getBlackMatrix();
      int left = bits.height;
      int top = bits.width;
      // q bounds the diagonal walk by the smaller side of the image.
      int q = Math.min(left, top);
      int x = 0;
      // The walk goes down the main diagonal to the first black pixel, which is taken as the
      // top-left corner of the symbol.
      while (x < q && !bits.get(x, x)) {
        x++;
      }
      if (x == q) {
        throw NotFoundException.getNotFoundInstance();
      }
      int x2 = x;
      // The black run along the diagonal from that corner gives the module size in pixels.
      while (x2 < q && bits.get(x2, x2)) {
        x2++;
      }
      if (x2 == q) {
        throw NotFoundException.getNotFoundInstance();
      }
      int moduleSize2 = x2 - x;
      int bottom = top - 1;
      // Row x is scanned from the right edge for its last black pixel, which marks the right edge
      // of the symbol.
      while (bottom >= 0 && !bits.get(bottom, x)) {
        bottom--;
      }
      if (bottom < 0) {
        throw NotFoundException.getNotFoundInstance();
      }
      // The width bottom + 1 - x must be a whole number of modules; for example, x of 10, a module
      // size of 4 and bottom of 93 give 84 / 4 = 21.
      if (((bottom + 1) - x) % moduleSize2 != 0) {
        throw NotFoundException.getNotFoundInstance();
      }
      int dimension = ((bottom + 1) - x) / moduleSize2;
      // Sampling starts at the centre of the first module; in that example initX is 12 and the
      // last centre, initY, is 92, which must lie inside the image.
      int initX = x + (moduleSize2 / 2);
      int initY = (((dimension - 1) * moduleSize2) + initX);
      if (initY >= top || initY >= left) {
        throw NotFoundException.getNotFoundInstance();
      }
      BitMatrix emission = new BitMatrix(dimension);
      for (int i = 0; i < dimension; i++) {
        int iOffset = initX + (i * moduleSize2);
        for (int j = 0; j < dimension; j++) {
          // This reads the pixel for module column j and row i, which assumes the symbol is square
          // and unrotated.
          if (bits.get(initX + (j * moduleSize2), iOffset)) {
            emission.set(j, i);
          }
        }
      }
      decoderResult = this.decoder.decode(emission, params);
      // Pure reads report no points and share one empty array.
      points = EMPTY_POINTS;
    }
    Result result2 = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE);
    // Metadata is added only for the values the decoder supplied.
    if (decoderResult.getByteSegments() != null) {
      result2.putMetadata(ResultMetadataType.BYTE_SEGMENTS, decoderResult.getByteSegments());
    }
    if (decoderResult.getECLevel() != null) {
      result2.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel().toString());
    }
    return result2;
  }

  /**
   * There is nothing to clear: each decode builds its own detector, and the fields hold only
   * configuration.
   */
  @Override
  public final void reset() {
  }
}
