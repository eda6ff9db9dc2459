package com.calravel.rbm.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the station's web service ("RBM"), which this project cannot reach: a small HTTP
 * server (JDK com.sun.net.httpserver) that answers a GET with the JSON file of the same path under
 * its data directory (stubs/rbm/data by default; the query is ignored), 404 when there is none.
 * It runs on the address of the app's setting rbm_base_url (src/main/res/values/data.xml).
 * Run it with main, or from tests with start() (idempotent, daemon threads). The running servers
 * are kept in the system properties, so test class loaders (Robolectric's) share them.
 */
public final class RbmStubServer {

    public static final String SETTING_FILE = "src/main/res/values/data.xml";
    public static final String DEFAULT_DATA_DIR = "stubs/rbm/data";

    private static final Pattern SETTING = Pattern.compile("<string name=\"rbm_base_url\"[^>]*>\\s*([^<\\s]+)\\s*</string>");
    private static final String RUNNING_KEY = RbmStubServer.class.getName() + ".port.";

    private final HttpServer server;
    private final AtomicReference<Path> dataDir;

    private RbmStubServer(HttpServer server, AtomicReference<Path> dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws Exception {
        RbmStubServer stub = start();
        System.out.println("RBM stand-in serving " + stub.getDataDir().toAbsolutePath() + " at " + baseUrlOfSetting());
        Thread.currentThread().join();
    }

    /**
     * Serves stubs/rbm/data on the port of the setting; returns the running server when there is one.
     */
    public static RbmStubServer start() throws IOException {
        return start(URI.create(baseUrlOfSetting()).getPort(), new File(DEFAULT_DATA_DIR));
    }

    /**
     * Serves dataDir on the port (loopback address). A server already running on the port serves
     * dataDir from now on.
     */
    public static RbmStubServer start(int port, File dataDir) throws IOException {
        synchronized (System.getProperties()) {
            Object[] running = (Object[]) System.getProperties().get(RUNNING_KEY + port);
            if (running != null) {
                @SuppressWarnings("unchecked")
                AtomicReference<Path> runningDir = (AtomicReference<Path>) running[1];
                runningDir.set(dataDir.toPath());
                return new RbmStubServer((HttpServer) running[0], runningDir);
            }
            return create(port, dataDir);
        }
    }

    private static RbmStubServer create(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "rbm-stub");
            thread.setDaemon(true);
            return thread;
        }));
        AtomicReference<Path> servedDir = new AtomicReference<>(dataDir.toPath());
        server.createContext("/", exchange -> handle(exchange, servedDir.get()));
        server.start();
        System.getProperties().put(RUNNING_KEY + port, new Object[]{ server, servedDir });
        return new RbmStubServer(server, servedDir);
    }

    public void stop() {
        synchronized (System.getProperties()) {
            System.getProperties().remove(RUNNING_KEY + getPort());
            server.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public Path getDataDir() {
        return dataDir.get();
    }

    /**
     * The value of the string resource rbm_base_url.
     */
    public static String baseUrlOfSetting() throws IOException {
        Matcher setting = SETTING.matcher(new String(Files.readAllBytes(new File(SETTING_FILE).toPath()), StandardCharsets.UTF_8));
        if (!setting.find()) throw new IOException("No rbm_base_url in " + SETTING_FILE);
        return setting.group(1);
    }

    private static void handle(HttpExchange exchange, Path dataDir) throws IOException {
        try {
            Path root = dataDir.toAbsolutePath().normalize();
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }
}
