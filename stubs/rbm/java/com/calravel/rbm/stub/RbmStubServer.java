/*
 * Binds to loopback on the port of the base URL in data.xml; requests that resolve outside the
 * data root, or to no regular file, get an empty 404.
 */
package com.calravel.rbm.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the station's web service ("RBM"): an HTTP server at the app's setting rbm_base_url
 * answering a GET with the file of that path under stubs/rbm/data (system property rbm.stub.data).
 */
public final class RbmStubServer {

    public static final String DATA_DIR = "rbm.stub.data";

    // Once per JVM: Robolectric's class loaders share it.
    public static synchronized void start() throws IOException {
        if (System.getProperty("rbm.stub.running") != null) return;
        String dataXml = new String(Files.readAllBytes(Paths.get("src/main/res/values/data.xml")), StandardCharsets.UTF_8);
        Matcher baseUrl = Pattern.compile("rbm_base_url\"[^>]*>([^<]+)<").matcher(dataXml);
        baseUrl.find();
        int port = URI.create(baseUrl.group(1)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path root = Paths.get(System.getProperty(DATA_DIR, "stubs/rbm/data")).toAbsolutePath();
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("rbm.stub.running", "true");
    }
}
