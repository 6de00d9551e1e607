/*
 * Stand-in for the app's ad-config backend (BuildConfig.SERVER_URL), which can't be had here.
 * GET /ads/<package> answers the JSON file ads/<package>.json beside this file, and 404 for a
 * package it has no file for. It listens on this machine only.
 *
 * Run from the project's root: java stubs/backend/BackendServer.java [port, default 8089]
 * and start the app with the system property server.url=http://127.0.0.1:<port>/
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class BackendServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, Paths.get("stubs/backend/ads"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Starts the server on the loopback address; port 0 takes any free port.
     */
    public static HttpServer start(int port, Path adsDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads/", exchange -> {
            String packageName = exchange.getRequestURI().getPath().substring("/ads/".length());
            Path file = adsDir.resolve(packageName + ".json");
            boolean found = packageName.matches("[\\w.]+") && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "{}".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
