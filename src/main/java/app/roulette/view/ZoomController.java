/*
 * Drives the number-reveal animation. show moves the dauber sprite toward the winning number's
 * spot and slides the zoomed-number panel in. resetPosition and moveToCenter slide the panel out
 * and place the dauber at its start or on the winning number. animateTo records the panel state in
 * visible and does nothing when asked for the state it already has.
 */
package app.roulette.view;

import scene.action.Actions;
import scene.action.MoveAction;
import app.core.util.Point;
import app.game.wheel.Callback;
import app.gui.Widget;
import app.ui.AnimWidget;
import app.ui.SpriteActor;

@SuppressWarnings( { "MethodMayBeStatic" , "EmptyMethod" } )
public class ZoomController  {
  protected   static Point DAUBER_SIZE = new Point( 350 , 90 ) ;
  protected   static int   ANIM_DURATION = 500 ;
  final protected  RouletteScreen owner ;

  protected  final SpriteActor dauber ;
  protected   Callback onFinished ;
  protected boolean visible = false;

  // Construction throws when the table has no txt_dauber sprite, so the table's widgets must be
  // loaded first.
  public ZoomController ( RouletteScreen screen ) {
    owner = screen;
    Widget actor = getStage().getWidget( "txt_dauber" ) ;

    if( actor instanceof  SpriteActor ) {
      dauber = (SpriteActor)actor  ;
    }
    else {
      throw new RuntimeException( "no dauber texture" ) ;
    }
  }

  @SuppressWarnings( { "FeatureEnvy" } )
  public  RouletteTable getStage() {
    return owner.getTable();
  }

   // DAUBER_SIZE serves as both the starting position and the action size. The action calls the
   // callback passed here when it finishes.
   public  void  show( final int nbr , final Callback callback )   {

       MoveAction action = new MoveAction( dauber , new Callback() {
         @Override
         public void run() {
           callback.run();
         }
       } ) ;
       dauber.setPosition( DAUBER_SIZE );
       action.setDuration( ANIM_DURATION );
       action.setSize( DAUBER_SIZE );
       action.setTarget( getTargetPosition( nbr ) );
       action.setStartOffset( 0 , -100 ) ;
       action.setEndOffset( 0 , -150 ) ;

       action.start();
       animateTo( nbr , true , false ) ;
       onFinished = callback ;
  }

  // The target is the number's rectangle centre plus the ball position minus (13, 28). A number
  // with no rectangle in chips throws a NullPointerException.
  protected  Point getTargetPosition( int nbr ) {
    return getStage().chips.get( nbr ).getCenter().add( owner.ball.position ).subtract( getStartOffset() );

  }

  // force jumps straight to the end position; otherwise both widgets slide over ANIM_DURATION.
  // Showing starts 300 lower in y than (590, 76) and hiding ends there. nbr is read only when
  // showing, which is why the hiding callers pass -1.
  public void animateTo(int nbr , boolean shown , boolean force) {
    if( shown == visible ) {
    }
    else {

      int off = 300 ;
      Point center = new Point( 590 , 76 );
      AnimWidget numbers = getStage().findAnim( "flc_zoomnumbers" );
      Widget frame = getStage().getWidget( "txt_zoomnumbers_frame" );
      Point begin;
      Point end;
      if( shown ) {
        begin = center.shiftBy( 0 , -off );
        end = center;
        numbers.stop() ;
        numbers.setLastFrame( owner.getTable().getNumberValue( nbr ));
      }
      else {
        begin = center;
        end = center.shiftBy( 0 , -off );
      }
      numbers.visible = true;
      frame.visible = true;

      if( force ) {
        numbers.setPosition( end );
        frame.setPosition( end );
      }
      else {
        Actions.slideWidget( numbers , ANIM_DURATION , begin , end , null );
        Actions.slideWidget( frame , ANIM_DURATION , begin , end , null );
      }
      // Set as soon as a slide starts, so a repeat call during the slide is ignored.
      visible = shown;
    }

  }

           protected Point getStartOffset() {
             return new Point( 13 , 28 ) ;
           }

  public   void clearState()  {
  }

  // If the panel is already hidden, animateTo does nothing and only the dauber moves.
  public  void resetPosition() {
    animateTo( -1 , false , false ) ;
    dauber.setPosition( DAUBER_SIZE );
  }

  public void moveToCenter( ) {
    animateTo( -1 , false , false ) ;
    dauber.setPosition( getTargetPosition( getStage().getWinningNumber() ) );
  }
}
