package stubserver;

import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the servers the app and its SDK layer call and that cannot be had here: the
 * payments server behind the SDK (LorvolorApplicationConfig's host) and the app's middleware
 * (service hosts, app configs, text resources, form templates, identity), plus the plain HTTP
 * resources the app configs name (store locator, bank list and images, co-brand certificate and
 * IP address, the terms page). A working replacement, not canned answers: state lives in memory,
 * seeded from seed.json beside this file, and every reply is computed from the request and that
 * state. It runs on the JDK's own HTTP server, on loopback only, behind a Relay that takes the
 * connections (see there why).
 *
 * Start: java -cp ... stubserver.PaymentsServerReplacement [port]
 * Settings (system properties): stubserver.port (default 8765, 0 for a free one) and
 * stubserver.seed (default stubs/stubserver/seed.json, else the class path resource).
 */
public final class PaymentsServerReplacement {

    public static final String PORT_SETTING = "stubserver.port";
    public static final String SEED_SETTING = "stubserver.seed";
    public static final int DEFAULT_PORT = 8765;
    static final String DEFAULT_SEED = "stubs/stubserver/seed.json";

    private final HttpServer server;
    private final Relay relay;
    private final ExecutorService executor;
    private final State state;

    private PaymentsServerReplacement(HttpServer server, Relay relay, ExecutorService executor, State state) {
        this.server = server;
        this.relay = relay;
        this.executor = executor;
        this.state = state;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public static PaymentsServerReplacement start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        ExecutorService executor = Executors.newCachedThreadPool();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Relay relay = new Relay(port, server.getAddress().getPort(), executor);
        String baseUrl = "http://127.0.0.1:" + relay.port();
        State state = new State(loadSeed(), baseUrl);
        Json json = new Json();
        Views views = new Views(state);
        Http.Router router = new Http.Router(state, json);
        new CustomerApi(state, json).register(router);
        AccountApi accounts = new AccountApi(state, json);
        accounts.register(router);
        new EnrollmentApi(state, json, accounts).register(router);
        new PaymentApi(state, json, views).register(router);
        new ReceiptApi(state, json, views).register(router);
        new OfferApi(state, json, views).register(router);
        new MiddlewareApi(state, json).register(router);
        new GiftApi(state, json, accounts).register(router);
        new LoyaltyApi(state, json).register(router);
        new MiscApi(state, json).register(router);
        new DeviceInfoApi(state, json).register(router);
        new HistoryApi(state, json, views).register(router);
        new TransactionApi(state, json, views).register(router);
        server.createContext("/", router);
        server.setExecutor(executor);
        server.start();
        relay.start();
        return new PaymentsServerReplacement(server, relay, executor, state);
    }

    /** Starts at the port of the stubserver.port setting. */
    public static PaymentsServerReplacement start() throws IOException {
        return start(Integer.getInteger(PORT_SETTING, DEFAULT_PORT));
    }

    private static JsonNode loadSeed() throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        File file = new File(System.getProperty(SEED_SETTING, DEFAULT_SEED));
        if (file.isFile()) {
            return mapper.readTree(file);
        }
        InputStream in = PaymentsServerReplacement.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("Seed data not found at " + file.getPath() + " nor on the class path");
        }
        try {
            return mapper.readTree(in);
        } finally {
            in.close();
        }
    }

    public int getPort() {
        return relay.port();
    }

    /** host:port, as LorvolorApplicationConfig's host setting takes it. */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    public String getBaseUrl() {
        return state.baseUrl;
    }

    /** Ends every open session, as a restart of the server does: a logged-in app's next call gets 403. */
    public void endSessions() {
        synchronized (state) {
            state.sessions.clear();
        }
    }

    public void stop() {
        try {
            relay.stop();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_SETTING, DEFAULT_PORT);
        final PaymentsServerReplacement replacement = start(port);
        System.out.println("Payments server and middleware replacement listening on " + replacement.getBaseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                replacement.stop();
            }
        });
    }
}
