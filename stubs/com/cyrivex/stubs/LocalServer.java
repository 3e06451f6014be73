package com.cyrivex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * STAND-IN, not part of the product: a small local replacement for the vendor's web services that the programs
 * call (their addresses are the settings ap28.1, ap28.1a and ap26.1, pointed at http://localhost:8765/).
 * <ul>
 * <li>{@code /update} (update check): answers the latest release of the product asked for, from the release list
 * {@code releases.properties} beside this class ({@code <product>=<build>}), in the reply format the programs read
 * ({@code <product>=<latest build>}).</li>
 * <li>{@code /trial} (FREE TRIAL code check) and {@code /activate} (online licence activation) stand for the
 * licence server: they always refuse (no trial code is confirmed, no activation is given).</li>
 * </ul>
 * Start: {@code java -cp target/cyrivex-1.0-SNAPSHOT.jar com.cyrivex.stubs.LocalServer [port [release list file]]}
 * (default 8765, {@code releases.properties}).
 */
public final class LocalServer {

    private final HttpServer server;

    /** The release list answered by {@code /update}; null: {@code releases.properties}, read at each request. */
    private final Properties releaseList;

    private LocalServer(final int port, final Properties releaseList) throws IOException {
        this.releaseList = releaseList;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/update", this::update);
        server.createContext("/trial", exchange -> reply(exchange, "emailStatus=\n"));
        server.createContext("/activate", exchange -> reply(exchange, "result=FAILED\n"));
    }

    /** Starts the server on the loopback address and returns it (for the tests). */
    public static LocalServer start(final int port) throws IOException {
        return start(port, null);
    }

    /** Starts the server with another release list ({@code <product>=<build>}) than {@code releases.properties}. */
    public static LocalServer start(final int port, final Properties releaseList) throws IOException {
        final LocalServer local = new LocalServer(port, releaseList);
        local.server.start();
        return local;
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: [port [release list file]]. */
    public static void main(final String[] args) throws IOException {
        Properties releaseList = null;
        if (args.length > 1) {
            releaseList = new Properties();
            try (InputStream in = new FileInputStream(args[1])) {
                releaseList.load(in);
            }
        }
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, releaseList);
    }

    private void update(final HttpExchange exchange) throws IOException {
        final String product = form(exchange).get("product");
        Properties releases = releaseList;
        if (releases == null) {
            releases = new Properties();
            try (InputStream in = LocalServer.class.getResourceAsStream("releases.properties")) {
                releases.load(in);
            }
        }
        final String latest = product == null ? null : releases.getProperty(product);
        reply(exchange, latest == null ? "" : product + "=" + latest + "\n");
    }

    /** The posted form fields (the programs send name=value&amp;... with Base64 values, not URL-encoded). */
    private static Map<String, String> form(final HttpExchange exchange) throws IOException {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        final Map<String, String> fields = new HashMap<>();
        for (final String pair : body.toString(StandardCharsets.ISO_8859_1).split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    private static void reply(final HttpExchange exchange, final String properties) throws IOException {
        final byte[] bytes = properties.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
