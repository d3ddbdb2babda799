/*
 * Runs a scrolling chip picker that shows four of the ten chip values at a time. The constructor
 * finds three animation widgets per value (up, down and select) on the table, then lays out the
 * visible window. scrollForward and scrollBack move the window one step while idle, hide every
 * widget, and lay the new window out again. updateArrows enables each arrow button only when
 * another step is possible. Clicking a visible chip's up widget stores its index as the selection
 * and redraws the window.
 */
package app.roulette.view;

import app.core.util.Point;
import app.game.wheel.Callback;
import app.ui.AnimWidget;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings( {
                           "ValueOfIncrementOrDecrementUsed"    ,
                           "PublicInnerClass"                   ,
                           "FieldNameHidesFieldInSuperclass"
} )
public class ChipSelector {


  // Static and mutable, so it is shared by every selector. layoutChips starts the first visible
  // chip at a copy of it.
  public static Point   panelSize            = new Point( 190 , 360 );
  public static final int     VISIBLE_COUNT        = 4                      ;
  public static final String  LEFT_ARROW_BUTTON    = "btn_chipselectorarrow_left"  ;
  public static final String  RIGHT_ARROW_BUTTON   = "btn_chipselectorarrow_right" ;
  protected      RouletteScreen screen               ;
  // Added once per visible chip, so each chip sits one spacing past the previous one.
  protected      Point   chipSpacing          = new Point( 40 , 20 )   ;
  // All three maps are keyed by chip value, not by index, so layoutChips converts each index
  // through chipValues first.
  protected      final Map <Integer , AnimWidget>  upButtons = new HashMap <Integer , AnimWidget>();
  protected      final Map <Integer , AnimWidget>  downButtons         = new HashMap <Integer , AnimWidget>();
  protected      final Map <Integer , AnimWidget>  selectButtons       = new HashMap <Integer , AnimWidget>();
  // Index of the leftmost visible chip, kept between 0 and chipValues.length - VISIBLE_COUNT,
  // which is 6.
  protected      int                            firstIndex;
  // An index, not a value. It starts at 0, giving value 1. Scrolling leaves it unchanged, so the
  // selection can fall outside the visible window.
  protected      int                            selectedIndex   ;
 protected      int [ ] chipValues    = new int [ ]   {
    1 ,
    5 ,
    10 ,
    20 ,
    25 ,
    50 ,
    100 ,
    200 ,
    500 ,
    1000
  } ;


  // Scrolling is allowed only while this is Idle.
  State state                      ;

  public ChipSelector( RouletteScreen screen ) {
    this.screen = screen                      ;

    // These values must match chipValues, because layoutChips looks widgets up by those values.
    loadChip( 1 , "1" ) ;
    loadChip( 5 , "5" ) ;
    loadChip( 10 , "10" ) ;
    loadChip( 20 , "20" ) ;
    loadChip( 25 , "25" ) ;
    loadChip( 50 , "50" ) ;
    loadChip( 100 , "100" ) ;
    loadChip( 200 , "200" ) ;
    loadChip( 500 , "500" ) ;
    loadChip( 1000 , "1k" ) ;

    // Checking only the up map is enough, because loadChip adds to all three maps or to none. A
    // single missing animation set aborts construction.
    if( upButtons.size() != chipValues.length ) {
      throw new RuntimeException( "no anim for bet selector" ) ;
    }

    firstIndex = 0                  ;
    state = State.Idle              ;

    layoutChips() ;
    updateArrows() ;
  }

  private void loadChip( int value , String nameBase ) {
    // Names are built from the label: 1000 with label "1k" looks up chip_1k_sel_a_up,
    // chip_1k_sel_a_down and chip_1k_sel_a_select.
    AnimWidget an1 = getStage().findAnim( "chip_" + nameBase + "_sel_a_up" ) ;
    AnimWidget an2 = getStage().findAnim( "chip_" + nameBase + "_sel_a_down" ) ;
    AnimWidget an3 = getStage().findAnim( "chip_" + nameBase + "_sel_a_select" ) ;
    if( an1 != null && an2 != null && an3 != null ) {
      upButtons.put( value , an1 ) ;
      downButtons.put( value , an2 ) ;
      selectButtons.put( value , an3 ) ;
    }
  }

  public  RouletteTable getStage() {
    return screen.getTable() ;
  }

  // For example, selectedIndex 6 returns 100.
  public int  getSelectedValue() {
    return chipValues[ selectedIndex ] ;
  }


  public void scrollForward() {
    // With 10 values and 4 visible, firstIndex can rise to 6, which shows indices 6 to 9 (100 to
    // 1000).
    if( state == State.Idle && firstIndex < ( chipValues.length - VISIBLE_COUNT ) ) {
      firstIndex += 1 ;
      resetButtons() ;
      updateArrows() ;
      getStage().playSound( "snd_buttonpress1" ) ;
    }
  }

  public  void  scrollBack  () {
    if( state == State.Idle && firstIndex > 0 ) {
      firstIndex -= 1 ;
      resetButtons() ;
      updateArrows() ;
      getStage().playSound( "snd_buttonpress2" ) ;
    }
  }

  public void updateArrows() {
    getStage().setButtonEnabled( LEFT_ARROW_BUTTON , firstIndex > 0 ) ;
    getStage().setButtonEnabled( RIGHT_ARROW_BUTTON , firstIndex < ( chipValues.length - VISIBLE_COUNT ) ) ;
  }

  @SuppressWarnings( { "AssignmentToForLoopParameter" } )
  private void resetButtons() {
    // Hides and unclicks every widget, not just the visible four, so chips that just left the
    // window are cleared. layoutChips then turns on only the new window.
    for( AnimWidget b : downButtons.values() ) {
      b.visible = false ;
      b.removeClickArea() ;
    }
    for( AnimWidget b : upButtons.values() ) {
      b.visible = false ;
      b.removeClickArea() ;
    }
    for( AnimWidget b : selectButtons.values() ) {
      b.visible = false ;
      b.removeClickArea() ;
    }
    layoutChips() ;
  }

 @SuppressWarnings( { "MethodWithMoreThanThreeNegations" , "AssignmentToForLoopParameter" } )
 protected  void  layoutChips() {
    Point pos = new Point( panelSize );
    // Visits indices firstIndex to firstIndex + 3. A value with no widgets makes get return null,
    // and the call on it throws.
    for( int i = firstIndex ; i < firstIndex + VISIBLE_COUNT ; i++ ) {
      // Copied into a final local so each click callback captures its own iteration's index.
      final int index = (int)i;
      final int value = chipValues[i] ;
      upButtons.get( value ).setPosition( pos ) ;
      downButtons.get( value ).setPosition( pos ) ;
      selectButtons.get( value ).setPosition( pos ) ;
      AnimWidget select = selectButtons.get( value );
      AnimWidget up = upButtons.get( value );
      select.visible = i == selectedIndex ;
      select.enabled = true;
      up.visible = i != selectedIndex ;
      up.updateClickArea() ;
      // The callback re-runs layoutChips without resetButtons, so it only rewrites visibility and
      // click actions for the same four chips.
      up.setClickAction( new Callback() {

        @Override public void run() {
          selectedIndex = index;
          getStage().playSound( "snd_chipselector_selected" ) ;
          layoutChips() ;
        }
      } ) ;
      up.stop() ;
      pos = pos.add( chipSpacing ) ;
    }

  }


  enum State {
    Idle  ,
    Scroll  ,
  }
}
