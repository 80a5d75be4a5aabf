/*
 * Finds a QR symbol in a binary image and resamples it into a square module grid. detect2 scans
 * rows outward from a middle row for finder-pattern run sequences and cross-checks each hit
 * vertically and horizontally. From an accepted pattern it walks lines away from its best-scoring
 * sides to reach more patterns, stopping once three are held. The three are ordered by their
 * pairwise distances and winding, and together they give the module size and symbol dimension. A
 * search near the extrapolated fourth corner may find an alignment pattern, and a perspective
 * transform built from these points drives the grid sampler.
 */
package com.google.qrfinder;

import com.google.zxing.DebugTracer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.DecodeHints;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;
import com.google.qr.reader.MutablePoint;
import com.google.qr.reader.PixelMapper;
import com.google.qr.reader.SamplingConfig;
import com.google.zxing.qrcode.decoder.Version;

import java.util.Hashtable;

/**
 * Holds the results of the latest detect2 call: three finder patterns, an optional alignment
 * pattern and the symbol dimension. Each call overwrites these fields, and the later stages of the
 * same call read them back to build the transform.
 */
public final class QrDetector {
  /**
   * Treated as the top-left finder pattern by the module-size, reorientation and transform steps
   * of detect2.
   */
  public Quadrilateral finderPatternA;
  /**
   * Treated as the top-right finder pattern; its moduleSize2 and diagonal2 shape the alignment
   * search.
   */
  public Quadrilateral finderPatternB;
  /**
   * Treated as the bottom-left finder pattern; its moduleSize1 and diagonal1 shape the alignment
   * search.
   */
  public Quadrilateral finderPatternC;
  /**
   * Null when no alignment pattern was found; the transform then infers the fourth corner from the
   * three finder patterns.
   */
  public EstimatedPoint alignmentPattern;
  /**
   * Modules per side of the symbol, always congruent to 1 modulo 4 by construction, used as both
   * sampled width and height.
   */
  public int dimension;
  /**
   * Read from the NEED_RESULT_POINT_CALLBACK hint at the start of detect2 and handed to
   * FinderPatternFinder; null when no hints are given.
   */
  private ResultPointCallback resultPointCallback;
  /**
   * Binary source image; get(x, y) returns true for dark pixels, and its width and height bound
   * every scan.
   */
  public final BitMatrix image;
  private DecodeHints grid;
  /**
   * When modeCount is positive it fixes the dimension instead of estimating it from pattern
   * distances.
   */
  public SamplingConfig version;
  public PixelMapper possibleCenters;
  /**
   * Optional tracer; when null, profiling and the failure reason are skipped.
   */
  private DebugTracer monitor;

  /**
   * Stores the arguments as given without checks; expector may be null to disable tracing.
   */
  public QrDetector(BitMatrix sample, DecodeHints strategy, SamplingConfig alignmentSize,
                    PixelMapper pointMap, DebugTracer expector) {
    image = sample;
    grid = strategy;
    version = alignmentSize;
    possibleCenters = pointMap;
    monitor = expector;
  }

