package app.hulk.game;

import app.game.gamble.LineWinPresenter;
import app.gui.Widget;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.ReelGroup;

public class LinewinRenderer extends LineWinPresenter
{
   // custom/special
   private String firstFrame;
   /**
    * Prefix for the mega frame names used in the cell 10 equal to 1 case.
    */
   private String megaFramesPrefix;
   
   public LinewinRenderer(AbstractGameScreen view, ReelGroup reelSet)
   {
      super(view, reelSet);
      
      // Assigned after the super constructor, so these names replace whatever it set.
      bigFrameFormat = "big_ramka_2";
      linewinExtFramePrefix = "linewin_frame30_ext_";
      firstFrame = "big_ramka_1";
      megaFramesPrefix = "mega_frames_";
   }
   
   // special/custom functions
   
   @Override
   public void updateFrames(int lineIdx)
   {      
      // Advances once per framed reel and indexes the line's positions list, so positions are
      // consumed in reel order.
      int resultIndex = 0;
      
      gameView.setWidgetVisible(firstFrame, false);      
      gameView.setWidgetVisible(bigFrameFormat, false);
      
      for (int reelIdx = 0; reelIdx < gameView.getNumberOfReels(); reelIdx++)
      {
         String bigFrame = bigFrameFormat;
         String regularFrame = frameNameFormat.replace("{n}", "" + (reelIdx + 1));
         
         gameView.setWidgetVisible(regularFrame, false);
         
         // Past the last line, frame "01" is used instead of the two-digit line number.
         boolean lastLw = (lineIdx >= gameView.getLineTotal());
         boolean bigLine = usesBigFrames() && isBonusLine(reelIdx + 1);         
         // Covers 0-based reels 1 to 3 when cell 10 is 1 and cell 9 is below it, the same
         // condition under which replaceSymbols writes wilds.
         boolean bonusStart = (reelIdx >= 1) && (reelIdx <= 3) && (gameView.getResultCell(10) == 1) && (gameView.getResultCell(9) < gameView.getResultCell(10));
         boolean regularLine = lineIdx >= 0 && isLineWinSymbol(gameView.getScorer().getLineSymbol(lineIdx));
         boolean paying = gameView.getScorer().isHit(lineIdx, reelIdx);
         
         if (regularLine && paying)
         {
            String frameName = bonusStart ? firstFrame : (bigLine ? bigFrame : regularFrame);

            Widget bFrame = gameView.getWidget(frameName);
            // A missing widget skips the reel without advancing resultIndex.
            if (bFrame == null) continue;
            
            Point framePos = new Point(0, 0);
            String frame;
            if (bonusStart)
            {
               framePos = bFrame.position;
               // Names the frame from the 1-based line number, e.g. lineIdx 4 gives
               // "mega_frames_05".
               frame = megaFramesPrefix + String.format("%02d", lineIdx + 1);
            }
            else if (bigLine)
            {
               framePos = bFrame.position;
               if (bonusOffset != null)
                  framePos = framePos.plus(bonusOffset);

               frame = linewinExtFramePrefix + (lastLw ? "01" : String.format("%02d", lineIdx + 1));
            }
            else
            {  // get proper symbol position from wheel
               // Reads the row of the resultIndex-th position on the line and converts it to pixel
               // coordinates with cellOffsets.
               int row = gameView.getScorer().getPositions(lineIdx).get(resultIndex).row;
               framePos.x = cellOffsets.getOffsets()[reelIdx].getX(row);
               framePos.y = cellOffsets.getOffsets()[reelIdx].getY(row);
               if (symbolOffset != null)
                  framePos = framePos.plus(symbolOffset);
               frame = linewinFramePrefix + (lastLw ? "01" : String.format("%02d", lineIdx + 1));
            }
            resultIndex++;
            bFrame.setPosition(framePos);
            gameView.setWidgetFrame(frameName, frame);

            gameView.showWidget(frameName);
         }
      }
   }
   
   @Override
   protected boolean usesBigFrames()
   {
      return true;
   }
   
   @Override
   protected boolean isBonusLine(int number)
   {      
      // Receives a 1-based reel number, so only the middle reel 3 qualifies, and only when cell 10
      // is 2 and cell 9 is below it.
      return (number == 3) && (gameView.getResultCell(10) == 2) && (gameView.getResultCell(9) < gameView.getResultCell(10));
   }
}
