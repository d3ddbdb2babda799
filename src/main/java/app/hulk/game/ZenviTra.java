/*
 * Bonus pick screen in which the player shoots police cars and then helicopters, with each pick's
 * win read from the game's result cells. handleMessage routes clicked sprite names to onBonusHit.
 * onBonusHit plays the shoot and column animations and updates the labels. It then re-enables the
 * cars, runs the third-pick reveal, or, after a helicopter, schedules showOutro. attachChild
 * resets hitCount and totalWin, and every timer callback shares them. The outro remaps the
 * continue key, and pressing continue restores the start button and clears the screen.
 */
package app.hulk.game;

import app.game.gamble.SlotGame;
import scene.action.Actions;
import app.game.gamble.SlotMachine;
import app.gui.Widget;
import app.ui.AnimWidget;
import app.core.util.ButtonIds;
import app.core.util.Point;
import app.game.wheel.AbstractGameScreen;
import app.game.wheel.Callback;
import app.game.wheel.ComponentBase;
import app.screen2.ScreenBase;
import app.screen2.SlotGameScreen;

public class ZenviTra extends ScreenBase
{

    /** The game of this screen: a game of the family. */
    @Override
    public SlotGame getGame() {
        // Unchecked cast of the inherited game field to SlotGame.
        return (SlotGame) game;
    }

   /**
    * These static names are reassigned by every constructor call and shared by all instances.
    */
   private static String hulkSprite;
   private static String shootSprite;
   private static String[] carSprites; // in machine order // 01-07
   private static String[] carTargets; // in machine order // 1-7
   private static String[] carLabels;  // in machine order // 1-7
   private static String[] heliSprites;  // in machine order // 01-03   
   private static String[] heliTargets; // in machine order // 1-3   
   private static String[] heliLabels;  // in machine order // 1-3 
   private static String continueButton;

   private int hitCount;
   private int totalWin;

   public ZenviTra(AbstractGameScreen game)
   {
      super(game);
      initNames();
   }
   
   private void initNames()
   {
      hulkSprite = "hulk";
      shootSprite = "hulk_shoot";
      
      carSprites = new String[7];
      carTargets = new String[7];
      carLabels = new String[7];
      
      for (int i = 0; i < 7; i++)
      {
         // Sprite names use two-digit numbers (cars_01 for i 0), while targets and labels do not
         // (target_1, lb_car_1).
         carSprites[i] = "cars_" + String.format("%02d", i + 1);
         carTargets[i] = "target_" + (i + 1);
         carLabels[i] = "lb_car_" + (i + 1);
      }
      
      heliSprites = new String[3];
      heliTargets = new String[3];
      heliLabels = new String[3];
      
      for (int i = 0; i < 3; i++)
      {
         heliSprites[i] = "helicopters_" + String.format("%02d", i + 1);
         heliTargets[i] = "ctarget_" + (i + 1);
         heliLabels[i] = "lb_cop_" + (i + 1);
      }
      
      continueButton = "bonus_continue";
   }

   @Override
   public void attachChild(ComponentBase parent)
   {
      // The counters reset each time the screen is attached, so a new bonus starts from zero.
      hitCount = 0;
      totalWin = 0;

      getGame().stopAllSounds();
      getGame().playSoundLooped(SlotMachine.bonusAmbient, true);
      getGame().loadScene("BONUS", true);
      getGame().getAnim(hulkSprite).frameMillis = 8;
      getGame().setWidgetVisible("black", false);
   }

