package app.net;

/** Receives the replies of the game server on the render thread (see {@link Network#dispatchResponses()}). */
public interface ResponseListener {

    void onResponse(Response response);
}
