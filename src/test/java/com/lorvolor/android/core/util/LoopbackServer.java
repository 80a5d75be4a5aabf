package com.lorvolor.android.core.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A loopback HTTP/1.1 server for the SDK tests, one request per connection. It reads header names
 * as bytes and checks none of them: the SDK sends a header whose name is kept as bytes that are not
 * token characters, and com.sun.net.httpserver.HttpServer answers such a request with 400.
 */
public final class LoopbackServer implements Closeable {

    /** Computes the reply to a request. */
    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    public static final class Request {
        public String method;
        /** The path with its query, as sent. */
        public String target;
        public final List<String[]> headers = new ArrayList<String[]>();
        public String body;
    }

    public static final class Reply {
        final int status;
        final String contentType;
        final String body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final ServerSocket serverSocket;

    public LoopbackServer(final Handler handler) throws IOException {
        // Port 0 lets the system pick a free port, read back by hostAndPort. Binding to the
        // loopback address keeps the socket off other interfaces, and 50 is the accept backlog.
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                // Once close() closes the socket, accept() throws, the exception is swallowed, and
                // this check ends the loop.
                while (!serverSocket.isClosed()) {
                    // try-with-resources closes each connection after its one reply, matching the
                    // Connection: close header that serve sends.
                    try (Socket socket = serverSocket.accept()) {
                        serve(socket, handler);
                    } catch (IOException closed) {
                        // the server was closed, or the client went away
                    }
                }
            }
        });
        // A daemon thread does not keep the JVM alive if a test never calls close().
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** host:port, as LorvolorApplicationConfig takes it. */
    public String hostAndPort() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private static void serve(Socket socket, Handler handler) throws IOException {
        InputStream in = socket.getInputStream();
        Request request = new Request();
        // For "POST /a?x=1 HTTP/1.1" the split gives method POST and target /a?x=1.
        String[] requestLine = readLine(in).split(" ");
        request.method = requestLine[0];
        request.target = requestLine[1];
        int contentLength = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            String[] header = {line.substring(0, colon), line.substring(colon + 1).trim()};
            request.headers.add(header);
            if (header[0].equalsIgnoreCase("Content-Length")) {
                // Without a Content-Length header the body stays empty.
                contentLength = Integer.parseInt(header[1]);
            }
        }
        byte[] body = new byte[contentLength];
        // read may return fewer bytes than asked for, so it loops until the declared length has
        // arrived.
        for (int read = 0; read < contentLength; ) {
            read += in.read(body, read, contentLength - read);
        }
        request.body = new String(body, StandardCharsets.UTF_8);

        Reply reply = handler.handle(request);
        // Content-Length counts UTF-8 bytes, not characters: a body "é" is one char but two bytes.
        byte[] replyBody = reply.body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        // The reason phrase is always the word Status; only the number varies.
        out.write(("HTTP/1.1 " + reply.status + " Status\r\nContent-Type: " + reply.contentType
                + "\r\nContent-Length: " + replyBody.length + "\r\nConnection: close\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.write(replyBody);
        out.flush();
    }

    /**
     * Reads byte by byte up to LF and drops any CR. ISO-8859-1 maps each byte to one char, so
     * header names with non-token bytes pass through unchanged. End of stream before an LF throws.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