   private void onBonusHit(int index)
   {
      hitCount++;

      // The kind comes from hitCount, not from which array matched: picks 1 to 3 are cars, and any
      // later pick is a helicopter.
      final boolean isHeli = (hitCount > 3);
      // Rage fires only on the third pick, and only when result cell 4 is nonzero.
      final boolean rageDue = (hitCount == 3) && (getGame().getResultCell(4) != 0);

      // A car pick wins result cell hitCount times the total bet; for example, the second pick
      // with cell 2 = 5 and bet 20 gives 100. A helicopter adds nothing here and shows the cell 8
      // multiplier instead.
      int local_win = isHeli ? 0 : (getGame().getResultCell(hitCount) * getGame().getTotalBet());
      final int helicopterWinMulti = isHeli ? getGame().getResultCell(8) : 0;

      totalWin += local_win;

      String[] allSprites = isHeli ? heliSprites : carSprites;

      for (String s : allSprites) // turn off all cars or helis, all at once
      {
         getGame().setSpriteVisible(s, false);
      }

      final Widget choiceWidget = getGame().getWidget(isHeli ? heliSprites[index] : carSprites[index]);
      final AnimWidget hulkAnim = getGame().getAnim(hulkSprite); // hulk actor
      final AnimWidget shootAnim = getGame().getAnim(shootSprite);
      final AnimWidget columnAnim = getGame().getAnim("kolonka"); // column (hole) actor

      // Positions are captured now; the column later moves from hulk's position to the chosen
      // target's.
      final Point initialActorPos = getGame().getAnim(hulkSprite).position; // where hulk left/shoot is
      final Point overlayPos = choiceWidget.position; // remaining target's position

      final Widget targetSprite = getGame().getWidget(isHeli ? heliTargets[index] : carTargets[index]);
      final String labelName = isHeli ? heliLabels[index] : carLabels[index];
      final String winText = isHeli ? "X " + helicopterWinMulti : "" + local_win;

      // register a callback that is called when the shoot animation ends
      shootAnim.finishCallback = new Callback()
      {
         public void run()
         {
            // The handler clears itself and swaps the shoot animation back to the restarted hulk
            // animation.
            shootAnim.finishCallback = null;
            shootAnim.visible = false;
            hulkAnim.visible = true;
            hulkAnim.restart();
         }
      };

      getGame().playSound("hulk_bonus_hit_object");

      hulkAnim.visible = false;
      hulkAnim.stop();
      shootAnim.play(15);

      // The column starts 1200 ms after the shot, and the end of its 500 ms move reveals the win.
      getGame().addTimer(1200, new Callback()
      {
         public void run()
         {
            Actions.moveAnim(columnAnim, 500, initialActorPos, overlayPos,
                  new Callback() // callback being called when column move is done
                  {
                     public void run()
                     {
                        columnAnim.visible = false;
                        choiceWidget.visible = false;

                        getGame().playSound(isHeli ? "hulk_bonus_helicopter_win" : "hulk_bonus_policecar_win");
                        getGame().setLabel(labelName, winText);
                        getGame().setLabel("lb_bp_total", "" + totalWin);

                        getGame().showWidget(labelName);
                        getGame().showWidget("lb_bp_total");
                        
                        targetSprite.visible = true;

                        // After picks 1 and 2, the cars are enabled again for the next pick.
                        if (hitCount < 3)
                        {
                           for (String s : carSprites)
                           {
                              getGame().enableWidget(s);
                           }                           
                        }
                        else if (hitCount == 3)
                        {
                           // On the third pick the helicopters are shown and enabled, either at
                           // once or after the rage sequence ends.
                           Callback onRageReveal = new Callback()
                              {
                                 public void run()
                                 {
                                    getGame().playSoundLooped("hulk_bonus_helicopter_appear", true);
                                    getGame().setWidgetVisible("hulks_smash_texts_01", false);
                                    getGame().showWidget("hulks_smash_texts_02");
                                    
                                    for (String sprite : heliSprites)
                                    {
                                       getGame().showWidget(sprite);                                       
                                       getGame().enableWidget(sprite);
                                    }
                                 }
                              };
                     
                           if (rageDue)
                              playRage(onRageReveal); // this plays rage and auto-reveals everything that's left
                           else
                              onRageReveal.run();
                        }
                        else
                        {
                           // Any helicopter pick ends the bonus, and the outro dialog appears 2000
                           // ms later.
                           getGame().addTimer(2000, new Callback()
                              {
                                 public void run()
                                 {
                                    showOutro();
                                 }
                              });
                        }
                 }
              });
            
            columnAnim.play(20);
         }
      });
   }

