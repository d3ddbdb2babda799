/*
 * Runs a paged help overlay for the slot game. show hides the panels, loads the HELP scene, counts
 * the help widgets, shows the current page and binds the previous, next and close buttons.
 * handleButton then plays a sound and pages with wraparound, or on close restores the saved
 * bindings, clears the panel's helpPager and pops the GUI.
 */
package app.slot.screen;

import app.core.util.ButtonIds;

import java.util.HashMap;
import java.util.Map;

public class HelpPager {
  protected final SlotScreen slot;
  
  protected final GambleSlotGame panel;
  
  protected String soundPrev;
  
  protected String soundNext;
  
  protected String soundClose;
  
  /**
   * Not reset by show, so reopening on the same instance returns to the last page viewed.
   */
  protected int pageIndex = 0;
  
  /**
   * Highest page index, not a count: widgets help0 to help2 give 2, and no help0 gives -1.
   */
  protected int lastPage;
  
  protected Map<Integer, String> savedButtons = new HashMap<Integer, String>();
  
  public HelpPager(SlotScreen s, GambleSlotGame p) {
    this.slot = s;
    this.panel = p;
    initSounds();
  }
  
  protected void initSounds() {
    this.soundPrev = "snd_buttonpress";
    this.soundNext = "snd_buttonpress";
    this.soundClose = "snd_buttonpress";
  }
  
  public void show() {
    this.slot.hidePanels();
    this.slot.loadScene("HELP", true);
    // Must run before showPage, whose loop is bounded by lastPage.
    this.lastPage = countPages();
    showPage(this.pageIndex);
    bindButtons();
  }
  
  public void restoreButtons() {
    for (Integer keyId : this.savedButtons.keySet())
      this.slot.getKeyMap().put(keyId, this.savedButtons.get(keyId)); 
    this.panel.helpPager = null;
    this.slot.popGui();
  }
  
  // remembers the previous bindings so restoreButtons can put them back
  protected void bindButtons() {
    // Map.put returns the binding it replaces (null if none), which is what gets saved.
    this.savedButtons.put(ButtonIds.PREVIOUS, this.slot.getKeyMap().put(ButtonIds.PREVIOUS, GambleSlotGame.btnBackKey));
    this.savedButtons.put(ButtonIds.NEXT, this.slot.getKeyMap().put(ButtonIds.NEXT, GambleSlotGame.btnNextKey));
    this.savedButtons.put(ButtonIds.CLOSE, this.slot.getKeyMap().put(ButtonIds.CLOSE, GambleSlotGame.btnBackToGameKey));
  }
  
  protected void showPage(int index) {
    for (int i = 0; i <= this.lastPage; i++)
      this.slot.setWidgetVisible("help" + i, (i == index)); 
  }
  
  protected int countPages() {
    int i;
    // Stops at the first missing index, so a gap hides every later page.
    for (i = 0; this.slot.getWidget("help" + i) != null; i++);
    return i - 1;
  }
  
  public void handleButton(String pressed) {
    if (GambleSlotGame.btnBackToGameKey.equalsIgnoreCase(pressed)) {
      this.panel.getActiveScreen().playSound(this.soundClose);
      restoreButtons();
    } else if (GambleSlotGame.btnBackKey.equalsIgnoreCase(pressed)) {
      this.panel.getActiveScreen().playSound(this.soundPrev);
      this.pageIndex--;
      this.pageIndex = (this.pageIndex < 0) ? this.lastPage : this.pageIndex;
      showPage(this.pageIndex);
    } else if (GambleSlotGame.btnNextKey.equalsIgnoreCase(pressed)) {
      this.panel.getActiveScreen().playSound(this.soundNext);
      this.pageIndex++;
      this.pageIndex = (this.pageIndex > this.lastPage) ? 0 : this.pageIndex;
      showPage(this.pageIndex);
    } 
  }
}
