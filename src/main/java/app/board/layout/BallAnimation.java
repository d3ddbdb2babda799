/*
 * Reads a ball animation record: a frame count, that many x/y pairs optionally shifted by an
 * offset, then one delay per frame if bytes remain. The getters fall back to a default value for
 * out-of-range indices.
 */
package app.board.layout;

import app.audio.BinaryData;
import app.core.util.Point;

public class BallAnimation {
    protected Point[] frames;
    public int stopFrame;
    public int frameDuration = 25;
    public String name;
  protected int[] delays;

  /**
   * Reads from src's current position, so src must sit at the start of the record. The two
   * readShort calls run left to right, giving x then y.
   */
  public BallAnimation (BinaryData src, Point ofs) {
        int cnt = src.readInt();
        frames = new Point[cnt];
        int i = 0;
        for (int j = cnt; j > 0; j--) {
            Point p = new Point(src.readShort(), src.readShort());
            if (ofs != null) {
                p = p.add(ofs);
            }
            frames[i++] = p;
        }
    // optional per-frame delays follow when data remains
    if(src.position() < src.getBytes().length) {
      delays =  new int[cnt];
      int i2 =0;
      for( int j = cnt ; j > 0 ; j-- ) {
        delays[i2++]  = src.readInt() ;
        if( delays[i2-1] > 0 ) {
        }
      }
    }
    }

    public int getFrameCount() {
        return frames.length;
    }

    /**
     * Negative or too-large indices return Point.ZERO instead of throwing.
     */
    public Point getFrame(int idx) {
        if (idx < 0 || idx >= this.frames.length) {
            return Point.ZERO;
        } else {
            return this.frames[idx];
        }
    }

  /**
   * Returns 0 when no delays were read or idx is past the end. A negative idx is not guarded and
   * throws.
   */
  public int getDelay(int idx) {
    if (delays== null || idx >= delays.length) {
      return 0;
    } else {
      return this.delays[idx];
    }
  }


    /**
     * Integer math: 40 frames at frameDuration 25 give 1000*40/25 = 1600. frameDuration 0 throws
     * ArithmeticException.
     */
    public int getDuration() {
        return 1000 * getFrameCount() / frameDuration;
    }

    @Override
    public String toString() {
        return "ballAnim(" + name + " count=" + frames.length + " stop=" + stopFrame + ")";
    }
}
