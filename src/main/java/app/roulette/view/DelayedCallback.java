/*
 * Defers a callback by handing it to the table's timer with a delay of 100. The latest callback is
 * also kept in onDone.
 */
package app.roulette.view;

import app.game.wheel.Callback;

@SuppressWarnings( {
  "nls" ,
  "Calling 'Thread.sleep(...)' in a loop" ,
  "restriction"
} )
public class DelayedCallback {


  protected  final  RouletteScreen owner ;
  protected Callback  onDone ;

  public DelayedCallback(RouletteScreen screen) {
    owner = screen ;
  }


  public RouletteTable getStage() {
    return owner.getTable() ;
  }

  // The timer wrapper calls the captured parameter, not onDone. A later call that replaces onDone
  // does not change what an earlier timer runs.
  public void runAfterDelay( final Callback callback ) {
    onDone = callback ;
    getStage().addTimer( 100L , new Callback() {
      @Override
      public void run() {
        callback.run();
      }
    } ) ;
  }


}
