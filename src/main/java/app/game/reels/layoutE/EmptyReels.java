package app.game.reels.layoutE;

import sea.boats.SeaLevel;

/**
 * Adds nothing to SeaLevel and reuses all of its behaviour under this name.
 */
public class EmptyReels extends SeaLevel {}
