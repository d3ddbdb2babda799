/*
 * Keeps a registry of named skin entries and draws them at any size from texture or atlas-region
 * pixels. Builder methods cut a source image into layers, such as the nine cells of a nine-slice.
 * Each layer holds a design-space rectangle, a flags byte that picks its resize rule, and a list
 * of frames whose slot numbers select other source rectangles for widget states. A draw call looks
 * up the entry by id and lazily creates its image. It re-lays out every layer when the requested
 * size differs from the last one, then lets each layer pick a frame and stretch or tile it into
 * place. A static instance and a static default texture are shared by all callers. That texture
 * must be set before an entry built from a name is first drawn, because its image captures the
 * value at that moment.
 */
package app.gui;

import com.badlogic.cgdx.graphics.Color;
import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

import app.core.util.BitMasks;
import app.core.util.Point;
import app.core.util.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkinLibrary {
   
   /**
    * Row-major numbering of the nine cells, three per row, so each index is row * 3 + column; for
    * example FRAME_RIGHT is row 1, column 2, giving 1 * 3 + 2 = 5.
    */
   public static final int FRAME_TOP_LEFT = 0;
   public static final int FRAME_TOP = 1;
   public static final int FRAME_TOP_RIGHT = 2;
   public static final int FRAME_LEFT = 3;
   public static final int FRAME_CENTER = 4;
   public static final int FRAME_RIGHT = 5;
   public static final int FRAME_BOTTOM_LEFT = 6;
   public static final int FRAME_BOTTOM = 7;
   public static final int FRAME_BOTTOM_RIGHT = 8;
   
   /**
    * Process-wide library reached through getInstance; it stays null until setInstance is called,
    * so callers must install one before their first lookup.
    */
   private static SkinLibrary instance;
   
   /**
    * Image source for every entry built from a name. It is read when that entry's image is first
    * created, not on each draw, so a later change does not reach entries already drawn once.
    */
   public static Texture defaultTexture;
   
   /**
    * Entries keyed by id. Every SkinEntry constructor registers itself here, so building an entry
    * is enough to make it drawable. Reusing an id replaces the earlier entry without any warning.
    */
   private Map<String, SkinEntry> entries = new HashMap();
   
   public static void setInstance(SkinLibrary value) {
      instance = value;
   }
   
   public static SkinLibrary getInstance() {
      return instance;
   }
   
   public void reset() {
   }
   
   public boolean hasEntry(String id) {
      return entries.containsKey(id);
   }
   
   /**
    * HashMap.put semantics: a second entry under the same id silently replaces the first, and
    * later lookups find only the newer one.
    */
   public void addEntry(String id, SkinEntry entry) {
      entries.put(id, entry);
   }
   
   /**
    * Core draw path that all other draw overloads reach. An unknown id draws nothing and raises
    * nothing, so a misspelled skin id fails silently. A width or height of -1 stands for the
    * entry's design size, and frame selects the state slot passed down to every layer.
    */
   public void drawEntry(String id, int x, int y, int width, int height, int frame, Color color) {
      SkinEntry entry = findEntry(id);
      if (entry == null) {
         return;
      } else {
         // Only the exact value -1 is replaced. Other negative sizes pass through unchanged to the
         // layout code.
         if (width == -1) {
            width = entry.width;
         }
         
         if (height == -1) {
            height = entry.height;
         }

         // Design size 16x16 drawn with width -1 and height 40 becomes a 16x40 request, which the
         // entry re-lays out only if it differs from its previous request.
         entry.draw(x, y, width, height, frame, color);
      }
   }
   
   /**
    * WHITE is the neutral color here: drawFrame treats WHITE as "use each frame's own tint", so
    * this overload keeps per-frame tints.
    */
   public void drawEntry(String id, int x, int y, int width, int height, int frame) {
      drawEntry(id, x, y, width, height, frame, Color.WHITE);
   }
   
   /**
    * Frame 0 is the default state; a layer with no slot-0 frame then falls back to its first
    * frame.
    */
   public void drawEntry(String id, int x, int y, int width, int height) {
      drawEntry(id, x, y, width, height, 0, Color.WHITE);
   }
   
   /**
    * The Point's x and y carry width and height here, so a size point of (-1, -1) also means
    * design size.
    */
   public void drawEntry(String id, Point pos, Point size) {
      drawEntry(id, pos.x, pos.y, size.x, size.y, 0, Color.WHITE);
   }
   
   /**
    * Draws at the entry's design size, in default state, with per-frame tints.
    */
   public void drawEntry(String id, int x, int y) {
      drawEntry(id, x, y, -1, -1, 0, Color.WHITE);
   }
   
   public void drawEntry(String id, Point pos) {
      drawEntry(id, pos.x, pos.y, -1, -1, 0, Color.WHITE);
   }
   
   /**
    * Reports the design size the entry was built with, not the size it was last drawn at. A
    * missing id yields the shared Point.EMPTY rather than null, so callers need no null check.
    */
   public Point getSize(String id) {
      SkinEntry entry = findEntry(id);
      if (entry == null) {
         return Point.EMPTY;
      } else {
         return new Point(entry.width, entry.height);
      }
   }
   
   // the widgets' names for the calls above; the last int is the frame (state) of the entry
   public void drawSkin(String id, int x, int y, int width, int height, int state) {
      drawEntry(id, x, y, width, height, state);
   }
   
   public void drawSkin(String id, int x, int y, int width, int height) {
      drawEntry(id, x, y, width, height);
   }
   
   public void drawSkin(String id, Point pos, Point size) {
      drawEntry(id, pos, size);
   }
   
   public void drawSkinState(String id, int x, int y, int width, int height, int state) {
      drawEntry(id, x, y, width, height, state);
   }
   
   /**
    * Any color other than WHITE replaces the tint of every frame drawn for this call. Passing
    * WHITE leaves each frame's own tint in effect.
    */
   public void drawSkinTinted(String id, int x, int y, int width, int height, int state, Color color) {
      drawEntry(id, x, y, width, height, state, color);
   }
   
   public void draw(String id, int x, int y, int width, int height, int state) {
      drawEntry(id, x, y, width, height, state);
   }
   
   public void draw(String id, int x, int y, int width, int height) {
      drawEntry(id, x, y, width, height);
   }
   
   public void drawImage(String id, Point pos, Point size) {
      drawEntry(id, pos, size);
   }
   
   public Point getSkinSize(String id) {
      return getSize(id);
   }
   
   /**
    * Returns null for an unknown id; both callers check for it before use.
    */
   private SkinEntry findEntry(String id) {
      return entries.get(id);
   }
   
   /**
    * Builds one layer covering the whole design rectangle, with flags 0, and up to four state
    * frames of the same size taken from the given atlas positions. All X coordinates come first,
    * then all Y coordinates, and slots 1 to 4 follow that order.
    */
   protected void addFourFrameLayer(SkinEntry entry, int width, int height, int topLeftX, int topRightX, int bottomLeftX, int bottomRightX, int topLeftY, int topRightY, int bottomLeftY, int bottomRightY) {

      // The SkinLayer constructor appends itself to the entry's layer list, so the local variable
      // is needed only to attach frames. Layers draw in the order they are constructed.
      SkinLayer layer = new SkinLayer(entry, new Rect(0, 0, width, height), 0);
      // A pair is skipped when either coordinate is -1, so unused states take no frame and drawing
      // them falls back as SkinLayer.draw describes.
      if (topLeftX != -1 && topLeftY != -1) {
         layer.addFrame(1, new Rect(topLeftX, topLeftY, width, height));
      }
      
      if (topRightX != -1 && topRightY != -1) {
         layer.addFrame(2, new Rect(topRightX, topRightY, width, height));
      }
      
      if (bottomLeftX != -1 && bottomLeftY != -1) {
         layer.addFrame(3, new Rect(bottomLeftX, bottomLeftY, width, height));
      }
      
      if (bottomRightX != -1 && bottomRightY != -1) {
         layer.addFrame(4, new Rect(bottomRightX, bottomRightY, width, height));
      }
   }
   
   /**
    * Single-frame layer covering the design rectangle with flags 0. The source frame goes into
    * slot 1, so a default-state draw reaches it through the first-frame fallback.
    */
   protected void addPlainLayer(SkinEntry entry, int width, int height, int x, int y) {

      SkinLayer layer = new SkinLayer(entry, new Rect(0, 0, width, height), 0);
      if (x != -1 && y != -1) {
         layer.addFrame(1, new Rect(x, y, width, height));
      }
   }
   
   /**
    * Same as addPlainLayer except for flags 30. That is the value the nine-slice center cell uses,
    * so this layer resizes under that cell's rule.
    */
   protected void addFramedLayer(SkinEntry entry, int width, int height, int x, int y) {

      SkinLayer layer = new SkinLayer(entry, new Rect(0, 0, width, height), 30);
      if (x != -1 && y != -1) {
         layer.addFrame(1, new Rect(x, y, width, height));
      }
   }
   
   /**
    * Short form with no gaps between slices in the source image and four state origins. It takes
    * the X coordinates as a group and then the Y coordinates, and reorders them into the
    * interleaved X, Y pairs the full form expects. States 5 to 8 are filled with -1.
    */
   protected void addNineSlice(SkinEntry entry, int leftSide, int centerWidth, int rightSide, int topSide, int centerHeight, int bottomSide, int topLeftX, int topRightX, int bottomLeftX, int bottomRightX, int topLeftY, int topRightY, int bottomLeftY, int bottomRightY) {
      addNineSlice(entry, leftSide, centerWidth, rightSide, topSide, centerHeight, bottomSide, 0, 0, 0, 0, topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, bottomRightX, bottomRightY, -1, -1, -1, -1, -1, -1, -1, -1);
   }
   
   /**
    * Same as the short form but with gap sizes: centerX and rightX are pixels skipped before the
    * center and right columns, and centerY and bottomY are pixels skipped before the middle and
    * bottom rows. Coordinates are again reordered from grouped Xs and Ys into pairs.
    */
   protected void addNineSlice(SkinEntry entry, int leftSide, int centerWidth, int rightSide, int topSide, int centerHeight, int bottomSide, int centerX, int rightX, int centerY, int bottomY, int topLeftX, int topRightX, int bottomLeftX, int bottomRightX, int topLeftY, int topRightY, int bottomLeftY, int bottomRightY) {
      addNineSlice(entry, leftSide, centerWidth, rightSide, topSide, centerHeight, bottomSide, centerX, rightX, centerY, bottomY, topLeftX, topLeftY, topRightX, topRightY, bottomLeftX, bottomLeftY, bottomRightX, bottomRightY, -1, -1, -1, -1, -1, -1, -1, -1);
   }
   
   /**
    * Each of the eight origin pairs is the top-left of one full nine-slice copy in the source
    * image and becomes frame slot 1 to 8. Up to nine layers are created, one per cell whose row
    * and column sizes are both positive. Each cell's design bounds come from the summed slice
    * sizes, and each source rectangle is the origin plus the preceding slice sizes and gaps.
    */
   protected void addNineSlice(SkinEntry entry, int leftSide, int centerWidth, int rightSide, int topSide, int centerHeight, int bottomSide, int centerX, int rightX, int centerY, int bottomY, int topLeftX, int topLeftY, int topRightX, int topRightY, int bottomLeftX, int bottomLeftY, int bottomRightX, int bottomRightY, int fiveX, int fiveY, int sixX, int sixY, int sevenX, int sevenY, int eightX, int eightY) {
      // A row or column size of 0 or less skips those cells entirely. With topSide 0 the middle
      // row's bounds start at y 0, so the remaining cells close up with no hole.
      if (topSide > 0) {
         SkinLayer layer;
         if (leftSide > 0) {
            // Top-left cell, flags 10. Its source rectangle is the origin itself, because no slice
            // or gap precedes it.
            layer = new SkinLayer(entry, new Rect(0, 0, leftSide, topSide), 10);
            if (topLeftX != -1 && topLeftY != -1) {
               layer.addFrame(1, new Rect(topLeftX, topLeftY, leftSide, topSide));
            }
            
            if (topRightX != -1 && topRightY != -1) {
               layer.addFrame(2, new Rect(topRightX, topRightY, leftSide, topSide));
            }
            
            if (bottomLeftX != -1 && bottomLeftY != -1) {
               layer.addFrame(3, new Rect(bottomLeftX, bottomLeftY, leftSide, topSide));
            }
            
            if (bottomRightX != -1 && bottomRightY != -1) {
               layer.addFrame(4, new Rect(bottomRightX, bottomRightY, leftSide, topSide));
            }
            
            if (fiveX != -1 && fiveY != -1) {
               layer.addFrame(5, new Rect(fiveX, fiveY, leftSide, topSide));
            }
            
            if (sixX != -1 && sixY != -1) {
               layer.addFrame(6, new Rect(sixX, sixY, leftSide, topSide));
            }
            
            if (sevenX != -1 && sevenY != -1) {
               layer.addFrame(7, new Rect(sevenX, sevenY, leftSide, topSide));
            }
            
            if (eightX != -1 && eightY != -1) {
               layer.addFrame(8, new Rect(eightX, eightY, leftSide, topSide));
            }
         }

         if (centerWidth > 0) {
            // Top-center cell, flags 14. Its source x is origin + leftSide + centerX: with origin
            // x 100, leftSide 4 and centerX 1 it starts at 105, after the 4 left pixels and the
            // 1-pixel gap.
            layer = new SkinLayer(entry, new Rect(leftSide, 0, centerWidth, topSide), 14);
            if (topLeftX != -1 && topLeftY != -1) {
               layer.addFrame(1, new Rect(topLeftX + leftSide + centerX, topLeftY, centerWidth, topSide));
            }
            
            if (topRightX != -1 && topRightY != -1) {
               layer.addFrame(2, new Rect(topRightX + leftSide + centerX, topRightY, centerWidth, topSide));
            }
            
            if (bottomLeftX != -1 && bottomLeftY != -1) {
               layer.addFrame(3, new Rect(bottomLeftX + leftSide + centerX, bottomLeftY, centerWidth, topSide));
            }
            
            if (bottomRightX != -1 && bottomRightY != -1) {
               layer.addFrame(4, new Rect(bottomRightX + leftSide + centerX, bottomRightY, centerWidth, topSide));
            }
            
            if (fiveX != -1 && fiveY != -1) {
               layer.addFrame(5, new Rect(fiveX + leftSide + centerX, fiveY, centerWidth, topSide));
            }
            
            if (sixX != -1 && sixY != -1) {
               layer.addFrame(6, new Rect(sixX + leftSide + centerX, sixY, centerWidth, topSide));
            }
            
            if (sevenX != -1 && sevenY != -1) {
               layer.addFrame(7, new Rect(sevenX + leftSide + centerX, sevenY, centerWidth, topSide));
            }
            
            if (eightX != -1 && eightY != -1) {
               layer.addFrame(8, new Rect(eightX + leftSide + centerX, eightY, centerWidth, topSide));
            }
         }

         if (rightSide > 0) {
            // Top-right cell, flags 12. Its source x adds both columns and both gaps: origin 100,
            // leftSide 4, centerWidth 8, centerX 1, rightX 1 gives 100 + 4 + 8 + 1 + 1 = 114.
            layer = new SkinLayer(entry, new Rect(leftSide + centerWidth, 0, rightSide, topSide), 12);
            if (topLeftX != -1 && topLeftY != -1) {
               layer.addFrame(1, new Rect(topLeftX + leftSide + centerWidth + centerX + rightX, topLeftY, rightSide, topSide));
            }
            
            if (topRightX != -1 && topRightY != -1) {
               layer.addFrame(2, new Rect(topRightX + leftSide + centerWidth + centerX + rightX, topRightY, rightSide, topSide));
            }
            
            if (bottomLeftX != -1 && bottomLeftY != -1) {
               layer.addFrame(3, new Rect(bottomLeftX + leftSide + centerWidth + centerX + rightX, bottomLeftY, rightSide, topSide));
            }
            
            if (bottomRightX != -1 && bottomRightY != -1) {
               layer.addFrame(4, new Rect(bottomRightX + leftSide + centerWidth + centerX + rightX, bottomRightY, rightSide, topSide));
            }
            
            if (fiveX != -1 && fiveY != -1) {
               layer.addFrame(5, new Rect(fiveX + leftSide + centerWidth + centerX + rightX, fiveY, rightSide, topSide));
            }
            
            if (sixX != -1 && sixY != -1) {
               layer.addFrame(6, new Rect(sixX + leftSide + centerWidth + centerX + rightX, sixY, rightSide, topSide));
            }
            
            if (sevenX != -1 && sevenY != -1) {
               layer.addFrame(7, new Rect(sevenX + leftSide + centerWidth + centerX + rightX, sevenY, rightSide, topSide));
            }
            
            if (eightX != -1 && eightY != -1) {
               layer.addFrame(8, new Rect(eightX + leftSide + centerWidth + centerX + rightX, eightY, rightSide, topSide));
            }
         }
      }

      // The middle row reuses the column rules above and shifts source y by topSide + centerY.
      // Origin y 50, topSide 4 and centerY 1 start it at 55.
      if (centerHeight > 0) {
         SkinLayer layer;
         if (leftSide > 0) {
            // Middle-left cell, flags 26. Its design bounds start at y = topSide, directly under
            // the top row.
            layer = new SkinLayer(entry, new Rect(0, topSide, leftSide, centerHeight), 26);
            if (topLeftX != -1 && topLeftY != -1) {
               layer.addFrame(1, new Rect(topLeftX, topLeftY + topSide + centerY, leftSide, centerHeight));
            }

            if (topRightX != -1 && topRightY != -1) {
               layer.addFrame(2, new Rect(topRightX, topRightY + topSide + centerY, leftSide, centerHeight));
            }

            if (bottomLeftX != -1 && bottomLeftY != -1) {
               layer.addFrame(3, new Rect(bottomLeftX, bottomLeftY + topSide + centerY, leftSide, centerHeight));
            }

            if (bottomRightX != -1 && bottomRightY != -1) {
               layer.addFrame(4, new Rect(bottomRightX, bottomRightY + topSide + centerY, leftSide, centerHeight));
            }

            if (fiveX != -1 && fiveY != -1) {
               layer.addFrame(5, new Rect(fiveX, fiveY + topSide + centerY, leftSide, centerHeight));
            }
            
            if (sixX != -1 && sixY != -1) {
               layer.addFrame(6, new Rect(sixX, sixY + topSide + centerY, leftSide, centerHeight));
            }
            
            if (sevenX != -1 && sevenY != -1) {
               layer.addFrame(7, new Rect(sevenX, sevenY + topSide + centerY, leftSide, centerHeight));
            }
            
            if (eightX != -1 && eightY != -1) {
               layer.addFrame(8, new Rect(eightX, eightY + topSide + centerY, leftSide, centerHeight));
            }
         }
         
         if (centerWidth > 0) {
            // Center cell, flags 30, the same value addFramedLayer uses. Its source rectangle is
            // offset on both axes, for example (100 + 4 + 1, 50 + 4 + 1) = (105, 55).
            layer = new SkinLayer(entry, new Rect(leftSide, topSide, centerWidth, centerHeight), 30);
            if (topLeftX != -1 && topLeftY != -1) {
               layer.addFrame(1, new Rect(topLeftX + leftSide + centerX, topLeftY + topSide + centerY, centerWidth, centerHeight));
            }

            if (topRightX != -1 && topRightY != -1) {
               layer.addFrame(2, new Rect(topRightX + leftSide + centerX, topRightY + topSide + centerY, centerWidth, centerHeight));
            }

            if (bottomLeftX != -1 && bottomLeftY != -1) {
               layer.addFrame(3, new Rect(bottomLeftX + leftSide + centerX, bottomLeftY + topSide + centerY, centerWidth, centerHeight));
            }

            if (bottomRightX != -1 && bottomRightY != -1) {
               layer.addFrame(4, new Rect(bottomRightX + leftSide + centerX, bottomRightY + topSide + centerY, centerWidth, centerHeight));
            }

            if (fiveX != -1 && fiveY != -1) {
               layer.addFrame(5, new Rect(fiveX + leftSide + centerX, fiveY + topSide + centerY, centerWidth, centerHeight));
            }
            
            if (sixX != -1 && sixY != -1) {
               layer.addFrame(6, new Rect(sixX + leftSide + centerX, sixY + topSide + centerY, centerWidth, centerHeight));
            }
            
            if (sevenX != -1 && sevenY != -1) {
               layer.addFrame(7, new Rect(sevenX + leftSide + centerX, sevenY + topSide + centerY, centerWidth, centerHeight));
            }
            
            if (eightX != -1 && eightY != -1) {
               layer.addFrame(8, new Rect(eightX + leftSide + centerX, eightY + topSide + centerY, centerWidth, centerHeight));
            }
         }
         
         if (rightSide > 0) {
            // Middle-right cell, flags 28.
            layer = new SkinLayer(entry, new Rect(leftSide + centerWidth, topSide, rightSide, centerHeight), 28);
            if (topLeftX != -1 && topLeftY != -1) {
               layer.addFrame(1, new Rect(topLeftX + leftSide + centerWidth + centerX + rightX, topLeftY + topSide + centerY, rightSide, centerHeight));
            }

            if (topRightX != -1 && topRightY != -1) {
               layer.addFrame(2, new Rect(topRightX + leftSide + centerWidth + centerX + rightX, topRightY + topSide + centerY, rightSide, centerHeight));
            }

            if (bottomLeftX != -1 && bottomLeftY != -1) {
               layer.addFrame(3, new Rect(bottomLeftX + leftSide + centerWidth + centerX + rightX, bottomLeftY + topSide + centerY, rightSide, centerHeight));
            }

            if (bottomRightX != -1 && bottomRightY != -1) {
               layer.addFrame(4, new Rect(bottomRightX + leftSide + centerWidth + centerX + rightX, bottomRightY + topSide + centerY, rightSide, centerHeight));
            }

            if (fiveX != -1 && fiveY != -1) {
               layer.addFrame(5, new Rect(fiveX + leftSide + centerWidth + centerX + rightX, fiveY + topSide + centerY, rightSide, centerHeight));
            }
            
            if (sixX != -1 && sixY != -1) {
               layer.addFrame(6, new Rect(sixX + leftSide + centerWidth + centerX + rightX, sixY + topSide + centerY, rightSide, centerHeight));
            }
            
            if (sevenX != -1 && sevenY != -1) {
               layer.addFrame(7, new Rect(sevenX + leftSide + centerWidth + centerX + rightX, sevenY + topSide + centerY, rightSide, centerHeight));
            }
            
            if (eightX != -1 && eightY != -1) {
               layer.addFrame(8, new Rect(eightX + leftSide + centerWidth + centerX + rightX, eightY + topSide + centerY, rightSide, centerHeight));
            }
         }
      }

      // The bottom row shifts source y past both upper rows and both vertical gaps: origin 50,
      // topSide 4, centerHeight 8, centerY 1, bottomY 1 gives 64.
      if (bottomSide > 0) {
         SkinLayer layer;
         if (leftSide > 0) {
            // Bottom-left cell, flags 18. Its design bounds start at topSide + centerHeight.
            layer = new SkinLayer(entry, new Rect(0, topSide + centerHeight, leftSide, bottomSide), 18);
            if (topLeftX != -1 && topLeftY != -1) {
               layer.addFrame(1, new Rect(topLeftX, topLeftY + topSide + centerHeight + centerY + bottomY, leftSide, bottomSide));
            }

            if (topRightX != -1 && topRightY != -1) {
               layer.addFrame(2, new Rect(topRightX, topRightY + topSide + centerHeight + centerY + bottomY, leftSide, bottomSide));
            }

            if (bottomLeftX != -1 && bottomLeftY != -1) {
               layer.addFrame(3, new Rect(bottomLeftX, bottomLeftY + topSide + centerHeight + centerY + bottomY, leftSide, bottomSide));
            }

            if (bottomRightX != -1 && bottomRightY != -1) {
               layer.addFrame(4, new Rect(bottomRightX, bottomRightY + topSide + centerHeight + centerY + bottomY, leftSide, bottomSide));
            }

            if (fiveX != -1 && fiveY != -1) {
               layer.addFrame(5, new Rect(fiveX, fiveY + topSide + centerHeight + centerY + bottomY, leftSide, bottomSide));
            }
            
            if (sixX != -1 && sixY != -1) {
               layer.addFrame(6, new Rect(sixX, sixY + topSide + centerHeight + centerY + bottomY, leftSide, bottomSide));
            }
            
            if (sevenX != -1 && sevenY != -1) {
               layer.addFrame(7, new Rect(sevenX, sevenY + topSide + centerHeight + centerY + bottomY, leftSide, bottomSide));
            }
            
            if (eightX != -1 && eightY != -1) {
               layer.addFrame(8, new Rect(eightX, eightY + topSide + centerHeight + centerY + bottomY, leftSide, bottomSide));
            }
         }
         
         if (centerWidth > 0) {
            // Bottom-center cell, flags 22.
            layer = new SkinLayer(entry, new Rect(leftSide, topSide + centerHeight, centerWidth, bottomSide), 22);
            if (topLeftX != -1 && topLeftY != -1) {
               layer.addFrame(1, new Rect(topLeftX + leftSide + centerX, topLeftY + topSide + centerHeight + centerY + bottomY, centerWidth, bottomSide));
            }

            if (topRightX != -1 && topRightY != -1) {
               layer.addFrame(2, new Rect(topRightX + leftSide + centerX, topRightY + topSide + centerHeight + centerY + bottomY, centerWidth, bottomSide));
            }

            if (bottomLeftX != -1 && bottomLeftY != -1) {
               layer.addFrame(3, new Rect(bottomLeftX + leftSide + centerX, bottomLeftY + topSide + centerHeight + centerY + bottomY, centerWidth, bottomSide));
            }

            if (bottomRightX != -1 && bottomRightY != -1) {
               layer.addFrame(4, new Rect(bottomRightX + leftSide + centerX, bottomRightY + topSide + centerHeight + centerY + bottomY, centerWidth, bottomSide));
            }

            if (fiveX != -1 && fiveY != -1) {
               layer.addFrame(5, new Rect(fiveX + leftSide + centerX, fiveY + topSide + centerHeight + centerY + bottomY, centerWidth, bottomSide));
            }
            
            if (sixX != -1 && sixY != -1) {
               layer.addFrame(6, new Rect(sixX + leftSide + centerX, sixY + topSide + centerHeight + centerY + bottomY, centerWidth, bottomSide));
            }
            
            if (sevenX != -1 && sevenY != -1) {
               layer.addFrame(7, new Rect(sevenX + leftSide + centerX, sevenY + topSide + centerHeight + centerY + bottomY, centerWidth, bottomSide));
            }
            
            if (eightX != -1 && eightY != -1) {
               layer.addFrame(8, new Rect(eightX + leftSide + centerX, eightY + topSide + centerHeight + centerY + bottomY, centerWidth, bottomSide));
            }
         }
         
         if (rightSide > 0) {
            // Bottom-right cell, flags 20. It is the last layer added, so it draws over any layer
            // it overlaps.
            layer = new SkinLayer(entry, new Rect(leftSide + centerWidth, topSide + centerHeight, rightSide, bottomSide), 20);
            if (topLeftX != -1 && topLeftY != -1) {
               layer.addFrame(1, new Rect(topLeftX + leftSide + centerWidth + centerX + rightX, topLeftY + topSide + centerHeight + centerY + bottomY, rightSide, bottomSide));
            }

            if (topRightX != -1 && topRightY != -1) {
               layer.addFrame(2, new Rect(topRightX + leftSide + centerWidth + centerX + rightX, topRightY + topSide + centerHeight + centerY + bottomY, rightSide, bottomSide));
            }

            if (bottomLeftX != -1 && bottomLeftY != -1) {
               layer.addFrame(3, new Rect(bottomLeftX + leftSide + centerWidth + centerX + rightX, bottomLeftY + topSide + centerHeight + centerY + bottomY, rightSide, bottomSide));
            }

            if (bottomRightX != -1 && bottomRightY != -1) {
               layer.addFrame(4, new Rect(bottomRightX + leftSide + centerWidth + centerX + rightX, bottomRightY + topSide + centerHeight + centerY + bottomY, rightSide, bottomSide));
            }

            if (fiveX != -1 && fiveY != -1) {
               layer.addFrame(5, new Rect(fiveX + leftSide + centerWidth + centerX + rightX, fiveY + topSide + centerHeight + centerY + bottomY, rightSide, bottomSide));
            }
            
            if (sixX != -1 && sixY != -1) {
               layer.addFrame(6, new Rect(sixX + leftSide + centerWidth + centerX + rightX, sixY + topSide + centerHeight + centerY + bottomY, rightSide, bottomSide));
            }
            
            if (sevenX != -1 && sevenY != -1) {
               layer.addFrame(7, new Rect(sevenX + leftSide + centerWidth + centerX + rightX, sevenY + topSide + centerHeight + centerY + bottomY, rightSide, bottomSide));
            }
            
            if (eightX != -1 && eightY != -1) {
               layer.addFrame(8, new Rect(eightX + leftSide + centerWidth + centerX + rightX, eightY + topSide + centerHeight + centerY + bottomY, rightSide, bottomSide));
            }
         }
      }
      
   }
   
   /**
    * One rectangular piece of an entry. It is laid out in design space, resized to each requested
    * size, and drawn from whichever frame matches the requested state.
    */
   class SkinLayer {
      /**
       * Placement in the entry's design size; resize rebuilds layout from this on every call, so
       * repeated resizes do not accumulate.
       */
      public Rect bounds;
      /**
       * Placement for the most recent requested size; null until the first resize. A width or
       * height of 0 here means the layer is hidden.
       */
      public Rect layout;
      /**
       * Anchor flags stored as a byte. All values passed in the shown code (0 to 30) fit without
       * loss.
       */
      public byte flags;
      /**
       * Kept in insertion order, which decides the fallback choices in draw.
       */
      public List<LayerFrame> frames = new ArrayList();
      /**
       * When set, drawFrame repeats the source width across the layout instead of stretching it.
       * The three-argument constructor leaves both tiling flags off.
       */
      public boolean tileX;
      public boolean tileY;
      
      /**
       * The tint is used unless the caller draws with a color other than WHITE, which overrides
       * it.
       */
      public void addFrame(int id, Rect rect, Color color) {
         frames.add(new LayerFrame(id, rect, color));
      }
      
      public void addFrame(int id, Rect rect) {
         frames.add(new LayerFrame(id, rect, Color.WHITE));
      }
      
      /**
       * Adds itself to the entry before returning, so a layer exists only as part of an entry's
       * list.
       */
      public SkinLayer(SkinEntry entry, Rect bounds, int flags, boolean tileX, boolean tileY) {
         this.bounds = new Rect(bounds);
         this.flags = (byte)flags;
         this.tileX = tileX;
         this.tileY = tileY;
         entry.addLayer(this);
      }
      
      public SkinLayer(SkinEntry entry, Rect bounds, int flags) {
         this.bounds = new Rect(bounds);
         this.flags = (byte)flags;
         this.tileX = false;
         this.tileY = false;
         entry.addLayer(this);
      }
      
      // Recomputes the layout from the design size (source) to the requested size (target), per the anchor flags.
      public void resize(Point source, Point target) {
         // Starting from bounds each time makes the result depend only on source and target, not
         // on earlier sizes.
         this.layout = new Rect(this.bounds);
         // A layer whose left edge lies past the target width is hidden, and draw skips it. Bounds
         // x 12 with target width 10 gives width 0.
         if (this.layout.x > target.x) {
            this.layout.width = 0;
         } else if (BitMasks.isSixMask6(this.flags)) {
            if (target.x >= source.x) {
               this.layout.width += target.x - source.x;
            } else if (target.x < this.layout.x + this.layout.width) {
               this.layout.width = target.x - this.layout.x;
            }
         } else if (BitMasks.isFourMask6(this.flags)) {
            if (target.x >= source.x) {
               this.layout.x += target.x - source.x;
            } else if (target.x < this.layout.x + this.layout.width) {
               this.layout.width = target.x - this.layout.x;
            }
         } else if (BitMasks.isZeroMask6(this.flags)) {
            if (target.x >= this.layout.width) {
               this.layout.x = (target.x - this.layout.width) / 2;
            } else {
               this.layout.x = 0;
               this.layout.width = target.x;
            }
         } else if (target.x < this.layout.x + this.layout.width) {
            this.layout.width = target.x - this.layout.x;
         }

         // The vertical pass repeats the horizontal rules with its own flag tests. For example,
         // stretching height 8 from design 16 to 30 gives 8 + 14 = 22, and shifting y 12 the same
         // way gives 26.
         if (this.layout.y > target.y) {
            this.layout.height = 0;
         } else if (BitMasks.isTwentyFour(this.flags)) {
            if (target.y >= source.y) {
               this.layout.height += target.y - source.y;
            } else if (target.y < this.layout.y + this.layout.height) {
               this.layout.height = target.y - this.layout.y;
            }
         } else if (BitMasks.isSixteen(this.flags)) {
            if (target.y >= source.y) {
               this.layout.y += target.y - source.y;
            } else if (target.y < this.layout.y + this.layout.height) {
               this.layout.height = target.y - this.layout.y;
            }
         } else if (BitMasks.isZeroMask18(this.flags)) {
            if (target.y >= this.layout.height) {
               this.layout.y = (target.y - this.layout.height) / 2;
            } else {
               this.layout.y = 0;
               this.layout.height = target.y;
            }
         } else if (target.y < this.layout.y + this.layout.height) {
            this.layout.height = target.y - this.layout.y;
         }

      }
      
      // Draws the frame with the requested id, falling back to frame 0, then to the first frame when id 0 was asked for.
      public void draw(int x, int y, SkinImage image, int frameId, Color color) {
         // A layer hidden or clipped to nothing by resize draws nothing.
         if (this.layout.width != 0 && this.layout.height != 0) {
            Iterator frameIterator = this.frames.iterator();

            LayerFrame frame;
            while(frameIterator.hasNext()) {
               frame = (LayerFrame)frameIterator.next();
               // The first frame in insertion order with a matching slot wins, so a duplicate slot
               // added later is never reached.
               if (frame.slot == frameId) {
                  this.drawFrame(frame, x, y, image, color);
                  return;
               }
            }

            frameIterator = this.frames.iterator();

            while(frameIterator.hasNext()) {
               frame = (LayerFrame)frameIterator.next();
               if (frame.slot == 0) {
                  this.drawFrame(frame, x, y, image, color);
                  return;
               }
            }

            // The first-frame fallback applies only to state 0. Nine-slice frames use slots 1 to
            // 8, so a default draw shows slot 1's pixels, while asking for a slot the layer lacks,
            // say 3 with only slots 1 and 2, draws nothing for that layer.
            if (frameId == 0) {
               frameIterator = this.frames.iterator();
               if (frameIterator.hasNext()) {
                  frame = (LayerFrame)frameIterator.next();
                  this.drawFrame(frame, x, y, image, color);
                  return;
               }
            }

         }
      }
      
      /**
       * Maps the chosen frame's source rectangle into the current layout, offset by the entry's
       * draw position. It stretches, tiles on one axis, or tiles on both axes, following tileX and
       * tileY.
       */
      private void drawFrame(LayerFrame frame, int x, int y, SkinImage image, Color color) {
         int layoutY = 0;
         int frameWidth = frame.rect.width;
         int frameHeight = frame.rect.height;
         Color frameColor;
         // WHITE means the caller asked for no tint of its own, so the frame's stored tint
         // applies. Any other color replaces it.
         if (!color.equals(Color.WHITE)) {
            frameColor = color;
         } else {
            frameColor = frame.tint;
         }

         int layoutX;
         // Tiles step by the frame width, and the last one is trimmed in both destination and
         // source so it crops rather than squeezes. Layout width 20 with frame width 8 gives tiles
         // at 0, 8 and 16, the last 4 wide.
         if (this.tileX) {
            for(layoutX = 0; layoutX < this.layout.width; layoutX += frameWidth) {
               if (layoutX + frameWidth > this.layout.width) {
                  frameWidth = this.layout.width - layoutX;
               }

               if (this.tileY) {
                  // Each column restarts its vertical run at the top with the full frame height,
                  // because the previous column may have trimmed it.
                  layoutY = 0;

                  for(frameHeight = frame.rect.height; layoutY < this.layout.height; layoutY += frameHeight) {
                     if (layoutY + frameHeight > this.layout.height) {
                        frameHeight = this.layout.height - layoutY;
                     }

                     image.draw(x + this.layout.x + layoutX, y + this.layout.y + layoutY, frameWidth, frameHeight, frame.rect.x, frame.rect.y, frameWidth, frameHeight, frameColor);
                  }
               } else {
                  // Tiling on x only: each column is stretched over the full layout height from
                  // the full frame height.
                  image.draw(x + this.layout.x + layoutX, y + this.layout.y + layoutY, frameWidth, this.layout.height, frame.rect.x, frame.rect.y, frameWidth, frameHeight, frameColor);
               }
            }
         } else if (this.tileY) {
            // Tiling on y only: layoutX stays 0 and each row is stretched across the full layout
            // width, with the last row trimmed as in the x case.
            for(layoutX = 0; layoutY < this.layout.height; layoutY += frameHeight) {
               if (layoutY + frameHeight > this.layout.height) {
                  frameHeight = this.layout.height - layoutY;
               }

               image.draw(x + this.layout.x + layoutX, y + this.layout.y + layoutY, this.layout.width, frameHeight, frame.rect.x, frame.rect.y, frameWidth, frameHeight, frameColor);
            }
         } else {
            // No tiling: the whole source rectangle is stretched once over the layout.
            image.draw(x + this.layout.x, y + this.layout.y, this.layout.width, this.layout.height, frame.rect.x, frame.rect.y, frame.rect.width, frame.rect.height, frameColor);
         }

      }
   }
   
   /**
    * A named skin: its design size, its pixel source (an image name or an atlas region), an offset
    * that widens the drawn area, and its layers in draw order. It remembers the last requested
    * size so layouts are rebuilt only when that size changes.
    */
   public class SkinEntry {
      String name = "";
      TextureAtlas.AtlasRegion region = null;
      SkinImage image = null;
      /**
       * x and y move the draw origin back; width and height enlarge the size the layers are laid
       * out for.
       */
      Rect offset;
      List<SkinLayer> layers = new ArrayList();
      public int width;
      public int height;
      /**
       * Size of the last resize request, before the offset is added. Both start at 0.
       */
      int lastHeight;
      int lastWidth;

      public SkinEntry(SkinLibrary library, String id, String name, int width, int height, Rect offset) {
         // Registers before the fields are set, under the given id, replacing any entry already
         // there.
         library.addEntry(id, this);
         this.name = name;
         this.width = width;
         this.height = height;
         this.offset = new Rect(offset);
         this.lastHeight = 0;
         this.lastWidth = 0;
      }
      
      /**
       * Leaves name at its initial empty value, so draw builds this entry's image from the region.
       */
      public SkinEntry(SkinLibrary library, String id, TextureAtlas.AtlasRegion region, int width, int height, Rect offset) {
         library.addEntry(id, this);
         this.region = region;
         this.width = width;
         this.height = height;
         this.offset = new Rect(offset);
         this.lastHeight = 0;
         this.lastWidth = 0;
      }
      
      public SkinEntry(SkinLibrary library, String id, String name, int width, int height) {
         library.addEntry(id, this);
         this.name = name;
         this.width = width;
         this.height = height;
         // No offset: layers are laid out exactly at the requested size and drawn at the given
         // position.
         this.offset = new Rect(0, 0, 0, 0);
         this.lastHeight = 0;
         this.lastWidth = 0;
      }
      
      public void draw(int x, int y, int width, int height, int frame, Color color) {
         // The image is created on first draw, not at construction. Name-based entries read
         // SkinLibrary.defaultTexture at that moment.
         if (this.image == null) {
            if (!this.name.isEmpty()) {
               this.image = new SkinImage(this.name);
            } else {
               this.image = new SkinImage(this.region);
            }
         }

         // Layouts are only recomputed when the requested size changes.
         if (this.lastHeight != height || this.lastWidth != width) {
            this.resize(width, height);
         }

         // Draw at (10, 10) with offset (2, 3, 4, 6) starts the layers at (8, 7), and resize lays
         // them out for the request plus 4 wide and 6 high.
         this.drawLayers(x - this.offset.x, y - this.offset.y, frame, color);
      }
      
      /**
       * Records the request first, then lays out each layer from the design size to the request
       * plus the offset's width and height. A 20x20 request with that offset lays out for 24x26.
       */
      protected void resize(int width, int height) {
         this.lastHeight = height;
         this.lastWidth = width;
         Iterator layerIterator = this.layers.iterator();

         while(layerIterator.hasNext()) {
            SkinLayer layer = (SkinLayer)layerIterator.next();
            layer.resize(new Point(this.width, this.height), new Point(width + this.offset.width, height + this.offset.height));
         }

      }
      
      /**
       * Layers draw in insertion order, so later layers paint over earlier ones where they
       * overlap.
       */
      protected void drawLayers(int x, int y, int frameId, Color color) {
         if (this.image == null) {
            return;
         }

         Iterator layerIterator = this.layers.iterator();

         while(layerIterator.hasNext()) {
            SkinLayer layer = (SkinLayer)layerIterator.next();
            layer.draw(x, y, this.image, frameId, color);
         }

      }
      
      /**
       * Called by the SkinLayer constructors; appending fixes the draw order.
       */
      public void addLayer(SkinLayer layer) {
         this.layers.add(layer);
      }
      
   }
   
   /**
    * One state's source rectangle and tint within a layer; slot is the state number that draw
    * matches against.
    */
   private class LayerFrame {
      int slot;
      Rect rect;
      Color tint;
      
      public LayerFrame(int slot, Rect rect, Color tint) {
         this.slot = slot;
         this.rect = rect;
         this.tint = tint;
      }
      
   }
   
   /**
    * Wraps the pixel source for one entry: a texture for name-based entries or an atlas region
    * otherwise. It turns layout coordinates into batch draw calls.
    */
   protected class SkinImage {
      String path = "";
      Texture texture = null;
      TextureAtlas.AtlasRegion region = null;
      
      protected SkinImage(String path) {
         this.path = path;
         // The path is stored, but drawing uses the texture taken from SkinLibrary.defaultTexture
         // here.
         this.texture = SkinLibrary.defaultTexture;
      }
      
      protected SkinImage(TextureAtlas.AtlasRegion region) {
         // texture stays null, so draw takes the region branch.
         this.region = region;
      }
      
      // Layout y grows downward, so it is flipped against the stage height.
      protected void draw(int x, int y, int width, int height, int u1, int v1, int u2, int v2, Color color) {
         // The color is set on the batch before the draw call, so the draw uses this tint.
         Painter.getBatch().setColor(color);
         if (this.texture != null) {
            // u2 and v2 carry the source width and height, not end coordinates; drawFrame passes
            // the frame width and height. With cached height 600, y 100 and height 20, the call
            // receives y 500 and height -20.
            Painter.getBatch().draw(this.texture, x, Stage.getCachedHeight() - y, width, -height, u1, v1, u2, v2, false, true);
         } else {
            // The region path ignores the source rectangle and draws the whole region scaled to
            // the size. The same numbers give y 600 - 100 - 20 = 480 with height 20.
            Painter.getBatch().draw(this.region, x, Stage.getCachedHeight() - y - height, width, height);
         }

      }
      
   }
   
}
