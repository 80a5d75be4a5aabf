/*
 * Routes HTTP exchanges from com.sun.net.httpserver through a list of "METHOD /path/{var}"
 * patterns. handle reads the method, raw path, query and body into a Request, and dispatch tries
 * each route in order, filling path variables (percent-decoded up to three times). For secured
 * routes, dispatch also looks up the session from the cookie. Handlers run while holding the
 * State's monitor, so only one request works on the state at a time. A Failure becomes a JSON
 * error with its status and any other exception a 500; a path known under another method gives
 * 405, otherwise 404. Replies with an empty body, status 204 or a HEAD request are sent without a
 * body.
 */
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers' HTTP plumbing: request and reply holders and a router that matches
 * "METHOD /path/{var}" patterns. Part of the payments server replacement (see PaymentsServerReplacement).
 */
final class Http {

    private Http() {
    }

    /** A handler computes the reply from the request and the state. */
    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** Thrown by handlers to end a request with an error status. */
    static final class Failure extends RuntimeException {
        final int status;
        final String code;
        /** The card issuer's own code, for errors that come from the issuer's side; may be null. */
        final String externalCode;

        Failure(int status, String code, String externalCode, String description) {
            super(description);
            this.status = status;
            this.code = code;
            this.externalCode = externalCode;
        }
    }

    static Failure fail(int status, String code, String description) {
        return new Failure(status, code, null, description);
    }

    static Failure fail(int status, String code, String externalCode, String description) {
        return new Failure(status, code, externalCode, description);
    }

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> vars = new LinkedHashMap<String, String>();
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;
        String remoteAddress;
        /** The logged-in session, set by the router for routes that need one. */
        State.Session session;

        Request(String method, String path, Map<String, String> query, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String var(String name) {
            return vars.get(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String cookie(String name) {
            List<String> cookies = headers.get("Cookie");
            if (cookies == null) {
                return null;
            }
            for (String line : cookies) {
                for (String part : line.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
            return null;
        }

        /** The body read as an application/x-www-form-urlencoded form. */
        Map<String, String> form() {
            return parseQuery(text());
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static Reply json(int status, String json) {
        return new Reply(status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int status, String contentType, String text) {
        return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply empty(int status) {
        return new Reply(status, null, new byte[0]);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Path values can arrive encoded twice (the SDK encodes URIs before the template does). */
    static String decodeSegment(String s) {
        String value = s;
        for (int i = 0; i < 3 && value.indexOf('%') >= 0; i++) {
            value = decode(value);
        }
        return value;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean needsSession;
        final Handler handler;

        Route(String method, String pattern, boolean needsSession, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.needsSession = needsSession;
            this.handler = handler;
        }

        boolean match(String method, String[] path, Map<String, String> vars) {
            if (!this.method.equals(method) || parts.length != path.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                if (part.startsWith("{") && part.endsWith("}")) {
                    vars.put(part.substring(1, part.length() - 1), decodeSegment(path[i]));
                } else if (!part.equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    /** Splits a path into its non-empty segments, so "a//b" and "a/b/" match "a/b". */
    static String[] split(String path) {
        List<String> parts = new ArrayList<String>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    static final class Router implements HttpHandler {
        private final List<Route> routes = new ArrayList<Route>();
        private final State state;
        private final Json json;

        Router(State state, Json json) {
            this.state = state;
            this.json = json;
        }

        /** A route open to anyone. */
        void open(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern, false, handler));
        }

        /** A route that needs the session cookie of a logged-in customer. */
        void secured(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern, true, handler));
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Reply reply;
            try {
                String rawPath = exchange.getRequestURI().getRawPath();
                Request request = new Request(exchange.getRequestMethod().toUpperCase(), rawPath,
                        parseQuery(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(),
                        readAll(exchange.getRequestBody()));
                request.remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
                reply = dispatch(request);
            } catch (Failure f) {
                reply = json.error(f.status, f.code, f.externalCode, f.getMessage());
            } catch (Exception e) {
                reply = json.error(500, "SERVER_ERROR", null, String.valueOf(e));
            }
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().add(header.getKey(), header.getValue());
            }
            if (reply.contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            boolean noBody = reply.body.length == 0 || reply.status == 204 || "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
                out.close();
            }
            exchange.close();
        }

        private Reply dispatch(Request request) throws Exception {
            String[] path = split(request.path);
            boolean pathKnown = false;
            for (Route route : routes) {
                Map<String, String> vars = new LinkedHashMap<String, String>();
                if (route.match(request.method, path, vars)) {
                    request.vars.putAll(vars);
                    // One lock for the whole state: every reply is computed from a consistent view.
                    synchronized (state) {
                        if (route.needsSession) {
                            request.session = state.session(request.cookie(State.SESSION_COOKIE));
                            if (request.session == null) {
                                throw fail(403, "SESSION_REQUIRED", "No valid session; log in first");
                            }
                        }
                        return route.handler.handle(request);
                    }
                }
                if (route.match(route.method, path, new LinkedHashMap<String, String>())) {
                    pathKnown = true;
                }
            }
            if (pathKnown) {
                throw fail(405, "METHOD_NOT_ALLOWED", request.method + " not allowed on " + request.path);
            }
            throw fail(404, "NOT_FOUND", "No resource at " + request.path);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
