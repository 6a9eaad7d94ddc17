/*
 * Backend stand-in: a small stand-in for the app's backend API (https://api.members.example/api/), for runs
 * and tests on this machine. It binds 127.0.0.1 only, loads its state from a seed file (stubs/backend/seed.json)
 * and computes every answer from that state (see Api). Besides the API under /api/ it serves the sign-in page
 * that start_oauth points at (/oauth/authorize), plain placeholder images (/images/) and a ticket-shop page (/shop/).
 * Verification codes for e-mail and phone changes are printed to System.out.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private final String seed;
    private volatile Api api;

    private BackendServer(HttpServer http, ExecutorService executor, String seed, Api api) {
        this.http = http;
        this.executor = executor;
        this.seed = seed;
        this.api = api;
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the state read from seedFile. */
    public static BackendServer start(int port, Path seedFile) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            String seed = Files.readString(seedFile);
            Api api = new Api(seed, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            BackendServer server = new BackendServer(http, executor, seed, api);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The API base URL, e.g. http://127.0.0.1:8099/api/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** The last e-mail or phone verification code issued (null before the first). */
    public String lastVerificationCode() {
        return api.lastCode;
    }

    /** Drops every change and issued token: the state is the seed's again. */
    public void reset() {
        api = new Api(seed, "http://127.0.0.1:" + http.getAddress().getPort() + "/");
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Api.Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            reply = api.serve(exchange.getRequestMethod(), exchange.getRequestURI(),
                    exchange.getRequestHeaders().getFirst("Authorization"), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        if (reply.location() != null) exchange.getResponseHeaders().set("Location", reply.location());
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + reply.status());
    }

    /** Arguments: [port, default 8099] [seed file, default stubs/backend/seed.json]. Runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099,
                Path.of(args.length > 1 ? args[1] : "stubs/backend/seed.json"));
        System.out.println("Backend stand-in listening on " + server.url());
        Thread.currentThread().join();
    }
}
