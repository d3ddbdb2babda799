package app.game.wheel;

import app.audio.AssetPack;
import app.net.Response;

/**
 * Observer with two hooks: enter with an asset pack and room number, and bind a response.
 */
public interface WheelObserver {

    void enter(AssetPack pack, int room);

    void bindSession(Response response);
}
