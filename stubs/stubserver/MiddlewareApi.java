package stubserver;

/**
 * Stand-in for the app's middleware and the plain HTTP resources its app configs name. Part of the
 * payments server replacement.
 */
final class MiddlewareApi {

    private final State state;
    private final Json json;

    MiddlewareApi(State state, Json json) {
        this.state = state;
        this.json = json;
    }

    void register(Http.Router router) {
    }
}