   /**
    * Reveals each car not yet picked, reading wins in car order from result cell 4 onward.
    */
   private void playRage(final Callback callback)
   {
      getGame().playSound("hulk_bonus_tex_msg_sound");
      getGame().showWidget("hulk_rage_msg");

      // The rage message and all car sprites hide after 1000 ms, and the reveals follow in 300 ms
      // steps from there.
      final int timeToHide = 1000;
      int timeElapsed = timeToHide;

      getGame().addTimer(timeToHide, new Callback() // disappearence of rage msg and other cars
      {
         public void run()
         {
            getGame().setWidgetVisible("hulk_rage_msg", false);
            for (String s : carSprites)
               getGame().setWidgetVisible(s, false);
         }
      });

      int readIndex = 4;
      int carIndex = 0;

      // Example: if cars 1, 3 and 5 were picked, cars 2, 4, 6 and 7 reveal at 1300, 1600, 1900 and
      // 2200 ms using cells 4 to 7, and the callback runs at 3200 ms.
      while (carIndex < carLabels.length)
      {
         Widget label = getGame().getWidget(carLabels[carIndex]);
         if (label.visible)  // already picked in non-rage phase so skip this car
         {
            carIndex++;
            continue;
         }

         // The win is computed now but added to totalWin only when its timer fires, so the total
         // label climbs step by step.
         final int win = getGame().getResultCell(readIndex) * getGame().getTotalBet();
         readIndex++;
         timeElapsed += 300; // adding delay between rage-land car selections

         final int slotIndex = carIndex;

         getGame().addTimer(timeElapsed, new Callback()
                  {
                     public void run()
                     {
                        totalWin += win;

                        getGame().playSound("hulk_bonus_nonselected");
                        getGame().setLabel(carLabels[slotIndex], "" + win);
                        getGame().setLabel("lb_bp_total", "" + totalWin);

                        getGame().showWidget(carTargets[slotIndex]);
                        getGame().showWidget(carLabels[slotIndex]);
                     }
                  });
         carIndex++;
      }

      // The callback may be null; if given, it runs 1000 ms after the last reveal.
      if (callback != null)
      {
         timeElapsed += 1000;
         getGame().addTimer(timeElapsed, new Callback()
            {
               public void run() { callback.run(); }
            });
      }
   }

   private void showOutro()
   {
      // Cell 8 is the final multiplier: for example, a totalWin of 300 with factor 2 shows 600.
      final int factor = getGame().getResultCell(8);

      getGame().stopAllSounds();
      getGame().playSound("hulk_bonus_outro");

      getGame().showWidget("bonus_win_dlg");
      getGame().setLabel("lb_bp_win", "" + totalWin);
      getGame().setLabel("lb_bp_mpl", "" + factor);
      getGame().setLabel("lb_bp_total2", "" + totalWin * factor);

      getGame().showWidget("lb_bp_win");
      getGame().showWidget("lb_bp_mpl");
      getGame().showWidget("lb_bp_total2");

      getGame().showWidget(continueButton);

      // Maps the CONTINUE key to this screen's continue button; handleMessage maps it back to the
      // start button.
      getGame().getKeyMap().put(ButtonIds.CONTINUE, continueButton);
   }

   @Override
   public void handleMessage(String msg)
   {
      // Names are compared without regard to case.
      if (continueButton.equalsIgnoreCase(msg))
      {
         getGame().getKeyMap().put(ButtonIds.CONTINUE, SlotGameScreen.buttonStartName);
         clearAll();
      }
      else
      {
         // A car or helicopter match passes only its array index; onBonusHit decides the kind from
         // hitCount.
         for (int i = 0; i < carSprites.length; i++)
         {
            if (carSprites[i].equalsIgnoreCase(msg))
            {
               onBonusHit(i);
            }
         }
         for (int i = 0; i < heliSprites.length; i++)
         {
            if (heliSprites[i].equalsIgnoreCase(msg))
            {
               onBonusHit(i);
            }
         }
      }
   }

}
