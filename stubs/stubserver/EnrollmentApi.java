package stubserver;

/**
 * Stand-in for the payments server's multi-step payment account enrolments (bank, store card and
 * co-brand flows). Part of the payments server replacement.
 */
final class EnrollmentApi {

    private final State state;
    private final Json json;
    private final AccountApi accounts;

    EnrollmentApi(State state, Json json, AccountApi accounts) {
        this.state = state;
        this.json = json;
        this.accounts = accounts;
    }

    void register(Http.Router router) {
    }
}
