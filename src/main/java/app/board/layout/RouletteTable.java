/*
 * Builds the roulette table screen on top of RouletteScreen: after the parent's build it installs
 * a BallSpinner, starts looped background sound and places a ChipWidget over the table's
 * trackMask. The widget reports an int region code, and the two overrides inside it turn that code
 * into work. onHover maps the code to a racetrack image name and passes it to showResult, which
 * shows only that image. onChipPlaced maps the code to a fixed group of bet indices, each passed
 * to changeBet with a signed step. Both switches list the same 40 case constants, and wheel stays
 * null until buildScreen has run.
 */
package app.board.layout;

import app.roulette.view.ChipWidget;
import app.roulette.view.RouletteScreen;

/**
 * Shares its simple name with app.roulette.view.RouletteTable, so any reference to that type in
 * this file must be written fully qualified.
 */
public class RouletteTable extends RouletteScreen {

  /**
   * Chip widget created in buildScreen, with both handler overrides; null before that call, and
   * protected so subclasses can reach it.
   */
  protected ChipWidget wheel;

	/**
	 * The parameter type is fully qualified because the bare name RouletteTable would resolve to
	 * this class; the argument is handed unchanged to the parent, which getTable presumably
	 * returns later.
	 */
	public RouletteTable(app.roulette.view.RouletteTable b) {
		super(b);
	}

	/**
	 * Adds nothing to the parent's label setup; it exists only as an override point.
	 */
	@Override
	public void initLabelIds() {
		super.initLabelIds();
	}

