/*
 * Draws the table's bets as stacks of chip images and turns mouse presses into bet changes. Chip
 * images are taken at construction from the table's sprite widgets and keyed by value. draw
 * collects each bet that is not hidden and has a rectangle, sorts the bets by centre y, then x,
 * then key, and splits each amount greedily into chips from the largest value down. A pending
 * amount is drawn beside a text box. A press over the widget reads the chip-layout mask under the
 * pointer, converts it with getIndexFor, and asks the screen to change that bet.
 */
package app.roulette.view;

import app.audio.AtlasHolder;
import app.core.util.Pair;
import app.core.util.Point;
import app.core.util.Rect;
import app.gui.Painter;
import app.gui.Stage;
import app.gui.Widget;
import app.ui.SpriteActor;

import com.badlogic.cgdx.graphics.Color;
import com.badlogic.cgdx.graphics.Texture;
import com.badlogic.cgdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings( {
                           "FieldNameHidesFieldInSuperclass" ,
                           "InspectorParameterFromOuterMethod" ,
                           "OverridableMethodCallDuringObjectConstruction"
} )
public class ChipStackRenderer  extends Widget {
    protected final Map<Integer, Texture> textures = new HashMap<Integer, Texture>() ;
    protected final Map<Integer, TextureAtlas.AtlasRegion> regions = new HashMap<Integer, TextureAtlas.AtlasRegion>() ;
    protected final List <Integer> hiddenChips = new ArrayList<Integer>() ;
    protected RouletteScreen parentScreen ;
    protected  int pendingAmount = 0;


  // Ordering by y and then x draws stacks further along y later, so they paint over earlier ones.
  // The key breaks ties, so equal centres sort the same way every frame.
  public class ChipStackComparator implements Comparator<Pair<Point, Integer>> {

    @Override
    public int compare( Pair<Point, Integer> n , Pair<Point, Integer> n1 ) {
      if( n.getFirst().y > n1.getFirst().y )
        return 1 ;
      else if( n.getFirst().y < n1.getFirst().y )
        return -1 ;
      else
      {
        if( n.getFirst().x > n1.getFirst().x )
          return 1 ;
        else if ( n.getFirst().x < n1.getFirst().x )
          return -1 ;
        else {
          // Uses equals for equality because == on boxed Integers compares references outside the
          // small cached range.
          return n.getSecond() > n1.getSecond() ? 1 : (n.getSecond().equals( n1.getSecond() )) ? 0 : -1 ;
        }
      }
    }
  }

  public ChipStackRenderer( Stage stage , RouletteScreen parent ) {
        super(stage);
        parentScreen = parent ;
        // Runs inside the constructor, so the owning table's chip sprites must already exist when
        // this widget is built.
        loadTextures() ;
    }




    public RouletteTable getOwnerStage() {
        return parentScreen.getTable() ;
    }

    public void loadTextures() {
        loadChipTexture("chip_table_1" , 1 ) ;
        loadChipTexture("chip_table_5" , 5);
        loadChipTexture("chip_table_10" , 10) ;
        loadChipTexture("chip_table_20" , 20);
        loadChipTexture("chip_table_25" , 25);
        loadChipTexture("chip_table_50" , 50) ;
        loadChipTexture("chip_table_100" , 100);
        loadChipTexture("chip_table_200" , 200) ;
        loadChipTexture("chip_table_500" , 500);
        loadChipTexture( "chip_table_1k" , 1000 );
        // Values above 1000 are loaded as well, so large bets still break into few chips.
        loadChipTexture( "chip_table_5k" , 5000 );
        loadChipTexture( "chip_table_10k" , 10000 );
        loadChipTexture( "chip_table_20k" , 20000 );
        loadChipTexture( "chip_table_50k" , 50000 );
        loadChipTexture( "chip_table_100k" , 100000 );
    }

    // Missing or non-sprite widgets are skipped, which leaves that value out of drawChips'
    // breakdown. Texture and region are both stored, and drawChips draws whichever is non-null.
    protected void loadChipTexture(String name, int value) {
        Widget w = getOwnerStage().getWidget(name);
        if (w instanceof SpriteActor) {
            SpriteActor a = (SpriteActor) w;
              textures.put(value, a.getTexture());
              regions.put(value, a.getRegion());

        }
    }

    @Override
    public void update() {
        super.update();
    }

    // Converts the mouse position to widget-local coordinates and returns the mask pixel there as
    // the raw key for getIndexFor.
    protected int findChipAt() {
        Point p = stage.mousePos.subtract(absolutePosition);
        return getOwnerStage().chipLayout.getPixel(p);
    }

