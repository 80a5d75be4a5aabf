/*
 * Finds and checks a four-cornered pattern in a BitMatrix around a rough center point.
 * makePattern2 is the main path. From a black start pixel it walks to the end of the black run in
 * each axis direction and samples sideways from points on those walks until the fourth color
 * change. It turns the samples into Sobel gradients of edgeWeight values, votes their angles into
 * a histogram and keeps up to four dominant directions, whose edge lines are intersected into
 * corners, refined by line fits, built into a Quadrilateral and tested by passesCrossCheck against
 * black, white and black rings. convergeOnCenter separately pulls a point to the midpoints of the
 * black runs through it, and the remaining helpers test run-length ratios, count dark samples
 * along a corner axis and record candidates in possibleCenters and candidateKeys. Small inner
 * holder classes carry results between these methods.
 */
package com.google.qrfinder;

import com.google.zxing.DebugTracer;
import com.google.zxing.DecodeHints;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.qr.reader.MutablePoint;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public final class FinderPatternFinder
{
  final BitMatrix image;
  /**
   * Quadrilaterals appended by addCandidate in call order; nothing here removes or deduplicates
   * them.
   */
  final Vector<Quadrilateral> possibleCenters;
  private final ResultPointCallback callback;
  /**
   * Cells of the square ring at distance 1 from the center, as (steps along diagonal2, steps along
   * diagonal1) pairs for hasOffsetPattern; offsets16 and offsets24 are the rings at distances 2
   * and 3, listed in the same turning order.
   */
  int[][] offsets8 = { {-1, 1}, {0, 1}, {1, 1}, {1, 0}, {1, -1}, {0, -1}, {-1, -1}, {-1, 0} };
  int[][] offsets16 = { {-2, 2}, {-1, 2}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {2, -1}, {2, -2}, {1, -2}, {0, -2}, {-1, -2}, {-2, -2}, {-2, -1}, {-2, 0}, {-2, 1} };
  int[][] offsets24 = { {-3, 3}, {-2, 3}, {-1, 3}, {0, 3}, {1, 3}, {2, 3}, {3, 3}, {3, 2}, {3, 1}, {3, 0}, {3, -1}, {3, -2}, {3, -3}, {2, -3}, {1, -3}, {0, -3}, {-1, -3}, {-2, -3}, {-3, -3}, {-3, -2}, {-3, -1}, {-3, 0}, {-3, 1}, {-3, 2} };
  /**
   * The eight pixel neighbours, paired by index with the weights in diagOffsets.
   */
  int[][] neighbors8 = { {-1, -1}, {0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0} };
  int[][] quadOffsets = { {0, 0}, {2, 1}, {-1, 2}, {1, 3} };
  /**
   * Together with neighbors8 this forms the two Sobel kernels: entry d holds the x and y weights
   * for neighbour d, so neighbour (1,0) gets x weight 2 and (1,1) gets 1, and the center pixel has
   * no weight.
   */
  int[][] diagOffsets = { {-1, -1}, {0, -2}, {1, -1}, {2, 0}, {1, 1}, {0, 2}, {-1, 1}, {-2, 0} };
  /**
   * Unit steps along +x, +y, -x and -y; indices (q + 1) % 4 and (q + 3) % 4 are the two directions
   * perpendicular to direction q.
   */
  int[][] crossOffsets = { {1, 0}, {0, 1}, {-1, 0}, {0, -1} };
  static float scaleFactor = 2.0F;
  static float angleTolerance = 0.08726647F;
  final int zeroState = 0;
  final int oneState = 1;
  final int twoState = 2;
  final int threeState = 3;
  private final int[] stateCount;
  private DecodeHints hints;
  DebugTracer tracer;
  /**
   * Packed coordinate keys added by addKey; being a set, a repeated key is stored once.
   */
  Set<Integer> candidateKeys;

  public FinderPatternFinder(BitMatrix image, DecodeHints hints, DebugTracer tracer, ResultPointCallback callback)
  {
    this.image = image;
    this.possibleCenters = new Vector<>();
    this.stateCount = new int[5];
    this.callback = callback;

    this.hints = hints;
    this.tracer = tracer;
    this.candidateKeys = new HashSet<>();
  }

  /**
   * Derives two distances from five run lengths scaled by end: offsetY is the total run length,
   * and offsetX steps back from skip past the last two runs and half of the middle one. With
   * counts {1,1,3,1,1}, skip 20 and end 2, offsetY = 7*2 = 14 and offsetX = 20 - 2*2 - 6/2 = 13.
   */
  static void computeOffset(int[] stateCount, int skip, int end, Offset offset)
  {
    offset.offsetY = ((stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4]) * end);

    offset.offsetX = (skip - (stateCount[4] + stateCount[3]) * end - stateCount[2] * end / 2.0F);
  }

  /**
   * Tests five run lengths against a 1:1:3:1:1 split of their total, each allowed 0.8 of the unit
   * size (2.4 for the middle run); a zero run fails at once. {2,2,6,2,2} gives unit 2 and passes
   * exactly; {1,5,3,1,1} gives unit 11/7 ≈ 1.57 and tolerance ≈ 1.26, and the second run is off by
   * 3.43, so it fails.
   */
  static boolean isFinderRatio(int[] stateCount)
  {
    int totalModuleSize = 0;
    for (int i = 0; i < 5; ++i) {
      int count = stateCount[i];
      if (count == 0) {
        return false;
      }
      totalModuleSize += count;
    }
    float moduleSize = totalModuleSize / 7.0F;
    float separation = moduleSize * 0.8F;
    return (Math.abs(moduleSize - stateCount[0]) < separation) && 
      (Math.abs(moduleSize - stateCount[1]) < separation) && 
      (Math.abs(3.0F * moduleSize - stateCount[2]) < 3.0F * separation) && 
      (Math.abs(moduleSize - stateCount[3]) < separation) && 
      (Math.abs(moduleSize - stateCount[4]) < separation);
  }

  /**
   * Samples the offset cells from quad.center, moving offsets[i][0] units of moduleSize2 along the
   * normalized diagonal2 and offsets[i][1] units of moduleSize1 along the normalized diagonal1,
   * rounded to the nearest pixel. It returns false as soon as more than errors samples differ from
   * state, so errors is the number of mismatches allowed. Only the first steps entries of offsets
   * are read.
   */
  private boolean hasOffsetPattern(Quadrilateral quad, int[][] offsets, int steps, boolean state, int errors)
  {
    MutablePoint center = quad.center;

    MutablePoint dirY = quad.diagonal2.normalized();
    MutablePoint dirX = quad.diagonal1.normalized();

    float sy = quad.moduleSize2;
    float sx = quad.moduleSize1;

    int errorCount = 0;
    for (int i = 0; i < steps; ++i) {
      // A fresh copy per cell keeps quad.center unchanged between samples.
      MutablePoint c = center.copy();
      c.x += dirY.x * sy * offsets[i][0];
      c.x += dirX.x * sx * offsets[i][1];
      c.y += dirY.y * sy * offsets[i][0];
      c.y += dirX.y * sx * offsets[i][1];

      boolean isBlack = this.image.get((int)(c.x + 0.5F), (int)(c.y + 0.5F));

      if (isBlack != state)
        if (++errorCount > errors) {
          return false;
        }
    }
    return true;
  }

  /**
   * Requires a black center, then the distance 1 ring mostly black (at most 2 misses of 8), the
   * distance 2 ring mostly white (at most 4 of 16) and the distance 3 ring mostly black (at most 6
   * of 24); the rings are tried in that order and the first failure returns.
   */
  private boolean passesCrossCheck(Quadrilateral quad) {
    MutablePoint center = quad.center;

    boolean center8 = this.image.get((int)(center.x + 0.5F), (int)(center.y + 0.5F));
    if (!center8) {
      return false;
    }

    boolean border8 = hasOffsetPattern(quad, this.offsets8, this.offsets8.length, true, 2);
    if (!border8) {
      return false;
    }
    boolean border16 = hasOffsetPattern(quad, this.offsets16, this.offsets16.length, false, this.offsets16.length / 4);
    if (!border16) {
      return false;
    }
    boolean border24 = hasOffsetPattern(quad, this.offsets24, this.offsets24.length, true, this.offsets24.length / 4);

    return border24;
  }

  /**
   * Intersects the line through (x1, y1) with direction (vx1, vy1) and the line through (x2, y2)
   * with direction (vx2, vy2), using the two-point determinant form on each point and that point
   * plus its direction. The denominator equals vx1*vy2 - vy1*vx2, so parallel or zero directions
   * return false and leave intersection unchanged. Example: (0,0) along (1,0) and (2,-1) along
   * (0,1) give c12 = 0, c34 = 2, denominator 1 and the point (2,0).
   */
  private static boolean lineIntersection(float x1, float y1, float vx1, float vy1, float x2, float y2, float vx2, float vy2, Intersection intersection)
  {
    float p1 = x1 + vx1;
    float p2 = y1 + vy1;
    float p3 = x2 + vx2;
    float p4 = y2 + vy2;

    float c12 = x1 * (y1 + vy1) - y1 * (x1 + vx1);
    float c34 = x2 * (y2 + vy2) - y2 * (x2 + vx2);

    float ax = x1 - p1;
    float ay = y1 - p2;
    float bx = x2 - p3;
    float by = y2 - p4;

    float denominator = ax * by - ay * bx;

    if (denominator == 0.0F) {
      return false;
    }

    intersection.intersectX = (c12 * bx - ax * c34) / denominator;

    intersection.intersectY = (c12 * by - ay * c34) / denominator;

    return true;
  }

  /**
   * Builds a Quadrilateral from edge samples around the rounded center and returns it only if it
   * is reversible and passes passesCrossCheck; a failed stage yields null. The larger of skip and
   * end bounds the walks, the sideways searches and how far a corner may lie from the start. Every
   * point built here stores the value passed first to image.get in its x field, so the corner
   * tests compare x with startY and with image.height.
   */
  final Quadrilateral makePattern2(float centerX, float centerY, int skip, int end)
  {
    if (this.tracer != null) {
      this.tracer.log.enter("FinderPatternFinder::makePattern()");
    }

    int startX = (int)(0.5F + centerX);
    int startY = (int)(0.5F + centerY);

    Quadrilateral quad = null;

    // Same factor as maxCellDiff below (1.4142 * 1.2 = 1.69704); corners farther than this from
    // the start pixel are rejected.
    int outerRadius = (int)(0.5F + 1.69704F * Math.max(skip, end));

    EdgeTrace canny = new EdgeTrace();

    GradientSamples grad = new GradientSamples();

    // Set only when the trace block finishes all four walks; each break trace leaves it false and
    // skips the estimate block.
    boolean ok = false;

    // collect edge samples around the center along the four axis directions
    trace:
    {
      if (!this.image.get(startY, startX)) {
        break trace;
      }

      int maxCell = skip > end ? skip : end;

      // Longest run or sideways search allowed: for skip 10 and end 6, maxCell is 10 and
      // maxCellDiff = (int)(0.5 + 16.97) = 17.
      int maxCellDiff = (int)(0.5F + 1.4142F * maxCell * 1.2F);

      for (int quadrant = 0; quadrant < 4; ++quadrant)
      {
        int x = startX;
        int y = startY;

        // walk away from the center until the first white pixel
        while (true) {
          int nextX = x + this.crossOffsets[quadrant][0];
          int nextY = y + this.crossOffsets[quadrant][1];

          // Reaching row or column 0 or the far border abandons the whole trace, not just this
          // direction.
          if ((nextX <= 0) || (nextY <= 0) || (nextX >= this.image.width) || (nextY >= this.image.height)) {
            break trace;
          }

          int diffX = Math.abs(nextX - startX);
          int diffY = Math.abs(nextY - startY);
          // A black run that reaches maxCellDiff pixels from the start also abandons the trace.
          if ((diffX >= maxCellDiff) || (diffY >= maxCellDiff)) {
            break trace;
          }

          if (!this.image.get(nextY, nextX)) {
            break;
          }
          x = nextX;
          y = nextY;
        }

        // d is the run length to the last black pixel; longer runs are sampled more sparsely, so d
        // = 20 gives sgap 4 and a sideways search at every fourth step.
        int d = Math.max(Math.abs(startX - x), Math.abs(startY - y));

        int sgap = 1;
        if (d > 32)
          sgap = 8;
        else if (d > 16)
          sgap = 4;
        else if (d > 8) {
          sgap = 2;
        }

        int cx = startX;
        int cy = startY;

        int c = 0;
        do
        {
          ++c;
          // c is incremented before the test, so the sample point is the position reached after c
          // - 1 steps.
          if (c % sgap == 0)
          {
            for (int side = 0; side < 2; ++side)
            {
              // For quadrant q this picks crossOffsets (q + 1) % 4 and (q + 3) % 4, the two
              // directions perpendicular to the walk; step stores them as (y, x), so step[1] moves
              // tx and step[0] moves ty.
              int direction = (quadrant + 1 + 2 * side) % 4;
              int[] step = { this.crossOffsets[direction][1], this.crossOffsets[direction][0] };

              // step sideways until the fourth color change
              Cursor cursor = new Cursor();
              int width = this.image.width;
              int height = this.image.height;
              int tx = cx;
              int ty = cy;
              int transitions = 0;
              boolean found = false;
              for (int n = 0; n < maxCellDiff; ++n) {
                tx += step[1];
                ty += step[0];
                if ((tx >= width) || (tx < 0) || (ty >= height) || (ty < 0)) {
                  break;
                }
                boolean black = this.image.get(ty, tx);
                // Counts alternations: an even count is bumped by a black pixel and an odd count
                // by a white one. Starting inside black, the first black pixel makes 1, then white
                // makes 2, black 3, and the next white makes 4.
                if (((!black) && ((transitions & 1) != 0)) || ((black) && ((transitions & 1) == 0))) {
                  ++transitions;
                }
                // At the fourth change the cursor takes the pixel just before it, the last black
                // pixel of the black band after the first white gap.
                if (transitions == 4) {
                  cursor.endX = tx - step[1];
                  cursor.endY = ty - step[0];
                  found = true;
                  break;
                }
              }

              // No fourth change within maxCellDiff pixels, or running off the image, abandons the
              // trace.
              if (!found) {
                break trace;
              }

              int sx = cursor.endX;
              int sy = cursor.endY;

              // A sample that lands back on the start pixel is not recorded.
              if ((sx != startX) || (sy != startY))
              {
                // xs, ys and points each gain one entry per recorded sample, so index i refers to
                // the same sample in all three and in the gradient lists built later.
                canny.ys.add(Integer.valueOf(sx));
                canny.xs.add(Integer.valueOf(sy));

                int sx2 = sx + step[1];
                int sy2 = sy + step[0];

                if ((sx2 <= 0) || (sy2 <= 0) || (sx2 >= this.image.width) || (sy2 >= this.image.height))
                {
                  break trace;
                }

                // A is the edgeWeight at the sample, B at the next pixel outward and C the
                // half-block level from cornerWeight; the edge is placed where the weight would
                // reach C. With A = 3, B = 7 and C = 4, t = 1/4, a quarter of the way to the outer
                // pixel.
                int A = edgeWeight(this.image, sy, sx);
                int B = edgeWeight(this.image, sy2, sx2);

                int C = cornerWeight(this.image, sy, sx);

                // interpolate the edge position between the two samples
                if ((A < B) && (A <= C)) {
                  float t = (float)(C - A) / (B - A);
                  MutablePoint v = new MutablePoint(sy + (sy2 - sy) * t, sx + (sx2 - sx) * t);

                  canny.points.add(v);
                }
                else {
                  MutablePoint v = new MutablePoint(sy, sx);
                  canny.points.add(v);
                }
              }
            }
          }

          cx += this.crossOffsets[quadrant][0];
          cy += this.crossOffsets[quadrant][1];
        }
        while ((cx != x) || (cy != y));
      }

      ok = true;
    }

    estimate:
    {
      if (!ok) {
        break estimate;
      }

      Vector<Integer> xsx = canny.xs;
      Vector<Integer> ysy = canny.ys;

      // Sobel gradient of the edgeWeight field at each recorded sample, using the integer
      // coordinates in xs and ys; the sums stay integers.
      for (int i = 0; i < xsx.size(); ++i) {
        int xy = 0;
        int yx = 0;
        for (int d = 0; d < 8; ++d) {
          int nx = xsx.elementAt(i).intValue() + this.neighbors8[d][0];
          int ny = ysy.elementAt(i).intValue() + this.neighbors8[d][1];
          int e = edgeWeight(this.image, nx, ny);
          xy += e * this.diagOffsets[d][0];
          yx += e * this.diagOffsets[d][1];
        }
        grad.gradientX.add(Integer.valueOf(xy));
        grad.gradientY.add(Integer.valueOf(yx));
      }

      // histogram of the gradient directions, remembering the strongest sample per bin
      AngleAccumulator accum = new AngleAccumulator((byte)0);
      int size = grad.gradientX.size();
      float[] angles = new float[size];

      for (int i = 0; i < grad.gradientX.size(); ++i) {
        // The resulting theta is atan2(gradient y, gradient x), within [-π, π].
        float y = grad.gradientX.elementAt(i).intValue();
        float x = grad.gradientY.elementAt(i).intValue();

        float theta = (float)Math.atan2(x, y);

        float length_sq = x * x + y * y;

        int xpos = (int)canny.points.elementAt(i).x;
        int ypos = (int)canny.points.elementAt(i).y;

        float wrapped;
        if (theta < -3.1415927F)
          wrapped = 6.2831855F + theta;
        else
          wrapped = theta;
        if (wrapped > 3.1415927F) {
          wrapped -= 6.2831855F;
        }
        // Maps the angle onto angleCount bins: with N bins, θ = 0 lands in bin N/2, and θ = π
        // gives N, which is clamped to bin N - 1.
        int angleIndex = Math.max(0, (int)((3.1415927F + wrapped) / 6.2831855F * accum.angleCount));
        angleIndex = Math.min(accum.angleCount - 1, angleIndex);

        accum.votes[angleIndex] += 1;
        // A bin replaces its stored sample when this squared gradient is larger than the stored
        // estimate, keeping the position, the angle in score and the sample index in count.
        if (length_sq > accum.peaks[angleIndex].estimate) {
          accum.peaks[angleIndex].estimate = length_sq;
          accum.peaks[angleIndex].xPos = xpos;
          accum.peaks[angleIndex].yPos = ypos;
          accum.peaks[angleIndex].score = wrapped;
          accum.peaks[angleIndex].count = i;
        }
        // The raw angle of every sample is kept for the matching steps after the histogram.
        angles[i] = theta;
      }

      PeakList peaks = new PeakList();

      // Symmetric five-tap kernel applied around the circle, so bins 0 and angleCount - 1 are
      // neighbours. Four votes in bin 5 alone give smoothed values 4 at bin 5, 2 at bins 4 and 6,
      // and 0.64 at bins 3 and 7.
      float[] hslaps = { 0.16F, 0.5F, 1.0F, 0.5F, 0.16F };
      float[] hotspot = new float[accum.angleCount];

      // smooth the histogram with a small circular kernel
      for (int i = 0; i < accum.angleCount; ++i) {
        float nes = 0.0F;
        for (int k = 0; k < 5; ++k)
        {
          int angleIndex = (i + k - 2 + accum.angleCount) % accum.angleCount;

          nes += accum.votes[angleIndex] * hslaps[k];
        }

        hotspot[i] = nes;
      }

      Vector hotspots = new Vector<>();
      for (int i = 0; i < accum.angleCount; ++i) {
        float a = hotspot[i];
        float b = hotspot[((i - 1 + accum.angleCount) % accum.angleCount)];
        float c = hotspot[((i + 1) % accum.angleCount)];
        // A bin is a maximum if it is positive and above both neighbours, or sits on a flat top
        // two bins wide; in that case both bins of the pair qualify, and the merge below reduces
        // them to one.
        if ((a > 0.0F) && (a > b) && (a > c)) {
          hotspots.add(new ScoredIndex(i, a));
        } else {
          float c2 = hotspot[((i + 2) % accum.angleCount)];
          float b2 = hotspot[((accum.angleCount + i - 2) % accum.angleCount)];
          if ((a > 0.0F) && (((a == c) && (a >= b) && (c >= c2)) || ((a == b) && (a >= c) && (b >= b2))))
          {
            hotspots.add(new ScoredIndex(i, a));
          }
        }
      }

      // merge maxima that lie too close to each other
      boolean changed = true;
      // Neighbouring maxima, taken in list order with wrap-around, that are closer than
      // AngleAccumulator.quarterPi are reduced to the larger one (a tie drops the second). The
      // scan restarts after every removal until nothing changes.
      while ((hotspots.size() > 1) && (changed)) {
        changed = false;

        for (int i = 0; i < hotspots.size(); ++i) {
          ScoredIndex a = (ScoredIndex)hotspots.elementAt(i);
          ScoredIndex b = (ScoredIndex)hotspots.elementAt((i + 1) % hotspots.size());

          // Converts the bin difference to radians, so with N bins, bins 10 and 11 are 2π/N apart;
          // a negative value from the last-to-first pair is wrapped by adding 2π.
          float ang = (float)(b.index - a.index) / accum.angleCount * 2.0F * 3.1415927F;

          if (ang < 0.0F)
            ang += 6.2831855F;
          if (ang < AngleAccumulator.quarterPi) {
            if (b.value > a.value)
              hotspots.removeElementAt(i);
            else {
              hotspots.removeElementAt((i + 1) % hotspots.size());
            }

            changed = true;
            break;
          }
        }
      }
      // Sorted by ScoredIndex's natural order and reversed, after which the first four are kept.
      Collections.sort(hotspots);
      Collections.reverse(hotspots);

      Vector bestPeaks = new Vector<>();
      for (int i = 0; (i < hotspots.size()) && (i < 4); ++i) {
        bestPeaks.add(hotspots.elementAt(i));
      }

      // The kept maxima are reordered with ScoredIndex.byIndex; the corner step below intersects
      // peak i with peak (i + 1) % 4, so this order decides which sides meet at each corner.
      Collections.sort(bestPeaks, ScoredIndex.byIndex);

      for (int i = 0; i < bestPeaks.size(); ++i) {
        Peak peak = new Peak();
        peak.xPos = accum.peaks[((ScoredIndex)bestPeaks.elementAt(i)).index].xPos;
        peak.yPos = accum.peaks[((ScoredIndex)bestPeaks.elementAt(i)).index].yPos;
        peak.estimate = accum.peaks[((ScoredIndex)bestPeaks.elementAt(i)).index].estimate;
        peak.score = accum.peaks[((ScoredIndex)bestPeaks.elementAt(i)).index].score;
        peak.count = accum.peaks[((ScoredIndex)bestPeaks.elementAt(i)).index].count;
        peaks.peaks.add(peak);
      }

      // Fewer than four directions means no quadrilateral.
      if (peaks.peaks.size() != 4) {
        break estimate;
      }

      // for every side pick the sample whose edge line fits its neighbours best
      int[] dups = new int[4];

      // For each direction, the candidates are the samples whose angle lies within 0.0873 radians
      // of the peak sample's angle, with the difference wrapped to [-π, π]. The candidate whose
      // edge line passes closest to the other candidates, by summed squared perpendicular
      // distance, represents that side. The peak sample itself always qualifies.
      for (int i = 0; i < 4; ++i) {
        Peak peak = peaks.peaks.elementAt(i);

        float baseAngle = angles[peak.count];
        Vector dupsCandidates = new Vector<>();
        for (int j = 0; j < size; ++j) {
          float delta = baseAngle - angles[j];
          if (delta < -3.1415927F)
            delta += 6.2831855F;
          if (delta > 3.1415927F) {
            delta -= 6.2831855F;
          }
          if (Math.abs(delta) < 0.08726647F) {
            dupsCandidates.add(Integer.valueOf(j));
          }
        }

        if (dupsCandidates.size() == 0) {
          break estimate;
        }

        float minErr = Float.MAX_VALUE;
        int minIndex = peak.count;
        for (int j = 0; j < dupsCandidates.size(); ++j)
        {
          int index = ((Integer)dupsCandidates.elementAt(j)).intValue();
          // (qx, qy) is the gradient turned by 90 degrees, the direction along the edge.
          float qx = -grad.gradientY.elementAt(index).intValue();
          float qy = grad.gradientX.elementAt(index).intValue();
          float q = 0.0F;
          for (int k = 0; k < dupsCandidates.size(); ++k) {
            int other = ((Integer)dupsCandidates.elementAt(k)).intValue();
            if (other != index) {
              float px1 = canny.points.elementAt(index).x;
              float py1 = canny.points.elementAt(index).y;
              float px2 = canny.points.elementAt(other).x;
              float py2 = canny.points.elementAt(other).y;

              float dist;
              // Squared distance from the other sample to the line through this one. Example: this
              // sample at (0,0) with direction (1,0) and the other at (3,2) give u = 3, foot (3,0)
              // and distance 4. A zero gradient scores Float.MAX_VALUE against every other
              // candidate.
              float a = qx * qx + qy * qy;
              if (a == 0.0F) {
                dist = Float.MAX_VALUE;
              } else {
                float u = ((px2 - px1) * qx + (py2 - py1) * qy) / a;
                float cx = px1 + u * qx;
                float cy = py1 + u * qy;
                dist = (cx - px2) * (cx - px2) + (cy - py2) * (cy - py2);
              }

              q += dist;
            }
          }
          if (q < minErr) {
            minErr = q;
            minIndex = index;
          }
        }
        dups[i] = minIndex;
      }

      MutablePoint[] estimatedCenterPoint = new MutablePoint[4];

      // Corner i is where the edge lines of sides i and i + 1 cross; parallel lines, or a corner
      // farther than outerRadius from the start, end the estimate with no quadrilateral.
      for (int i = 0; i < 4; ++i) {
        int s = dups[i];
        int t = dups[((i + 1) % 4)];

        float qxA = -grad.gradientY.elementAt(s).intValue();
        float qyA = grad.gradientX.elementAt(s).intValue();
        MutablePoint pA = canny.points.elementAt(s);

        float qxB = -grad.gradientY.elementAt(t).intValue();
        float qyB = grad.gradientX.elementAt(t).intValue();
        MutablePoint pB = canny.points.elementAt(t);

        Intersection intersection = new Intersection();
        if (!lineIntersection(pA.x, pA.y, qxA, qyA, pB.x, pB.y, qxB, qyB, intersection)) {
          break estimate;
        }

        float x = intersection.intersectX;
        float y = intersection.intersectY;

        // Points hold the first image.get argument in x, so x is compared with startY and y with
        // startX.
        float dx = x - startY;
        float dy = y - startX;

        if (dx * dx + dy * dy > outerRadius * outerRadius) {
          break estimate;
        }
        estimatedCenterPoint[i] = new MutablePoint(x, y, 0.0F);
      }

      // refine each side with a line fit through the edge samples lying on it
      MutablePoint[] estimatedBasis = new MutablePoint[4];
      MutablePoint[] original_basis = new MutablePoint[4];
      boolean[] estimatedFit = new boolean[4];

      for (int i = 0; i < 4; ++i) {
        MutablePoint pt0 = estimatedCenterPoint[i];
        MutablePoint pt1 = estimatedCenterPoint[((i + 1) % 4)];

        LineFitter fitter = new LineFitter();

        float errThreshold = 2.0F;
        // A sample is considered only if its edge direction, theta plus π/2, points the same way
        // as the side from corner i to corner i + 1 within 0.0873 radians; a sample pointing the
        // opposite way differs by about π and is left out.
        float angle = (float)Math.atan2(pt1.y - pt0.y, pt1.x - pt0.x);
        for (int j = 0; j < size; ++j) {
          MutablePoint pt = canny.points.elementAt(j);

          float delta = angle - (angles[j] + 1.5707964F);
          if (delta < -3.1415927F)
            delta += 6.2831855F;
          if (delta > 3.1415927F) {
            delta = (float)(delta - 6.283185307179586);
          }
          if (Math.abs(delta) < 0.08726647F)
          {
            float x1 = pt0.x;
            float y1 = pt0.y;
            float x2 = pt1.x;
            float y2 = pt1.y;
            float px = pt.x;
            float py = pt.y;

            float dist;
            float a = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
            if (a == 0.0F) {
              dist = Float.MAX_VALUE;
            } else {
              // Projection clamped to the segment, so points past an end are measured to that
              // corner. With the side (0,0)-(10,0) and a sample at (12,1), u = 1.2 is clamped to 1
              // and the squared distance is 5, which exceeds 2 * 2, so the sample is left out of
              // the fit.
              float u = Math.min(1.0F, Math.max(0.0F, ((x2 - x1) * (px - x1) + (y2 - y1) * (py - y1)) / a));

              float cx = x1 + u * (x2 - x1);
              float cy = y1 + u * (y2 - y1);
              dist = (cx - px) * (cx - px) + (cy - py) * (cy - py);
            }

            if (dist < errThreshold * errThreshold) {
              float px2 = pt.x;
              float py2 = pt.y;
              fitter.xValues.add(Float.valueOf(px2));
              fitter.yValues.add(Float.valueOf(py2));
            }
          }
        }

        // A fit gives the side as the model's points at parameter 0 and 1: (intercept, 0) and
        // (intercept + slope, 1) when vertical, (0, intercept) and (1, intercept + slope)
        // otherwise; their difference is the direction.
        LineModel model = new LineModel();
        if (fitter.fit(model)) {
          if (model.vertical) {
            estimatedBasis[i] = new MutablePoint(model.intercept, 0.0F);

            MutablePoint pt = new MutablePoint(model.intercept + model.slope, 1.0F);

            pt.subtractInPlace(estimatedBasis[i]);
            original_basis[i] = pt;
          } else {
            estimatedBasis[i] = new MutablePoint(0.0F, model.intercept);

            MutablePoint pt = new MutablePoint(1.0F, model.intercept + model.slope);

            pt.subtractInPlace(estimatedBasis[i]);
            original_basis[i] = pt;
          }
          estimatedFit[i] = true;
        }
        else {
          estimatedBasis[i] = pt0;

          MutablePoint pt = pt1.copy();
          pt.subtractInPlace(pt0);
          original_basis[i] = pt;
          estimatedFit[i] = false;
        }
      }

      // Slot i is replaced by the crossing of lines i and i + 1 when at least one of them was
      // fitted; parallel lines keep the earlier value.
      for (int i = 0; i < 4; ++i)
      {
        if (estimatedFit[i] || estimatedFit[((i + 1) % 4)]) {
          MutablePoint pt0 = estimatedBasis[i];
          MutablePoint d0 = original_basis[i];
          MutablePoint pt1 = estimatedBasis[((i + 1) % 4)];
          MutablePoint d1 = original_basis[((i + 1) % 4)];

          MutablePoint estimate = new MutablePoint();

          Intersection intersection = new Intersection();
          if (lineIntersection(pt0.x, pt0.y, d0.x, d0.y, pt1.x, pt1.y, d1.x, d1.y, intersection)) {
            estimate.x = intersection.intersectX;
            estimate.y = intersection.intersectY;
            estimate.z = 0.0F;

            estimatedCenterPoint[i] = estimate;
          }
        }
      }

      // A corner on or beyond a border rejects the result; x is checked against height and y
      // against width, matching the order of the stored points.
      boolean outside = false;
      for (int i = 0; i < 4; ++i) {
        MutablePoint estimate = estimatedCenterPoint[i];
        if ((estimate.x <= 0.0F) || (estimate.x >= this.image.height) || (estimate.y <= 0.0F) || (estimate.y >= this.image.width))
        {
          outside = true;
        }
      }

      if (!outside) {
        quad = new Quadrilateral(estimatedCenterPoint[0].x, estimatedCenterPoint[0].y, estimatedCenterPoint[1].x, estimatedCenterPoint[1].y, estimatedCenterPoint[2].x, estimatedCenterPoint[2].y, estimatedCenterPoint[3].x, estimatedCenterPoint[3].y);

        if (!quad.reversible) {
          quad = null;
        }
      }
    }

    // The tracer exit is logged on both paths, and only a built quadrilateral is cross-checked.
    if (quad == null) {
      if (this.tracer != null) {
        this.tracer.log.exit("FinderPatternFinder::makePattern()");
      }
    } else {
      ok = passesCrossCheck(quad);

      if (!ok) {
        quad = null;
      }
      if (this.tracer != null) {
        this.tracer.log.exit("FinderPatternFinder::makePattern()");
      }
    }

    return quad;
  }

  /**
   * The number of unset (white) pixels in the 3x3 block around (x, y); pixels outside the image are
   * not counted. It grows from the black side of an edge to the white side.
   */
  static int edgeWeight(BitMatrix image, int x, int y) {
    int weight = 0;
    for (int dy = -1; dy <= 1; ++dy) {
      for (int dx = -1; dx <= 1; ++dx) {
        int px = x + dx;
        int py = y + dy;
        // A pixel whose 3x3 block has its left column black and the rest white scores 6; at an
        // image corner only 4 pixels are tested.
        if ((px >= 0) && (py >= 0) && (px < image.width) && (py < image.height) && !image.get(px, py)) {
          ++weight;
        }
      }
    }
    return weight;
  }

  /**
   * The edge level for edgeWeight at (x, y): half the pixels of its 3x3 block that lie in the
   * image, so an edge between a black and a white pixel is placed where the weight crosses it.
   */
  static int cornerWeight(BitMatrix image, int x, int y) {
    int inside = 0;
    for (int dy = -1; dy <= 1; ++dy) {
      for (int dx = -1; dx <= 1; ++dx) {
        int px = x + dx;
        int py = y + dy;
        if ((px >= 0) && (py >= 0) && (px < image.width) && (py < image.height)) {
          ++inside;
        }
      }
    }
    // Integer division: 9 in-image pixels give 4, 6 on an image edge give 3, and 4 at a corner
    // give 2.
    return inside / 2;
  }

  static float distance(ResultPoint p1, ResultPoint p2) {
    float dx = p1.getX() - p2.getX();
    float dy = p1.getY() - p2.getY();
    return (float)Math.sqrt(dx * dx + dy * dy);
  }

  /**
   * True when the difference of A and B exceeds the larger of the two. A = 3 and B = -5 give 8 / 3
   * > 1; A = B = 0 gives 0/0 = NaN, which compares false.
   */
  static boolean exceedsRatio(float A, float B)
  {
    float ma = Math.abs(A - B);
    float tot = A > B ? A : B;

    return ma / tot > 1.0D;
  }

  /**
   * Appends in call order; the same quadrilateral added twice is stored twice.
   */
  final void addCandidate(Quadrilateral quad) {
    this.possibleCenters.addElement(quad);
  }

  /**
   * Chooses two axes for corner 0 to 3, the only values the switch handles: (diagonal1,
   * -diagonal2), (diagonal2, diagonal1), (-diagonal1, diagonal2) and (-diagonal2, -diagonal1),
   * each paired with the module size of its own diagonal. Both are normalized and then scaled, so
   * each vector is one module step long. The diagonals are copied, leaving quad unchanged.
   */
  static void setCornerVectors(Quadrilateral quad, int corner, AxisPair pair) {
    float scale1 = 0.0F; float scale2 = 0.0F;

    switch (corner) {
    case 0:
      pair.axisStart = quad.diagonal1.copy();
      pair.axisEnd = quad.diagonal2.copy();
      pair.axisEnd.scale(-1.0F);
      scale1 = quad.moduleSize1;
      scale2 = quad.moduleSize2;
      break;
    case 1:
      pair.axisStart = quad.diagonal2.copy();
      pair.axisEnd = quad.diagonal1.copy();
      scale1 = quad.moduleSize2;
      scale2 = quad.moduleSize1;
      break;
    case 2:
      pair.axisStart = quad.diagonal1.copy();
      pair.axisStart.scale(-1.0F);
      pair.axisEnd = quad.diagonal2.copy();
      scale1 = quad.moduleSize1;
      scale2 = quad.moduleSize2;
      break;
    case 3:
      pair.axisStart = quad.diagonal2.copy();
      pair.axisStart.scale(-1.0F);
      pair.axisEnd = quad.diagonal1.copy();
      pair.axisEnd.scale(-1.0F);
      scale1 = quad.moduleSize2;
      scale2 = quad.moduleSize1;
    }

    pair.axisStart.normalize();
    pair.axisEnd.normalize();

    pair.axisStart.scale(scale1);
    pair.axisEnd.scale(scale2);
  }

  /**
   * Counts black pixels at 11 points on a line: it starts 5 axisStart steps from the center and 5
   * axisEnd steps back, then walks 10 axisEnd steps, ending 5 steps forward. Samples outside the
   * image are skipped, so the count ranges from 0 to 11.
   */
  final void countBlackSamples(Quadrilateral quad, int corner, DarkCounter counter) {
    counter.darkCount = 0;

    AxisPair axes = new AxisPair();
    setCornerVectors(quad, corner, axes);

    MutablePoint p = quad.center.copy();
    p.addInPlace(axes.axisStart.scaled(5.0F));
    p.addInPlace(axes.axisEnd.scaled(-5.0F));

    for (int i = 0; i < 11; ++i) {
      MutablePoint v = p.plus(axes.axisEnd.scaled(i));
      int x = (int)(v.x + 0.5F);
      int y = (int)(v.y + 0.5F);

      if ((x >= 0) && (y >= 0) && (x < this.image.height) && (y < this.image.width))
      {
        boolean ok = this.image.get(x, y);

        if (ok)
          ++counter.darkCount;
      }
    }
  }

  /**
   * Coordinates are multiplied by 10 and truncated toward zero, so x = 1.25 and y = 3.0 give 12 +
   * (30 << 16) = 1966092; the two parts stay apart only while 10x lies in 0 to 65535.
   */
  final void addKey(float x, float y) {
    // The key packs the scaled coordinates as 10x + (10y << 16), the same key the lookup builds.
    this.candidateKeys.add((int)(10.0F * x) + ((int)(10.0F * y) << 16));
  }

  /**
   * Moves center up to three times onto the midpoint of the black run through it, first along the
   * row and then down the column at the new x. If the start pixel is white, a run reaches index 0
   * or the far border, or the new midpoint is white, it returns false and leaves center unchanged;
   * otherwise center receives the result of the third round.
   */
  final boolean convergeOnCenter(FloatPoint center)
  {
    if (this.tracer != null) {
      this.tracer.log.enter("FinderPatternFinder::convergeOnCenter()");
    }

    float centerX = center.x;
    float centerY = center.y;

    Center next = new Center();

    for (int attempt = 0; attempt < 3; attempt++) {
      int right = (int)(centerX + 0.5F);
      int y = (int)(centerY + 0.5F);
      int left = right;

      // re-center on the horizontal black run, then on the vertical one
      boolean found = false;
      search:
      {
        // left and right end on the first white pixels beyond the run; for a run from 10 to 20
        // they are 9 and 21, and the midpoint is 15.
        while (this.image.get(y, left)) {
          if (--left <= 0) {
            break search;
          }
        }
        while (this.image.get(y, right)) {
          if (++right >= this.image.width) {
            break search;
          }
        }
        next.centerX = (left + right) / 2.0F;
        // The midpoint is truncated here, while each round starts by rounding to the nearest
        // pixel.
        int x = (int)next.centerX;
        if (!this.image.get(y, x)) {
          break search;
        }
        int top = y;
        while (this.image.get(top, x)) {
          if (--top <= 0) {
            break search;
          }
        }
        int bottom = y;
        while (this.image.get(bottom, x)) {
          if (++bottom >= this.image.height) {
            break search;
          }
        }
        next.centerY = (top + bottom) / 2.0F;
        found = true;
      }

      if (!found) {
        if (this.tracer != null) {
          this.tracer.log.exit("FinderPatternFinder::convergeOnCenter()");
        }

        return false;
      }

      centerX = next.centerX;
      centerY = next.centerY;
    }

    center.x = centerX;
    center.y = centerY;

    if (this.tracer != null) {
      this.tracer.log.exit("FinderPatternFinder::convergeOnCenter()");
    }

    return true;
  }

  /**
   * Output of computeOffset; as an inner class it needs an enclosing finder instance to be
   * created.
   */
  final class Offset
  {
    public float offsetX;
    public float offsetY;

    public Offset()
    {
    }
  }

  /**
   * In/out argument of convergeOnCenter, which overwrites x and y only on success.
   */
  final class FloatPoint
  {
    public float x;
    public float y;

    public FloatPoint(float x, float y)
    {
      this.x = x; this.y = y;
    }
  }

  /**
   * Output of countBlackSamples, reset to 0 at the start of each call.
   */
  final class DarkCounter
  {
    public int darkCount;

    public DarkCounter()
    {
    }
  }

  /**
   * Output of setCornerVectors: two axis vectors, each one module long.
   */
  final class AxisPair
  {
    public MutablePoint axisStart;
    public MutablePoint axisEnd;

    public AxisPair()
    {
    }
  }

  /**
   * Gradient sums per edge sample, index-aligned with EdgeTrace.points.
   */
  private final class GradientSamples
  {
    public Vector<Integer> gradientX = new Vector<>();
    public Vector<Integer> gradientY = new Vector<>();

    public GradientSamples()
    {
    }
  }

  /**
   * Edge samples from makePattern2: xs and ys hold integer pixel positions and points the
   * interpolated positions, with one entry per sample in each.
   */
  private final class EdgeTrace
  {
    public Vector<Integer> xs = new Vector<>();
    public Vector<Integer> ys = new Vector<>();
    public Vector<MutablePoint> points = new Vector<>();

    public EdgeTrace()
    {
    }
  }

  /**
   * Last black pixel before the fourth color change in a sideways search.
   */
  private final class Cursor
  {
    public int endX;
    public int endY;

    public Cursor()
    {
    }
  }

  /**
   * Result of lineIntersection, written only when it returns true.
   */
  private final class Intersection
  {
    public float intersectX;
    public float intersectY;

    public Intersection()
    {
    }
  }

  /**
   * Midpoint computed in each round of convergeOnCenter.
   */
  private final class Center
  {
    public float centerX;
    public float centerY;

    public Center()
    {
    }
  }

  final class GridPoint
  {
    public int gridX;
    public int gridY;

    public GridPoint()
    {
    }
  }
}
