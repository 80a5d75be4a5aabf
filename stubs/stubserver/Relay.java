package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

/**
 * The replacement's listening socket, in front of the JDK HTTP server. The SDK sends one header
 * whose name is kept as bytes that are not token characters, and the JDK server answers any request
 * carrying such a header with 400. This relay passes each request on unchanged except for header
 * lines that are not valid HTTP (those are dropped: the servers read none of them), and serves one
 * request per connection. Part of the payments server replacement.
 */
final class Relay {

    /** A header line: a token, a colon, then a value with no control characters but tab. */
    private static final Pattern VALID_HEADER = Pattern.compile("[!#$%&'*+.^_`|~0-9A-Za-z-]+:[^\\x00-\\x08\\x0a-\\x1f\\x7f]*");
    private static final int MAX_HEAD = 64 * 1024;

    private final ServerSocket front;
    private final int backendPort;
    private final ExecutorService executor;

    Relay(int port, int backendPort, ExecutorService executor) throws IOException {
        this.front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.backendPort = backendPort;
        this.executor = executor;
    }

    int port() {
        return front.getLocalPort();
    }

    void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (!front.isClosed()) {
                    try {
                        final Socket client = front.accept();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                relay(client);
                            }
                        });
                    } catch (IOException closed) {
                        // stopped
                    }
                }
            }
        });
    }

    void stop() throws IOException {
        front.close();
    }

    private void relay(Socket client) {
        try (Socket clientSocket = client; Socket backend = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
            final InputStream fromClient = clientSocket.getInputStream();
            String head = readHead(fromClient);
            if (head == null) {
                return;
            }
            final OutputStream toBackend = backend.getOutputStream();
            toBackend.write(filter(head).getBytes(StandardCharsets.ISO_8859_1));
            toBackend.flush();
            // The body (if any) follows as it comes; the reply goes back until the server closes.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    copy(fromClient, toBackend);
                }
            });
            // The reply says the connection closes after it, so the client does not reuse it.
            InputStream fromBackend = backend.getInputStream();
            String replyHead = readHead(fromBackend);
            if (replyHead == null) {
                return;
            }
            OutputStream toClient = clientSocket.getOutputStream();
            toClient.write(filter(replyHead).getBytes(StandardCharsets.ISO_8859_1));
            copy(fromBackend, toClient);
        } catch (IOException gone) {
            // the client or the server went away
        }
    }

    /** The request line and headers, with the blank line; null on a closed connection. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last = 0;
        while (last != 0x0d0a0d0a) {
            int b = in.read();
            if (b < 0) {
                return head.size() == 0 ? null : head.toString("ISO-8859-1");
            }
            head.write(b);
            last = (last << 8) | b;
            if (head.size() > MAX_HEAD) {
                throw new IOException("request head too large");
            }
        }
        return head.toString("ISO-8859-1");
    }

    static String filter(String head) {
        String[] lines = head.split("\r\n");
        StringBuilder out = new StringBuilder(lines[0]).append("\r\n");
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            if (line.isEmpty() || !VALID_HEADER.matcher(line).matches() || line.regionMatches(true, 0, "Connection:", 0, 11)) {
                continue;
            }
            out.append(line).append("\r\n");
        }
        return out.append("Connection: close\r\n\r\n").toString();
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException closed) {
            // one side closed
        }
    }
}