	/**
	 * The order of steps matters: the parent builds first, then the spinner, sound and widget are
	 * added, and the widget is positioned only after it has been constructed.
	 */
	@Override
	public void buildScreen() {
		// Runs first so that everything the parent sets up exists before this method adds to it.
		super.buildScreen();
		
		// the ball spinner animates the ball
		turret = new BallSpinner(getTable());
		
		// start background music
		getTable().playSoundLooped("snd_background", true);

		// The cast to EuroRouletteWheel throws ClassCastException if getTable returns any other
		// type, so this screen only works with a table of that type; its trackMask is what the
		// widget reads region codes from.
		wheel =
				new ChipWidget(getTable().getGuiRoot(),
								      ((EuroRouletteWheel) getTable()).trackMask) {
          // each region code highlights one racetrack number or section
          @Override
          protected void onHover(int nmaskFull) {
            // Each listed code passes a fixed name to showResult, for example 128 shows "17" and
            // 65280 shows "3"; 37 cases pass a number string from "0" to "36", and three pass a
            // section name.
            switch (nmaskFull) {
            case 128:
              RouletteTable.this.showResult("17");
              break;
            case 192:
              RouletteTable.this.showResult("23");
              break;
            case 255:
              RouletteTable.this.showResult("5");
              break;
            case 32896:
              RouletteTable.this.showResult("16");
              break;
            case 49152:
              RouletteTable.this.showResult("21");
              break;
            case 49344:
              RouletteTable.this.showResult("22");
              break;
            case 65280:
              RouletteTable.this.showResult("3");
              break;
            case 65535:
              RouletteTable.this.showResult("4");
              break;
            case 130937:
              // One of three cases that pass a section name rather than a number; showResult
              // matches it against the img_racetrack_les_voisins_du_zero image.
              RouletteTable.this.showResult("les_voisins_du_zero");
              break;
            case 461439:
              RouletteTable.this.showResult("11");
              break;
            case 499082:
              RouletteTable.this.showResult("9");
              break;
            case 572936:
              RouletteTable.this.showResult("15");
              break;
            case 1202190:
              RouletteTable.this.showResult("8");
              break;
            case 4259648:
              RouletteTable.this.showResult("27");
              break;
            case 4259839:
              RouletteTable.this.showResult("28");
              break;
            case 8388736:
              RouletteTable.this.showResult("18");
              break;
            case 8421631:
              RouletteTable.this.showResult("29");
              break;
            case 9440402:
              RouletteTable.this.showResult("12");
              break;
            case 10023665:
              RouletteTable.this.showResult("10");
              break;
            case 11514123:
              RouletteTable.this.showResult("14");
              break;
            case 12254977:
              // A section name again; its placement case for the same code touches six bet indices
              // rather than five.
              RouletteTable.this.showResult("tiers_du_cylindre");
              break;
            case 12582912:
              RouletteTable.this.showResult("19");
              break;
            case 12583104:
              RouletteTable.this.showResult("24");
              break;
            case 12632064:
              RouletteTable.this.showResult("20");
              break;
            case 12632319:
              RouletteTable.this.showResult("35");
              break;
            case 12648384:
              RouletteTable.this.showResult("33");
              break;
            case 12648447:
              RouletteTable.this.showResult("34");
              break;
            case 12786699:
              RouletteTable.this.showResult("7");
              break;
            case 16688292:
              RouletteTable.this.showResult("13");
              break;
            case 16711680:
              RouletteTable.this.showResult("1");
              break;
            case 16711935:
              RouletteTable.this.showResult("6");
              break;
            case 16711949:
              RouletteTable.this.showResult("0");
              break;
            case 16728128:
              RouletteTable.this.showResult("25");
              break;
            case 16744703:
              RouletteTable.this.showResult("30");
              break;
            case 16761024:
              RouletteTable.this.showResult("31");
              break;
            case 16761087:
              RouletteTable.this.showResult("36");
              break;
            case 16774657:
              // The third section name; any code not listed falls to the default, which hides
              // every highlight.
              RouletteTable.this.showResult("les_orphelins");
              break;
            case 16776960:
              RouletteTable.this.showResult("2");
              break;
            case 16777024:
              RouletteTable.this.showResult("26");
              break;
            case 16777152:
              RouletteTable.this.showResult("32");
              break;
            // Passing null is not an error: showResult compares each literal name with
            // equalsIgnoreCase, which returns false for null, so all 40 images are hidden.
            default:
              RouletteTable.this.showResult(null);
              break;
            }
          }
            
          // The handler gets a raw code and an offset and turns them into changeBet calls, which
          // this class passes straight to the parent.
          @Override
          protected void onChipPlaced(int nmaskRaw, int offset) {
            // add the bets when offset is 0, otherwise take them away
            int delta = offset == 0 ? 1 : -1;
            // Most cases add the same step to five bet indices. For example, code 128 with offset
            // 0 calls changeBet with +1 for indices 2, 6, 17, 25 and 34, and the same code with
            // offset 1 calls it with -1 for those five.
            switch (nmaskRaw) {
              case 128:
                RouletteTable.this.changeBet(2, delta);
                RouletteTable.this.changeBet(6, delta);
                RouletteTable.this.changeBet(17, delta);
                RouletteTable.this.changeBet(25, delta);
                RouletteTable.this.changeBet(34, delta);
                break;
              case 192:
                RouletteTable.this.changeBet(5, delta);
                RouletteTable.this.changeBet(8, delta);
                RouletteTable.this.changeBet(10, delta);
                RouletteTable.this.changeBet(23, delta);
                RouletteTable.this.changeBet(30, delta);
                break;
              case 255:
                RouletteTable.this.changeBet(5, delta);
                RouletteTable.this.changeBet(10, delta);
                RouletteTable.this.changeBet(16, delta);
                RouletteTable.this.changeBet(23, delta);
                RouletteTable.this.changeBet(24, delta);
                break;
              case 32896:
                RouletteTable.this.changeBet(1, delta);
                RouletteTable.this.changeBet(5, delta);
                RouletteTable.this.changeBet(16, delta);
                RouletteTable.this.changeBet(24, delta);
                RouletteTable.this.changeBet(33, delta);
                break;
              case 49152:
                RouletteTable.this.changeBet(2, delta);
                RouletteTable.this.changeBet(4, delta);
                RouletteTable.this.changeBet(19, delta);
                RouletteTable.this.changeBet(21, delta);
                RouletteTable.this.changeBet(25, delta);
                break;
              case 49344:
                RouletteTable.this.changeBet(9, delta);
                RouletteTable.this.changeBet(18, delta);
                RouletteTable.this.changeBet(22, delta);
                RouletteTable.this.changeBet(29, delta);
                RouletteTable.this.changeBet(31, delta);
                break;
              case 65280:
                RouletteTable.this.changeBet(0, delta);
                RouletteTable.this.changeBet(3, delta);
                RouletteTable.this.changeBet(12, delta);
                RouletteTable.this.changeBet(26, delta);
                RouletteTable.this.changeBet(35, delta);
                break;
              case 65535:
                RouletteTable.this.changeBet(2, delta);
                RouletteTable.this.changeBet(4, delta);
                RouletteTable.this.changeBet(15, delta);
                RouletteTable.this.changeBet(19, delta);
                RouletteTable.this.changeBet(21, delta);
                break;
              // Seven indices get one step each, while index 98 gets a double step first. With
              // offset 0 that is +2 for 98 and +1 each for 43, 51, 57, 58, 64, 65 and 71; with any
              // other offset the signs flip.
              case 130937:
                // Uses 2 * delta, so adding a chip here and then removing it nets 0 for index 98,
                // just as it does for the single-step indices.
                RouletteTable.this.changeBet(98, 2 * delta);
                RouletteTable.this.changeBet(43, delta);
                RouletteTable.this.changeBet(51, delta);
                RouletteTable.this.changeBet(57, delta);
                RouletteTable.this.changeBet(58, delta);
                RouletteTable.this.changeBet(64, delta);
                RouletteTable.this.changeBet(65, delta);
                RouletteTable.this.changeBet(71, delta);
                break;
              case 461439:
                RouletteTable.this.changeBet(8, delta);
                RouletteTable.this.changeBet(11, delta);
                RouletteTable.this.changeBet(13, delta);
                RouletteTable.this.changeBet(30, delta);
                RouletteTable.this.changeBet(36, delta);
                break;
              case 499082:
                RouletteTable.this.changeBet(9, delta);
                RouletteTable.this.changeBet(14, delta);
                RouletteTable.this.changeBet(18, delta);
                RouletteTable.this.changeBet(22, delta);
                RouletteTable.this.changeBet(31, delta);
                break;
              case 572936:
                RouletteTable.this.changeBet(0, delta);
                RouletteTable.this.changeBet(4, delta);
                RouletteTable.this.changeBet(15, delta);
                RouletteTable.this.changeBet(19, delta);
                RouletteTable.this.changeBet(32, delta);
                break;
              case 1202190:
                RouletteTable.this.changeBet(8, delta);
                RouletteTable.this.changeBet(10, delta);
                RouletteTable.this.changeBet(11, delta);
                RouletteTable.this.changeBet(23, delta);
                RouletteTable.this.changeBet(30, delta);
                break;
              case 4259648:
                RouletteTable.this.changeBet(6, delta);
                RouletteTable.this.changeBet(13, delta);
                RouletteTable.this.changeBet(27, delta);
                RouletteTable.this.changeBet(34, delta);
                RouletteTable.this.changeBet(36, delta);
                break;
              case 4259839:
                RouletteTable.this.changeBet(7, delta);
                RouletteTable.this.changeBet(12, delta);
                RouletteTable.this.changeBet(28, delta);
                RouletteTable.this.changeBet(29, delta);
                RouletteTable.this.changeBet(35, delta);
                break;
              case 8388736:
                RouletteTable.this.changeBet(7, delta);
                RouletteTable.this.changeBet(9, delta);
                RouletteTable.this.changeBet(18, delta);
                RouletteTable.this.changeBet(22, delta);
                RouletteTable.this.changeBet(29, delta);
                break;
              case 8421631:
                RouletteTable.this.changeBet(7, delta);
                RouletteTable.this.changeBet(18, delta);
                RouletteTable.this.changeBet(22, delta);
                RouletteTable.this.changeBet(28, delta);
                RouletteTable.this.changeBet(29, delta);
                break;
              case 9440402:
                RouletteTable.this.changeBet(3, delta);
                RouletteTable.this.changeBet(7, delta);
                RouletteTable.this.changeBet(12, delta);
                RouletteTable.this.changeBet(28, delta);
                RouletteTable.this.changeBet(35, delta);
                break;
              case 10023665:
                RouletteTable.this.changeBet(5, delta);
                RouletteTable.this.changeBet(8, delta);
                RouletteTable.this.changeBet(10, delta);
                RouletteTable.this.changeBet(23, delta);
                RouletteTable.this.changeBet(24, delta);
                break;
              case 11514123:
                RouletteTable.this.changeBet(1, delta);
                RouletteTable.this.changeBet(9, delta);
                RouletteTable.this.changeBet(14, delta);
                RouletteTable.this.changeBet(20, delta);
                RouletteTable.this.changeBet(31, delta);
                break;
              // Six indices each change by one step; the calls are not in ascending order, which
              // has no effect since each call is independent.
              case 12254977:
                RouletteTable.this.changeBet(44, delta);
                RouletteTable.this.changeBet(79, delta);
                RouletteTable.this.changeBet(52, delta);
                RouletteTable.this.changeBet(88, delta);
                RouletteTable.this.changeBet(66, delta);
                RouletteTable.this.changeBet(72, delta);
                break;
              case 12582912:
                RouletteTable.this.changeBet(4, delta);
                RouletteTable.this.changeBet(15, delta);
                RouletteTable.this.changeBet(19, delta);
                RouletteTable.this.changeBet(21, delta);
                RouletteTable.this.changeBet(32, delta);
                break;
              case 12583104:
                RouletteTable.this.changeBet(5, delta);
                RouletteTable.this.changeBet(10, delta);
                RouletteTable.this.changeBet(16, delta);
                RouletteTable.this.changeBet(24, delta);
                RouletteTable.this.changeBet(33, delta);
                break;
              case 12632064:
                RouletteTable.this.changeBet(1, delta);
                RouletteTable.this.changeBet(14, delta);
                RouletteTable.this.changeBet(20, delta);
                RouletteTable.this.changeBet(31, delta);
                RouletteTable.this.changeBet(33, delta);
                break;
              case 12632319:
                RouletteTable.this.changeBet(3, delta);
                RouletteTable.this.changeBet(12, delta);
                RouletteTable.this.changeBet(26, delta);
                RouletteTable.this.changeBet(28, delta);
                RouletteTable.this.changeBet(35, delta);
                break;
              case 12648384:
                RouletteTable.this.changeBet(1, delta);
                RouletteTable.this.changeBet(16, delta);
                RouletteTable.this.changeBet(20, delta);
                RouletteTable.this.changeBet(24, delta);
                RouletteTable.this.changeBet(33, delta);
                break;
              case 12648447:
                RouletteTable.this.changeBet(6, delta);
                RouletteTable.this.changeBet(17, delta);
                RouletteTable.this.changeBet(25, delta);
                RouletteTable.this.changeBet(27, delta);
                RouletteTable.this.changeBet(34, delta);
                break;
              case 12786699:
                RouletteTable.this.changeBet(7, delta);
                RouletteTable.this.changeBet(12, delta);
                RouletteTable.this.changeBet(18, delta);
                RouletteTable.this.changeBet(28, delta);
                RouletteTable.this.changeBet(29, delta);
                break;
              case 16688292:
                RouletteTable.this.changeBet(6, delta);
                RouletteTable.this.changeBet(11, delta);
                RouletteTable.this.changeBet(13, delta);
                RouletteTable.this.changeBet(27, delta);
                RouletteTable.this.changeBet(36, delta);
                break;
              case 16711680:
                RouletteTable.this.changeBet(1, delta);
                RouletteTable.this.changeBet(14, delta);
                RouletteTable.this.changeBet(16, delta);
                RouletteTable.this.changeBet(20, delta);
                RouletteTable.this.changeBet(33, delta);
                break;
              case 16711935:
                RouletteTable.this.changeBet(6, delta);
                RouletteTable.this.changeBet(13, delta);
                RouletteTable.this.changeBet(17, delta);
                RouletteTable.this.changeBet(27, delta);
                RouletteTable.this.changeBet(34, delta);
                break;
              case 16711949:
                RouletteTable.this.changeBet(0, delta);
                RouletteTable.this.changeBet(3, delta);
                RouletteTable.this.changeBet(15, delta);
                RouletteTable.this.changeBet(26, delta);
                RouletteTable.this.changeBet(32, delta);
                break;
              case 16728128:
                RouletteTable.this.changeBet(2, delta);
                RouletteTable.this.changeBet(17, delta);
                RouletteTable.this.changeBet(21, delta);
                RouletteTable.this.changeBet(25, delta);
                RouletteTable.this.changeBet(34, delta);
                break;
              case 16744703:
                RouletteTable.this.changeBet(8, delta);
                RouletteTable.this.changeBet(11, delta);
                RouletteTable.this.changeBet(23, delta);
                RouletteTable.this.changeBet(30, delta);
                RouletteTable.this.changeBet(36, delta);
                break;
              case 16761024:
                RouletteTable.this.changeBet(9, delta);
                RouletteTable.this.changeBet(14, delta);
                RouletteTable.this.changeBet(20, delta);
                RouletteTable.this.changeBet(22, delta);
                RouletteTable.this.changeBet(31, delta);
                break;
              case 16761087:
                RouletteTable.this.changeBet(11, delta);
                RouletteTable.this.changeBet(13, delta);
                RouletteTable.this.changeBet(27, delta);
                RouletteTable.this.changeBet(30, delta);
                RouletteTable.this.changeBet(36, delta);
                break;
              // Mixes index 1 with four higher indices, 45, 53, 56 and 70, each changed by one
              // step.
              case 16774657:
                RouletteTable.this.changeBet(1, delta);
                RouletteTable.this.changeBet(45, delta);
                RouletteTable.this.changeBet(53, delta);
                RouletteTable.this.changeBet(56, delta);
                RouletteTable.this.changeBet(70, delta);
                break;
              case 16776960:
                RouletteTable.this.changeBet(2, delta);
                RouletteTable.this.changeBet(4, delta);
                RouletteTable.this.changeBet(17, delta);
                RouletteTable.this.changeBet(21, delta);
                RouletteTable.this.changeBet(25, delta);
                break;
              case 16777024:
                RouletteTable.this.changeBet(0, delta);
                RouletteTable.this.changeBet(3, delta);
                RouletteTable.this.changeBet(26, delta);
                RouletteTable.this.changeBet(32, delta);
                RouletteTable.this.changeBet(35, delta);
                break;
              case 16777152:
                RouletteTable.this.changeBet(0, delta);
                RouletteTable.this.changeBet(15, delta);
                RouletteTable.this.changeBet(19, delta);
                RouletteTable.this.changeBet(26, delta);
                RouletteTable.this.changeBet(32, delta);
                break;
              // An unknown code changes no bet, so a chip placed outside the listed regions leaves
              // every bet as it was.
              default:
                break;
            }
          }
        };

		// position the wheel
		wheel.setPosition(392, 112);
	}