    @Override
    public void draw() {

        //sort chips by position before drawing
       List <Pair <Point, Integer>> chipsToDraw = new ArrayList <Pair <Point, Integer>>() ;
        // bets maps a key to its amount. Keys listed in hiddenChips or with no rectangle in chips
        // are not drawn.
        for( Map.Entry <Integer, Integer> e : getOwnerStage().bets.entrySet() ) {
          if( !hiddenChips.contains( e.getKey() ) ) {
            Rect r = getOwnerStage().chips.get(e.getKey());
            if (r != null) {

              chipsToDraw.add( new Pair <Point, Integer>( r.getCenter(), e.getKey() ) ) ;
            }
          }
        }

        Collections.sort( chipsToDraw , new ChipStackComparator() );

        for( Pair <Point, Integer> n : chipsToDraw ) {
          int pos = n.getSecond() ;
          int amount = getOwnerStage().bets.get(n.getSecond());
          drawChips( getOwnerStage().chips.get( pos ).getCenter() , amount );
        }

        // A pending amount of zero or less draws nothing.
        if( pendingAmount > 0 ) {
          String text = "" ;
          String amount = "" + pendingAmount ;
          // The 200-wide text box is centred on pos.x by subtracting 100, and the chips go 12
          // further along y from the same point.
          Point pos = size.offsetBy( 100 , 20  ) ;
          Painter.drawTextBox( text , absolutePosition.x + pos.x - 100, absolutePosition.y +pos.y, 200 , 20 , 0 , amount , Color.WHITE , "text_background" , 3 , 3 );
          drawChips( pos.offsetBy( 0 , 12 ) , pendingAmount );
        }
    }

    // Greedy split: each pass of the while loop takes the largest value not above the remaining
    // amount, draws one chip, and moves the stack by 4. With all values loaded, 1260 draws 1000,
    // 200, 50 and 10. Keys come from textures if any exist, otherwise from regions. If both are
    // empty, keys stays null and sorting it throws a NullPointerException. The loop ends only
    // while each remainder can be matched, which holds as long as value 1 is a key.
    protected void drawChips(Point pos, int amount) {
        int y = 0;
        List<Integer> keys = null;
        if (textures.size() > 0) {
          keys = new ArrayList <Integer>(textures.keySet()) ;
        }
        else if (regions.size() > 0) {
          keys = new ArrayList <Integer>(regions.keySet()) ;
        }

          Collections.sort(keys);
          Collections.reverse(keys);


        while (amount > 0) {
            for (Integer val : keys) {
                if (val <= amount) {
                    amount -= val;

                      Texture texture = textures.get(val);
                      if (texture != null) {
                        Point off = pos.shiftBy( -texture.getWidth() / 2 , texture.getHeight() / 2 );
                        // Texture chips are placed at stage height minus the downward position,
                        // giving a y that grows upward. Region chips pass the position to
                        // AtlasHolder unconverted. In both cases the shrinking y moves each later
                        // chip 4 pixels up.
                        Painter.getBatch().draw( texture , absolutePosition.x + off.x , stage.getHeight() - (absolutePosition.y + off.y + y ) );
                      }


                    TextureAtlas.AtlasRegion region = regions.get( val ) ;
                    if( region != null ) {
                      Point off = pos.shiftBy( -region.originalWidth / 2 , -region.originalWidth / 2);
                      AtlasHolder.drawRegion( region , absolutePosition.x + off.x , absolutePosition.y + off.y + y ) ;
                    }
                        y -= 4;
                        break;
                }
            }
        }
    }

    @Override
    public boolean onMouseButton(int button, boolean down) {
        if (!enabled) {
            return false;
        } else {
            int amount = 0 ;
            if( button == 0 ) {
              amount = 1 ;
            }
            else if ( button == 1 ) {
              amount = -1 ;
            }
            if (amount != 0) {
                if (down) {
                    if (isHovered()) {
                        placeBet( amount );
                        return true;
                    }
                }
            }
            return false;
        }
    }

    // Bets change only when getIndexFor returns zero or more for the sampled pixel. Negative
    // results are ignored.
    public void placeBet( int delta ) {
        int pos = findChipAt();
        int red = pos & 255;
        int green = pos & 255;
        int blue = pos & 255;
        int chip = getOwnerStage().getIndexFor(pos);
        if( chip >= 0 ) {
          parentScreen.changeBet( chip , delta );
        }
    }

  // Rebuilds hiddenChips from scratch. Each bet key for which isValidBet is false against the
  // current winning number is hidden from draw.
  public void refreshHidden( ) {
    hiddenChips.clear();
    for( Map.Entry <Integer, Integer> faceValue : getOwnerStage().bets.entrySet() ) {
      getOwnerStage().getRules().maxBetFor(faceValue.getKey(), faceValue.getValue());
      if (!getOwnerStage().getRules().isValidBet( faceValue.getKey(), getOwnerStage().getWinningNumber())) {
        hiddenChips.add(faceValue.getKey());
      }
    }
  }

  public void clearHidden() {
    hiddenChips.clear();
  }

  // draw shows this amount as its own stack with a label. Zero or less hides it.
  public void setPendingAmount(int  val) {
    pendingAmount = val ;
  }
}