  /**
   * Measures across each pattern toward the other and back, each figure spanning about seven
   * modules. When one side is NaN the other alone is divided by 7; otherwise both are summed and
   * divided by 14. Example: f1 = 70 and f2 = 72 give 142 / 14 = about 10.14 pixels per module.
   */
  private float calculateModuleSize(ResultPoint a, ResultPoint b) {
    float f1 = calculateModuleSizeOneWay((int) a.getX(), (int) a.getY(), (int) b.getX(), (int) b.getY());
    float f2 = calculateModuleSizeOneWay((int) b.getX(), (int) b.getY(), (int) a.getX(), (int) a.getY());
    return Float.isNaN(f1) ? f2 / 7.00F :
        Float.isNaN(f2) ? f1 / 7.00F :
        (f1 + f2) / 14.00F;
  }
  /**
   * Adds the run measured from the start toward the target to the run measured in the mirrored
   * direction. The mirrored end is clamped to -1 or the image size so the walk stops at the
   * border. The result subtracts 1 because the start pixel is counted in both runs. Example: from
   * (100, 50) toward (300, 50) mirrors to x = -100, clamped to -1.
   */
  private float calculateModuleSizeOneWay(int fromX, int fromY, int toX, int toY) {
    float moduleSizeEst1 = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
    int toXK = fromX - (toX - fromX);
    if (toXK < 0) {
      toXK = -1;
    } else if (toXK >= image.width) {
      toXK = image.width;
    }
    int toYK = fromY - (toY - fromY);
    if (toYK < 0) {
      toYK = -1;
    } else if (toYK >= image.height) {
      toYK = image.height;
    }
    return sizeOfBlackWhiteBlackRun(fromX, fromY, toXK, toYK) + moduleSizeEst1 - 1.00F;
  }
  /**
   * Walks a Bresenham line from the start toward the end and returns the distance at which a
   * black, white, black sequence turns white again. If the end is reached first, it returns the
   * full start-to-end distance.
   */
  private float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
    // For steep lines the axes are swapped so x is always the major axis and takes one step per
    // loop.
    boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
    if (steep) {
      int temp = fromX;
      fromX = fromY;
      fromY = temp;
      temp = toX;
      toX = toY;
      toY = temp;
    }
    int dx = Math.abs(toX - fromX);
    int dy = Math.abs(toY - fromY);
    // Starting the error at minus half the major span moves the minor axis at midpoints. Example:
    // with dx = 10 and dy = 3, the error goes -5, -2, 1, so y first steps on the second pixel.
    int error = -dx >> 1;
    int ystep = fromY < toY ? 1 : -1;
    int xstep = fromX < toX ? 1 : -1;
    int state = 0; // In black pixels, looking for white, first or second time.
    for (int x = fromX, y = fromY; x != toX; x += xstep) {
      // Coordinates are swapped back before each pixel read so the image is read in its own
      // orientation.
      int realX = steep ? y : x;
      int realY = steep ? x : y;
      // States 0 and 2 advance on a white pixel, and state 1 advances on a black one; a white
      // start pixel moves straight to state 1.
      if (state == 1) { // In white pixels, looking for black.
        if (image.get(realX, realY)) {
          state++;
        }
      } else {
        if (!image.get(realX, realY)) {
          state++;
        }
      }
      if (state == 3) { // Found black, white, black, and stumbled back onto white; done
        int diffX = x - fromX;
        int diffY = y - fromY;
        // The distance is taken in swapped coordinates, which is valid because swapping axes keeps
        // Euclidean distance.
        return (float) Math.sqrt(diffX * diffX + diffY * diffY);
      }
      error += dy;
      if (error > 0) {
        // Stops before the minor axis would move past its target.
        if (y == toY) {
          break;
        }
        y += ystep;
        error -= dx;
      }
    }
    int diffX2 = toX - fromX;
    int diffY2 = toY - fromY;
    return (float) Math.sqrt(diffX2 * diffX2 + diffY2 * diffY2);
  }

  /**
   * Reads row y at half resolution: row[i] is 1 when pixel (2 * i, y) is set, otherwise 0. The row
   * scan in detect2 works on these halved columns and doubles positions back.
   */
  private static void getRow(BitMatrix image, int y, int[] row) {
    // Only the first ceil(width / 2) entries are written; later entries keep their old values. The
    // scan reads no further than index end >> 1, so it stays inside the written part.
    for (int i = 0; 2 * i < image.width && i < row.length; i++) {
      row[i] = image.get(2 * i, y) ? 1 : 0;
    }
  }

  /**
   * Runs the whole pipeline and fills the result fields: finder search, ordering, dimension
   * estimate, alignment search, then grid sampling. It throws NotFoundException unless exactly
   * three finder patterns are held when the row scan ends. The provisional version lookup can
   * throw FormatException when the dimension maps to no QR version.
   */
  public final DetectorResult detect2(Hashtable hashtable) throws FormatException, NotFoundException {
    // A null hint table is allowed and yields no callback.
    resultPointCallback = hashtable == null ? null
        : (ResultPointCallback) hashtable.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
    if (monitor != null) {
      monitor.profiler.start("QR Detector::detect() finderPatternFinder");
    }
    FinderPatternFinder finderPatternFinder = new FinderPatternFinder(image, grid, monitor, resultPointCallback);
    try {
      if (hashtable != null) {
        hashtable.containsKey(DecodeHintType.TRY_HARDER);
      }
      int width = finderPatternFinder.image.width;
      RunLengthCounter rowCounter = new RunLengthCounter();
      if (finderPatternFinder.tracer != null) {
        finderPatternFinder.tracer.profiler.start("FinderPatternFinder::find() big loop");
      }
      // Sized to the full width, although getRow fills only the half-resolution prefix.
      int[] rowPixels = new int[width % 1 == 0 ? width / 1 : width / 1 + 1];
      RowScanOrder scanOrder = new RowScanOrder(finderPatternFinder.image.height, finderPatternFinder.image.width);
      ColumnRange columnRange = new ColumnRange();
      // Column bounds are computed in full-resolution pixels and halved below for the
      // half-resolution row. Example: width 640 and margin 0.1 give 64 to 576, which become
      // columns 32 to 287.
      columnRange.start = (int) (scanOrder.margin * scanOrder.width);
      columnRange.end = (int) ((1.0F - scanOrder.margin) * scanOrder.width);
      int rangeStart = columnRange.start;
      int rangeEnd = columnRange.end;
      int firstColumn = rangeStart >> 1;
      int lastColumn = rangeEnd >> 1;
      RowCursor cursor = new RowCursor();
      boolean done = false;
      while (true) {
        // Alternate rows on both sides of the start row, moving outwards.
        if ((scanOrder.count & 1) != 0) {
          // Row order is middle + step * (count / 2) for even counts and middle - step * (count /
          // 2) for odd counts. Counts 0 and 1 both give the middle row; then come middle + step,
          // middle - step, middle + 2 * step, and so on.
          cursor.row = scanOrder.middle - scanOrder.step * (scanOrder.count / 2);
        } else {
          cursor.row = scanOrder.middle + scanOrder.step * (scanOrder.count / 2);
        }
        scanOrder.count++;
        // Stops the whole scan as soon as one row falls outside the range (row 0 or below, or at
        // or beyond (1 - margin) * height), so scanning ends at the nearer bound. It also stops
        // once a pattern triple is found.
        if (!(cursor.row < (int) ((1.0F - scanOrder.margin) * scanOrder.height) && cursor.row > 0) || done) {
          break;
        }
        int row = cursor.row;
        // Each row starts with empty run counts so runs never span two rows.
        rowCounter.reset();
        if (finderPatternFinder.tracer != null) {
          finderPatternFinder.tracer.profiler.start("FinderPatternFinder::find() getPixRow highres");
        }
        getRow(finderPatternFinder.image, row, rowPixels);
        if (finderPatternFinder.tracer != null) {
          finderPatternFinder.tracer.profiler.stop("FinderPatternFinder::find() getPixRow highres");
        }
        int column = firstColumn;
        int pixelIndex = firstColumn;
        // column and pixelIndex advance together; column * 2 maps back to the full-resolution x.
        while (column < lastColumn) {
          // A true result from feed triggers a finder-ratio test on the current counts; shift
          // below then runs after every such test, whether it passed or not.
          if (rowCounter.feed(rowPixels[pixelIndex])) {
            if (finderPatternFinder.tracer != null) {
              finderPatternFinder.tracer.profiler.start("FinderPatternFinder::find() possibleFind");
            }
            int[] rowRuns = rowCounter.counts;
            if (FinderPatternFinder.isFinderRatio(rowRuns)) {
              FinderPatternFinder.Offset rowEstimate = finderPatternFinder.new Offset();
              // Position column * 2 and scale 2 convert the half-resolution runs back to
              // full-resolution pixels; offsetX is taken as the center column.
              FinderPatternFinder.computeOffset(rowRuns, column * 2, 2, rowEstimate);
              float rowCenter = rowEstimate.offsetX;
              // FloatPoint keeps the row in x and the column in y, as the reads below show.
              FinderPatternFinder.FloatPoint location = finderPatternFinder.new FloatPoint(row, rowCenter);
              boolean found;
              examine: {
                // convergeOnCenter refines the location in place; a false result rejects this hit.
                if (!finderPatternFinder.convergeOnCenter(location)) {
                  found = false;
                } else {
                  float centerRow = location.x;
                  float centerColumn = location.y;
                  // Key packs tenths of a pixel: (int)(10 * column) + ((int)(10 * row) << 16).
                  // Example: row 120.35 and column 85.27 give 1203 * 65536 + 852 = 78840660.
                  // Columns stay separate from rows only while 10 * column is below 65536.
                  if (finderPatternFinder.candidateKeys.contains(
                      Integer.valueOf((int) (10.0F * centerColumn) + ((int) (10.0F * centerRow) << 16)))) {
                    found = false;
                  } else {
                    FinderPatternFinder.GridPoint crossRuns = finderPatternFinder.new GridPoint();
                    int rowIndex = (int) (0.5F + centerRow);
                    int columnIndex = (int) (0.5F + centerColumn);
                    boolean crossOk;
                    crossCheck: {
                      // The rounded center pixel must be dark before any runs are counted.
                      if (finderPatternFinder.image.get(columnIndex, rowIndex)) {
                        // Each total starts at -1 because the center pixel is counted in the first
                        // run of both passes.
                        int[] verticalCounts = {-1, 0, 0};
                        int[] horizontalCounts = {-1, 0, 0};
                        // Count the runs up and down from the center.
                        for (int pass = 0; pass < 2; pass++) {
                          int[] runs = {0, 0, 0};
                          int step = pass == 0 ? 1 : -1;
                          int state = 0;
                          int position = rowIndex;
                          // Counts the center run, then the white ring, then the outer black ring.
                          // A pixel that ends a run is counted in that run. Reaching row 0 or the
                          // bottom edge fails the check.
                          while (state < 3) {
                            runs[state]++;
                            if ((state & 1) == 1 == finderPatternFinder.image.get(columnIndex, position)) {
                              state++;
                            }
                            position += step;
                            if (position <= 0 || position >= finderPatternFinder.image.height) {
                              crossOk = false;
                              break crossCheck;
                            }
                          }
                          // Neither ring may be longer than twice the half-center run minus one.
                          // Example: a half-center run of 6 allows rings of up to 11 pixels.
                          if (runs[0] * 2 - 1 < runs[1] || runs[0] * 2 - 1 < runs[2]) {
                            crossOk = false;
                            break crossCheck;
                          }
                          if (FinderPatternFinder.exceedsRatio(runs[1], runs[2])) {
                            crossOk = false;
                            break crossCheck;
                          }
                          // Example: passes {5, 4, 4} and {6, 4, 5} give vertical counts {10, 8,
                          // 9}, a total of 27.
                          for (int k = 0; k < 3; k++) {
                            verticalCounts[k] += runs[k];
                          }
                        }
                        // Count the runs left and right from the center.
                        for (int pass = 0; pass < 2; pass++) {
                          int[] runs = {0, 0, 0};
                          int step = pass == 0 ? 1 : -1;
                          int state = 0;
                          int position = columnIndex;
                          while (state < 3) {
                            runs[state]++;
                            if ((state & 1) == 1 == finderPatternFinder.image.get(position, rowIndex)) {
                              state++;
                            }
                            position += step;
                            if (position <= 0 || position >= finderPatternFinder.image.width) {
                              crossOk = false;
                              break crossCheck;
                            }
                          }
                          if (runs[0] * 2 - 1 < runs[1] || runs[0] * 2 - 1 < runs[2]) {
                            crossOk = false;
                            break crossCheck;
                          }
                          if (FinderPatternFinder.exceedsRatio(runs[1], runs[2])) {
                            crossOk = false;
                            break crossCheck;
                          }
                          for (int k = 0; k < 3; k++) {
                            horizontalCounts[k] += runs[k];
                          }
                        }
                        // The total vertical and horizontal extents become the pattern size passed
                        // to makePattern2.
                        crossRuns.gridY = verticalCounts[0] + verticalCounts[1] + verticalCounts[2];
                        crossRuns.gridX = horizontalCounts[0] + horizontalCounts[1] + horizontalCounts[2];
                        // Both the total extents and each matching run pair must pass
                        // exceedsRatio, so the vertical and horizontal profiles must agree.
                        if (FinderPatternFinder.exceedsRatio(verticalCounts[0] + verticalCounts[1] + verticalCounts[2],
                            horizontalCounts[0] + horizontalCounts[1] + horizontalCounts[2])) {
                          crossOk = false;
                        } else {
                          crossOk = true;
                          for (int k = 0; k < 3; k++) {
                            if (FinderPatternFinder.exceedsRatio(verticalCounts[k], horizontalCounts[k])) {
                              crossOk = false;
                              break;
                            }
                          }
                        }
                      } else {
                        crossOk = false;
                      }
                    }
                    if (!crossOk) {
                      // Records the rejected center so later rows skip it through the key check
                      // above.
                      finderPatternFinder.addKey(centerColumn, centerRow);
                      found = false;
                    } else {
                      int verticalSize = crossRuns.gridY;
                      int horizontalSize = crossRuns.gridX;
                      // makePattern2 may return null, in which case the hit is only recorded as a
                      // key.
                      Quadrilateral pattern = finderPatternFinder.makePattern2(centerRow, centerColumn,
                          verticalSize, horizontalSize);
                      if (pattern != null) {
                        finderPatternFinder.addCandidate(pattern);
                        // Slots 0 to 3 hold the four sides of the first pattern; slots 4 to 7 are
                        // filled once a second pattern is found.
                        boolean[] sideUsed = new boolean[8];
                        int[] sideScores = new int[8];
                        for (int side = 0; side < 4; side++) {
                          sideUsed[side] = false;
                          FinderPatternFinder.DarkCounter score = finderPatternFinder.new DarkCounter();
                          finderPatternFinder.countBlackSamples(pattern, side, score);
                          // A side's score is the dark-sample count from countBlackSamples; higher
                          // scores are searched first.
                          sideScores[side] = score.darkCount;
                        }
                        int sideCount = 4;
                        int remaining = 4;
                        while (remaining > 0) {
                          // Search next from the best scoring side not tried yet.
                          int bestSide = -1;
                          int bestScore = -1;
                          for (int side = 0; side < sideCount; side++) {
                            if (!sideUsed[side] && sideScores[side] > bestScore) {
                              bestScore = sideScores[side];
                              bestSide = side;
                            }
                          }
                          if (bestSide < 0) {
                            break;
                          }
                          sideUsed[bestSide] = true;
                          remaining--;
                          Quadrilateral origin;
                          // Indexes 4 and up belong to the second candidate, and bestSide % 4
                          // picks the side on that pattern.
                          if (bestSide >= 4) {
                            origin = finderPatternFinder.possibleCenters.elementAt(1);
                          } else {
                            origin = finderPatternFinder.possibleCenters.elementAt(0);
                          }
                          FinderPatternFinder.AxisPair directions = finderPatternFinder.new AxisPair();
                          FinderPatternFinder.setCornerVectors(origin, bestSide % 4, directions);
                          MutablePoint along = directions.axisStart;
                          MutablePoint across = directions.axisEnd;
                          MutablePoint originCenter = origin.center;
                          // The search segment runs from 5 to 105 times the along vector beyond
                          // the origin center.
                          MutablePoint searchStart = originCenter.plus(along.scaled(5.0F));
                          MutablePoint searchEnd = originCenter.plus(along.scaled(105.0F));
                          int x = (int) (searchStart.x + 0.5F);
                          int y = (int) (searchStart.y + 0.5F);
                          int endX = (int) (searchEnd.x + 0.5F);
                          int endY = (int) (searchEnd.y + 0.5F);
                          // The next pattern is given 1.5 times this pattern's cross-check extents
                          // as its size arguments.
                          int maxHorizontal = (int) (horizontalSize * 1.5F);
                          int maxVertical = (int) (verticalSize * 1.5F);
                          RunLengthCounter lineCounter = new RunLengthCounter();
                          MutablePoint lineOrigin = new MutablePoint(x, y);
                          MutablePoint lineVector = new MutablePoint(endX, endY).subtract(lineOrigin);
                          float lineLength = lineVector.length();
                          int dx = Math.abs(endX - x);
                          int dy = Math.abs(endY - y);
                          int stepX = x < endX ? 1 : -1;
                          int stepY = y < endY ? 1 : -1;
                          int traveled = 0;
                          // Error starts at dx - dy for a general Bresenham walk that may step
                          // both axes at once; traveled counts the steps taken.
                          int error = dx - dy;
                          Quadrilateral next = null;
                          // Walk the line away from the known pattern, looking for another one.
                          while ((x != endX || y != endY)
                              && (x >= 0 && y >= 0 && x < finderPatternFinder.image.width
                                  && y < finderPatternFinder.image.height)) {
                            if (lineCounter.feed(finderPatternFinder.image.get(x, y) ? 1 : 0)) {
                              int[] lineRuns = lineCounter.counts;
                              if (FinderPatternFinder.isFinderRatio(lineRuns)) {
                                FinderPatternFinder.Offset lineEstimate = finderPatternFinder.new Offset();
                                // Here the run positions are given in steps with scale 1, and
                                // offsetY is used as the run span in steps.
                                FinderPatternFinder.computeOffset(lineRuns, traveled, 1, lineEstimate);
                                float runSize = lineEstimate.offsetY;
                                // Converts steps to pixels, since each step moves one unit along
                                // the major axis. Example: dx = 60 and dy = 80 give 100 / 80 =
                                // 1.25 pixels per step, so a span of 28 steps becomes 35 pixels.
                                float distanceBack = (dx < dy
                                    ? (float) Math.sqrt(dx * dx + dy * dy) / dy
                                    : (float) Math.sqrt(dx * dx + dy * dy) / dx) * runSize;
                                MutablePoint candidate = new MutablePoint(x, y);
                                // Backs up by half the span along the line to approximate the
                                // center. In the example above that is 17.5 pixels.
                                candidate.subtractInPlace(lineVector.scaled(distanceBack / 2.0F / lineLength));
                                // FloatPoint takes the row first, so x and y are swapped going in
                                // and coming back. The converge result is not checked, so an
                                // unrefined point is used if it fails.
                                FinderPatternFinder.FloatPoint candidateLocation =
                                    finderPatternFinder.new FloatPoint(candidate.y, candidate.x);
                                finderPatternFinder.convergeOnCenter(candidateLocation);
                                candidate.y = candidateLocation.x;
                                candidate.x = candidateLocation.y;
                                next = finderPatternFinder.makePattern2(candidate.y, candidate.x, maxVertical,
                                    maxHorizontal);
                                if (next != null) {
                                  break;
                                }
                              }
                              lineCounter.shift();
                            }
                            int error2 = error * 2;
                            if (error2 > -dy) {
                              error -= dy;
                              x += stepX;
                            }
                            if (error2 < dx) {
                              error += dx;
                              y += stepY;
                            }
                            traveled++;
                          }
                          if (next != null) {
                            // When this is the second pattern, the first pattern's opposite side,
                            // (bestSide + 2) % 4, is marked used. Example: side 1 also retires
                            // side 3.
                            if (finderPatternFinder.possibleCenters.size() == 1) {
                              sideUsed[(bestSide + 2) % 4] = true;
                            }
                            finderPatternFinder.addCandidate(next);
                            // A third pattern ends the search through break examine, which skips
                            // the clearing below and keeps all three candidates.
                            if (finderPatternFinder.possibleCenters.size() > 2) {
                              found = true;
                              break examine;
                            }
                            MutablePoint nextDirection = next.diagonal2.normalized();
                            next.diagonal1.normalized();
                            float alongDot = nextDirection.dot(along.normalized());
                            float acrossDot = nextDirection.dot(across.normalized());
                            // alignedAcross is true when the new pattern's diagonal2 lies closer
                            // to the across axis than to the along axis.
                            boolean alignedAcross = Math.abs(alongDot) < Math.abs(acrossDot);
                            remaining += 4;
                            sideCount += 4;
                            for (int side = 0; side < 4; side++) {
                              FinderPatternFinder.DarkCounter score = finderPatternFinder.new DarkCounter();
                              finderPatternFinder.countBlackSamples(next, side, score);
                              sideScores[side + 4] = score.darkCount;
                              // Two of the new pattern's four sides are marked used in advance, so
                              // only two of the four slots added to remaining can be chosen. Once
                              // all slots are used, bestSide stays -1 and the loop exits.
                              if (!alignedAcross) {
                                sideUsed[side + 4] = (side & 1) != 0;
                              } else {
                                sideUsed[side + 4] = (side & 1) == 0;
                              }
                            }
                          }
                        }
                      }
                      // Reached when fewer than three patterns were collected from this start
                      // point; the key is recorded and the list cleared so the next hit starts
                      // fresh.
                      finderPatternFinder.addKey(centerColumn, centerRow);
                      finderPatternFinder.possibleCenters.clear();
                      found = false;
                    }
                  }
                }
              }
              // done ends the row loop at its next check. The break skips the shift and the second
              // profiler stop below.
              if (found) {
                done = true;
                if (finderPatternFinder.tracer != null) {
                  finderPatternFinder.tracer.profiler.stop("FinderPatternFinder::find() possibleFind");
                }
                break;
              }
            }
            rowCounter.shift();
            if (finderPatternFinder.tracer != null) {
              finderPatternFinder.tracer.profiler.stop("FinderPatternFinder::find() possibleFind");
            }
          }
          column++;
          pixelIndex++;
        }
      }
      if (finderPatternFinder.tracer != null) {
        finderPatternFinder.tracer.profiler.stop("FinderPatternFinder::find() big loop");
      }
      // Exactly three candidates are required; any other count raises NotFoundException.
      if (finderPatternFinder.possibleCenters.size() == 3) {
        Quadrilateral[] arg = {
          finderPatternFinder.possibleCenters.elementAt(0), finderPatternFinder.possibleCenters.elementAt(1),
          finderPatternFinder.possibleCenters.elementAt(2)
        };
        if (finderPatternFinder.possibleCenters.size() == 3) {
          float distanceAB = FinderPatternFinder.distance(arg[0], arg[1]);
          float distanceBC = FinderPatternFinder.distance(arg[1], arg[2]);
          float distanceAC = FinderPatternFinder.distance(arg[0], arg[2]);
          Quadrilateral finderPatternA2;
          Quadrilateral finderPatternB2;
          Quadrilateral finderPatternC2;
          // The pattern opposite the longest side is taken as the corner pattern A2. Example: AB =
          // 100, BC = 141 and AC = 100 make arg[0] the corner.
          if (distanceBC >= distanceAB && distanceBC >= distanceAC) {
            finderPatternA2 = arg[0];
            finderPatternB2 = arg[1];
            finderPatternC2 = arg[2];
          } else if (distanceAC >= distanceBC && distanceAC >= distanceAB) {
            finderPatternA2 = arg[1];
            finderPatternB2 = arg[0];
            finderPatternC2 = arg[2];
          } else {
            finderPatternA2 = arg[2];
            finderPatternB2 = arg[0];
            finderPatternC2 = arg[1];
          }
          // A sign test on the cross product orders B2 and C2. Example: A at (0, 0), B at (100, 0)
          // and C at (0, 100) give 100 * 100 < 0 as false, so they swap and B2 becomes (0, 100).
          if (!((finderPatternC2.center.y - finderPatternA2.center.y) * (finderPatternB2.center.x - finderPatternA2.center.x)
              < (finderPatternC2.center.x - finderPatternA2.center.x) * (finderPatternB2.center.y - finderPatternA2.center.y))) {
            Quadrilateral tmp = finderPatternB2;
            finderPatternB2 = finderPatternC2;
            finderPatternC2 = tmp;
          }
          arg[0] = finderPatternB2;
          arg[1] = finderPatternA2;
          arg[2] = finderPatternC2;
          FinderTriple triple = new FinderTriple(arg);
          finderPatternA = triple.second;
          finderPatternB = triple.third;
          finderPatternC = triple.first;
          // Cleared so an alignment pattern from an earlier call cannot survive a failed search.
          alignmentPattern = null;
          if (monitor != null) {
            monitor.profiler.stop("QR Detector::detect() finderPatternFinder");
          }
        } else {
          throw NotFoundException.getNotFoundInstance();
        }
      } else {
        throw NotFoundException.getNotFoundInstance();
      }
    } catch (NotFoundException e) {
      // Any NotFoundException from the finder stage records the reason and is rethrown as the
      // library's shared instance.
      if (monitor != null) {
        monitor.failureReason = "missing target marks";
        monitor.profiler.stop("QR Detector::detect() finderPatternFinder");
      }
      throw NotFoundException.getNotFoundInstance();
    }
    Quadrilateral topLeft = finderPatternA;
    Quadrilateral topRight = finderPatternB;
    Quadrilateral bottomLeft = finderPatternC;
    float moduleSize1 = calculateModuleSize(topLeft, topRight);
    float moduleSize2 = calculateModuleSize(topLeft, bottomLeft);
    // Module size is the mean of the estimates along the top and left arms.
    float moduleSize = (moduleSize2 + moduleSize1) / 2.0F;
    if (version.modeCount > 0) {
      // Example: modeCount 2 gives (2 - 1) * 4 + 21 = 25.
      dimension = (version.modeCount - 1) * 4 + 21;
    } else {
      // Shift binds after the addition, so this is the rounded average of the two arm lengths in
      // modules. Adding 7 accounts for the 3.5 modules between each finder center and the symbol
      // edge. Example: arms of 18.4 and 17.7 modules give (18 + 18) >> 1 = 18, then 25.
      int expectedDimension = (int) (ResultPoint.distance(topLeft, bottomLeft) / moduleSize + 0.5F)
          + (int) (ResultPoint.distance(topLeft, topRight) / moduleSize + 0.5F) >> 1;
      expectedDimension += 7;
      // Snaps to the nearest value congruent to 1 modulo 4. Example: 24 becomes 25, 26 becomes 25
      // and 27 becomes 29.
      switch (expectedDimension & 3) {
        case 0:
          expectedDimension++;
          break;
        case 1:
          break;
        case 2:
          expectedDimension--;
          break;
        case 3:
          expectedDimension += 2;
          break;
      }
      dimension = expectedDimension;
    }
    Version provisionalVersion = Version.getProvisionalVersionForDimension(dimension);
    provisionalVersion.getDimensionForVersion();
    // Unit vectors along the top edge and the left edge give each pattern a common orientation.
    MutablePoint subtractInPlace = topRight.center.subtract(topLeft.center);
    subtractInPlace.normalizeInPlace();
    MutablePoint subtractInPlace3 = bottomLeft.center.subtract(topLeft.center);
    subtractInPlace3.normalizeInPlace();
    topLeft.reorient(subtractInPlace, subtractInPlace3);
    topRight.reorient(subtractInPlace, subtractInPlace3);
    bottomLeft.reorient(subtractInPlace, subtractInPlace3);
    if (monitor != null) {
      monitor.profiler.start("QR Detector::detect() alignmentPattern");
    }
    // Each pair of points is two corners of a pattern shifted half a module along one of its
    // diagonals. The two lines through these pairs meet near the expected alignment position.
    MutablePoint pointB = topRight.diagonal2.normalized();
    pointB.scaleInPlace(topRight.moduleSize2 / 2.0F);
    MutablePoint pointC = bottomLeft.diagonal1.normalized();
    pointC.scaleInPlace(bottomLeft.moduleSize1 / 2.0F);
    MutablePoint pointA = topRight.corners[0].copy();
    pointA.addInPlace(pointB);
    MutablePoint pointC2 = topRight.corners[3].copy();
    pointC2.addInPlace(pointB);
    MutablePoint pointA2 = bottomLeft.corners[0].copy();
    pointA2.addInPlace(pointC);
    MutablePoint pointB2 = bottomLeft.corners[1].copy();
    pointB2.addInPlace(pointC);
    float intX = 0.0F;
    float intY = 0.0F;
    // Only versions with alignment centers are searched; otherwise alignmentPattern stays null.
    if (provisionalVersion.getAlignmentPatternCenters().length > 0) {
      // Intersect the line through pointA and pointC2 with the line through pointA2 and pointB2.
      boolean intersects = true;
      // Standard two-line intersection from determinants; parallel lines give a zero denominator
      // and skip the search.
      float denominator = (pointA.x - pointC2.x) * (pointA2.y - pointB2.y) - (pointA.y - pointC2.y) * (pointA2.x - pointB2.x);
      if (denominator == 0.0) {
        intersects = false;
      } else {
        float cross1 = pointA.x * pointC2.y - pointA.y * pointC2.x;
        float cross2 = pointA2.x * pointB2.y - pointA2.y * pointB2.x;
        intX = ((pointA2.x - pointB2.x) * cross1 - (pointA.x - pointC2.x) * cross2) / denominator;
        intY = (cross1 * (pointA2.y - pointB2.y) - cross2 * (pointA.y - pointC2.y)) / denominator;
      }
      if (intersects) {
        // Each direction is scaled to the module size of the pattern it came from, so the vectors
        // measure one module.
        MutablePoint topRightEdge = pointB2.copy();
        topRightEdge.subtractInPlace(pointA2);
        topRightEdge.normalizeInPlace();
        topRightEdge.scaleInPlace(topRight.moduleSize2);

        MutablePoint bottomLeftEdge = pointC2.copy();
        bottomLeftEdge.subtractInPlace(pointA);
        bottomLeftEdge.normalizeInPlace();
        bottomLeftEdge.scaleInPlace(bottomLeft.moduleSize1);

        CandidatePattern candidateFinderPattern =
          new CandidatePattern(image, intX, intY, topRightEdge, bottomLeftEdge, monitor);
        EstimatedPoint estimate = null;

        // The base search line spans 3 times pointA on each side of the intersection.
        MutablePoint v2 = new MutablePoint(candidateFinderPattern.posX, candidateFinderPattern.posY);
        MutablePoint searchLineStart = v2.copy();
        MutablePoint searchOffset = candidateFinderPattern.pointA.scaled(3.0f);
        searchLineStart.subtractInPlace(searchOffset);
        MutablePoint searchLineEnd = v2.copy();
        searchLineEnd.addInPlace(searchOffset);

        candidateFinderPattern.centerX = candidateFinderPattern.pointA.magnitude();
        candidateFinderPattern.centerY = candidateFinderPattern.pointB.magnitude();

        for (int attempt = 0; attempt < 8; ++attempt) {
          MutablePoint p1, p2;
          if (attempt > 0) {
            // Shift the search line sideways, alternating between both sides.
            float dy = (attempt % 2 == 0 ? 1.0f : -1.0f) * ((attempt - 1) / 2) / 2.0f;
            MutablePoint v4 = candidateFinderPattern.pointB.scaled(dy);
            p1 = searchLineStart.copy();
            p1.addInPlace(v4);
            p2 = searchLineEnd.copy();
            p2.addInPlace(v4);
          } else {
            p1 = searchLineStart.copy();
            p2 = searchLineEnd.copy();
          }
          // Endpoints are rounded to the nearest pixel.
          int x1 = (int) (p1.x + 0.5f);
          int y1 = (int) (p1.y + 0.5);
          int x2 = (int) (p2.x + 0.5f);
          int y2 = (int) (p2.y + 0.5f);

          RunCounts counts = new RunCounts();

          MutablePoint lineStart = new MutablePoint(x1, y1);
          MutablePoint targetPoint = new MutablePoint(x2, y2);
          MutablePoint lineDelta = targetPoint.subtract(lineStart);
          float lineLength = lineDelta.length();
          int dxF = Math.abs(x2 - x1);
          int dyF = Math.abs(y2 - y1);

          // estimate stays null unless a pattern is accepted; leaving the image or reaching the
          // line end falls through to null.
          search: {
            if (dxF != 0 || dyF != 0) {
              int xStep = (x1 < x2) ? 1 : -1;
              int yStep = (y1 < y2) ? 1 : -1;
              int error = dxF - dyF;

              int linearTally = 0;

              while (x1 != x2 || y1 != y2) {
                if (x1 < 0 || y1 < 0 || x1 >= candidateFinderPattern.image.width ||
                                       y1 >= candidateFinderPattern.image.height) {
                  estimate = null;
                  break search;
                }

                // counts.total indexes the current run (white, black, white). A black pixel while
                // in the second white run completes the window.
                boolean isDone;
                if (!candidateFinderPattern.image.get(x1, y1)) {
                  if ((counts.total & 1) == 1) {
                    ++counts.total;
                  }
                  ++counts.counts[counts.total];
                  isDone = false;
                } else if ((counts.total & 1) == 0) {
                  if (counts.total == 2) {
                    isDone = true;
                  } else {
                    ++counts.total;
                    ++counts.counts[counts.total];
                    isDone = false;
                  }
                } else {
                  ++counts.counts[counts.total];
                  isDone = false;
                }

                if (isDone) {
                  int[] vCounts = counts.counts;

                  if (CandidatePattern.isPattern(vCounts)) {
                    CandidatePattern.Spread spread = candidateFinderPattern.new Spread();
                    // The spread is measured in steps along the line, and top2 converts steps to
                    // pixels.
                    CandidatePattern.centerFromCounts(vCounts, linearTally, spread);

                    float top = spread.spread;
                    float top2;
                    if (dxF < dyF) {
                      top2 = (float) Math.sqrt(dxF * dxF + dyF * dyF) / dyF;
                    } else {
                      top2 = (float) Math.sqrt(dxF * dxF + dyF * dyF) / dxF;
                    }
                    float top3 = top * top2;

                    MutablePoint lineStart3 = new MutablePoint(x1, y1);
                    // Backs up half the pattern span plus one step from the current pixel to
                    // approximate the center. Example: top3 = 15 and top2 = 1.0 give 8.5 pixels.
                    lineStart3.subtractInPlace(lineDelta.scaled((top3 / 2.0F + top2) / lineLength));

                    // Now repeatedly converge on the center.
                    CandidatePattern.Vertex center = candidateFinderPattern.new Vertex();
                    // Vertex keeps the row in xCoord and the column in yCoord.
                    center.xCoord = lineStart3.y;
                    center.yCoord = lineStart3.x;

                    // Up to three refinement rounds; a failed round stops early and keeps the last
                    // good center.
                    for (int bj = 0; bj < 3; ++bj) {
                      CandidatePattern.Corner nc = candidateFinderPattern.new Corner();

                      int probeY = (int) (center.xCoord + 0.5F);
                      int probeX = (int) (center.yCoord + 0.5F);

                      boolean success;
                      converge: {
                        // Requires a dark probe, then walks up and down to the first white pixels
                        // and takes their midpoint as the new row. It then does the same left and
                        // right on that row for the column. Example: dark rows 98 to 104 give
                        // white at 97 and 105, so the new row is 101. Hitting row or column 0 or
                        // the far edge fails.
                        if (candidateFinderPattern.image.get(probeX, probeY)) {
                          int lowY = probeY;
                          do {
                            if (!candidateFinderPattern.image.get(probeX, lowY)) {
                              do {
                                if (!candidateFinderPattern.image.get(probeX, probeY)) {
                                  nc.xCoord = (lowY + probeY) / 2.0F;
                                  if (!candidateFinderPattern.image.get(probeX, (int) nc.xCoord)) {
                                    success = false;
                                    break converge;
                                  }
                                  int lowX = probeX;
                                  do {
                                    if (!candidateFinderPattern.image.get(lowX, (int) nc.xCoord)) {
                                      do {
                                        if (!candidateFinderPattern.image.get(probeX, (int) nc.xCoord)) {
                                          nc.yCoord = (lowX + probeX) / 2.0F;
                                          success = true;
                                          break converge;
                                        }
                                        probeX++;
                                      } while (probeX < candidateFinderPattern.image.width);
                                      success = false;
                                      break converge;
                                    }
                                  } while (--lowX > 0);
                                  success = false;
                                  break converge;
                                }
                                probeY++;
                              } while (probeY < candidateFinderPattern.image.height);
                              success = false;
                              break converge;
                            }
                          } while (--lowY > 0);
                          success = false;
                        } else {
                          success = false;
                        }
                      }

                      if (!success) {
                        break;
                      }
                      center.xCoord = nc.xCoord;
                      center.yCoord = nc.yCoord;
                    } // Convergence

                    lineStart3.y = center.xCoord;
                    lineStart3.x = center.yCoord;

                    // Now check in the perpendicular direction.
                    RunCounts counts2 = new RunCounts();

                    // The perpendicular direction is passed to scanLine as fixed-point integers
                    // scaled by 1000, with separate step signs.
                    MutablePoint perpendicular = candidateFinderPattern.pointB.normalized();
                    int fScaleFactor = 1000;
                    int dx2 = (int) (perpendicular.x * fScaleFactor);
                    int dy2 = (int) (perpendicular.y * fScaleFactor);
                    int dxX = candidateFinderPattern.pointB.x > 0.f ? 1 : -1;
                    int dyX = candidateFinderPattern.pointB.y > 0.f ? 1 : -1;
                    int[] cx2c = new int[2];
                    int fPerpLineLengthHalf = (int) top3;

                    if (candidateFinderPattern.scanLine((int) lineStart3.x, (int) lineStart3.y,
                                                        dx2, dy2, dxX, dyX, cx2c, fPerpLineLengthHalf)) {
                      // The two scans run in opposite directions. The center run from both is
                      // summed minus one for the shared pixel, and each outer run fills one end.
                      counts2.counts[1] = cx2c[0];
                      counts2.counts[0] = cx2c[1];

                      if (candidateFinderPattern.scanLine((int) lineStart3.x, (int) lineStart3.y, dx2, dy2,
                                                          -dxX, -dyX, cx2c, fPerpLineLengthHalf)) {
                        counts2.counts[1] += cx2c[0] - 1;
                        counts2.counts[2] = cx2c[1];

                        int[] cx2tb = counts2.counts;
                        if (CandidatePattern.isPattern(cx2tb)) {
                          CandidatePattern.Spread spread2 = candidateFinderPattern.new Spread();
                          CandidatePattern.centerFromCounts(cx2tb, 1000, spread2);
                          // The perpendicular span is converted with the same pixels-per-step
                          // factor as the main line.
                          float size = spread2.spread * top2;

                          float lineSizeFloat = top3 / 3.0f;
                          float sizeFloat = size / 3.0f;

                          // Rejects the candidate when the two module estimates differ by more
                          // than 40 percent. Example: 5.0 and 4.0 give 0.2, which is accepted.
                          float lineSizeRatio = Math.abs(lineSizeFloat - sizeFloat) / Math.max(lineSizeFloat, sizeFloat);

                          if (!(lineSizeRatio > 0.4f)) {
                            // Count black pixels on the border of a 5 by 5 module grid around the center.
                            MutablePoint n13 = candidateFinderPattern.pointA.normalized();
                            MutablePoint n14 = candidateFinderPattern.pointB.normalized();
                            int totalScore = 0;

                            // The ring of a 5 by 5 grid has 16 cells; more than 0.8 of them means
                            // at least 13 must be dark.
                            for (int row = -2; row <= 2; ++row) {
                              for (int col = -2; col <= 2; ++col) {
                                if (row == -2 || row == 2 || col == -2 || col == 2) {
                                  MutablePoint n16 = lineStart3.copy();
                                  MutablePoint n17 = n13.scaled(row * lineSizeFloat);
                                  MutablePoint n18 = n14.scaled(col * sizeFloat);
                                  n16.addInPlace(n17);
                                  n16.addInPlace(n18);
                                  if (candidateFinderPattern.image.get((int) n16.x, (int) n16.y)) {
                                    totalScore++;
                                  }
                                }
                              }
                            }

                            if (totalScore / 16.0F > 0.8F) {
                              estimate = new EstimatedPoint(lineStart3.x, lineStart3.y, top3 / 3.0F, size / 3.0F);
                              break search;
                            }
                          }
                        }
                      }
                    }
                  } // Ratios ok

                  // Keeps the last white run as the new first run and counts the current black
                  // pixel, so the next window overlaps this one.
                  counts.counts[0] = counts.counts[2];
                  counts.counts[1] = 1;
                  counts.counts[2] = 0;
                  counts.total = 1;
                } // isDone

                int error2 = error * 2;

                if (error2 > -dyF) {
                  error -= dyF;
                  x1 += xStep;
                }

                if (error2 < dxF) {
                  error += dxF;
                  y1 += yStep;
                }

                ++linearTally;
              } // while
            }
            estimate = null;
          }

          // The first accepted estimate ends all attempts.
          if (estimate != null) {
            break;
          }
        }
        alignmentPattern = estimate;
      }
    }
    if (monitor != null) {
      monitor.profiler.stop("QR Detector::detect() alignmentPattern");
    }

    if (monitor != null) {
      monitor.profiler.start("QR Detector::detect() transform/SampleGrid");
    }

    ResultPoint topLeft2 = finderPatternA;
    ResultPoint topRight2 = finderPatternB;
    ResultPoint bottomLeft2 = finderPatternC;
    ResultPoint alignmentPattern2 = alignmentPattern;
    // Finder centers lie 3.5 modules in from each edge. Example: dimension 25 gives 21.5, and an
    // alignment center at 18.5.
    float dimension2 = dimension - 3.5F;
    float qrModuleAlignmentDimension;
    float alignmentPatternX;
    float alignmentPatternY;

    if (alignmentPattern2 != null) {
      alignmentPatternX = alignmentPattern2.getX();
      alignmentPatternY = alignmentPattern2.getY();
      qrModuleAlignmentDimension = dimension2 - 3.0F;
    } else {
      // Don't have an alignment pattern, just make up the bottom-right point
      alignmentPatternX = topRight2.getX() - topLeft2.getX() + bottomLeft2.getX();
      alignmentPatternY = topRight2.getY() - topLeft2.getY() + bottomLeft2.getY();
      qrModuleAlignmentDimension = dimension2;
    }

    // Maps module coordinates for top-left, top-right, bottom-right and bottom-left to their image
    // points in the same order.
    PerspectiveTransform createTransform = PerspectiveTransform.quadrilateralToQuadrilateral(3.5F, 3.5F, dimension2, 3.5F,
        qrModuleAlignmentDimension, qrModuleAlignmentDimension,
        3.5F, dimension2, topLeft2.getX(), topLeft2.getY(), topRight2.getX(),
        topRight2.getY(), alignmentPatternX, alignmentPatternY,
        bottomLeft2.getX(), bottomLeft2.getY());
    BitMatrix sampleGrid = image;
    int fDimensionTmp = dimension;
    GridSampler sampler = GridSampler.getInstance();
    // Any NotFoundException from sampling propagates directly and sets no failure reason, since it
    // is outside the try block.
    BitMatrix qrImage = sampler.sampleGrid(sampleGrid, fDimensionTmp, fDimensionTmp, createTransform);
    // Points are listed bottom-left, top-left, top-right, then the alignment pattern when one was
    // found.
    ResultPoint[] resultPoints =
        alignmentPattern == null ? new ResultPoint[] {finderPatternC, finderPatternA, finderPatternB}
            : new ResultPoint[] {finderPatternC, finderPatternA, finderPatternB, alignmentPattern};

    if (monitor != null) {
      monitor.profiler.stop("QR Detector::detect() transform/SampleGrid");
    }

    if (monitor != null) {
      monitor.profiler.start("QR Detector::detect() DetectorResult");
    }

    DetectorResult detectorResult = new DetectorResult(qrImage, resultPoints);

    if (monitor != null) {
      monitor.profiler.stop("QR Detector::detect() DetectorResult");
    }

    return detectorResult;
  }
}