	/**
	 * Sets visibility for 40 images on every call: three section images and one for each number
	 * from 0 to 36. Only an image whose name matches, ignoring case, becomes visible, so one call
	 * both clears the old highlight and sets the new one. For example, showResult("17") hides 39
	 * images and shows img_racetrack_17, and an unmatched name such as "99" hides all 40.
	 */
	protected void showResult(String name) {
		// The literal is the receiver of equalsIgnoreCase so that a null name yields false instead
		// of throwing NullPointerException.
		getTable().setWidgetVisible("img_racetrack_tiers_du_cylindre", "tiers_du_cylindre".equalsIgnoreCase(name));
		getTable().setWidgetVisible("img_racetrack_les_orphelins", "les_orphelins".equalsIgnoreCase(name));
		getTable().setWidgetVisible("img_racetrack_les_voisins_du_zero", "les_voisins_du_zero".equalsIgnoreCase(name));
		// The bound is inclusive, so 37 number images, 0 through 36, are updated; a widget named
		// for a number outside that range would never be shown or hidden here.
		for (int i = 0; i <= 36; ++i) {
			// Names are built by joining the prefix and the number, for example i = 7 gives
			// img_racetrack_7, which becomes visible only when name is "7".
			getTable().setWidgetVisible("img_racetrack_" + i, String.valueOf(i).equalsIgnoreCase(name));
		}
	}

	/**
	 * Only forwards to the parent with the same arguments; the widget's handlers call it through
	 * RouletteTable.this, so a subclass that overrides it will see every chip-driven bet change,
	 * including the doubled step for index 98.
	 */
	@Override
	public void changeBet(int betIndex, int marker) {
		super.changeBet(betIndex, marker);
	}

}
