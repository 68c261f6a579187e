// Stands in for the app's backend: one HTTP server answering both http_kqmpServer/* and http_versionServer/* on real in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes each POST by its path to a handler registered by one of the *Api classes. A handler
 * returns the reply object (usually a {@link Reply}), or throws {@link Fail} for a failure reply.
 * Requests are handled one at a time under the store's lock.
 */
public class StubServer {

    public interface Handler {
        Object handle(Req req);
    }

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public StubServer() {
        this(new Store());
    }

    public StubServer(Store store) {
        this.store = store;
        new LoginApi(this);
        new RegistApi(this);
        new ManageApi(this);
        new StatisticApi(this);
        new VersionApi(this);
        new ManagerialApi(this);
        new PersonalApi(this);
        new TrainApi(this);
        new ClockInApi(this);
        new RequestApi(this);
    }

    /** Registers the handler for a full path such as "/http_kqmpServer/login/empLogin". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Listens on 127.0.0.1; port 0 picks a free port (see {@link #port()}). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            serveFile(exchange, path);
            return;
        }
        Handler handler = routes.get(path);
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        String text;
        if (handler == null) {
            // the text L1 (ApiClient) maps to 404, as a servlet container's error page has it
            status = 404;
            text = "HTTP Status 404 - " + path;
        } else {
            Req req = Req.read(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            System.out.println("[stub] " + path + " " + req);
            Object reply;
            try {
                synchronized (store) {
                    reply = handler.handle(req);
                }
            } catch (Fail f) {
                reply = Reply.fail(f.code);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.fail(Fail.SERVER_BUSY);
            }
            // Gson writes one line: L2 reads only the first line of a multipart reply
            text = gson.toJson(reply);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (status == 200 ? "application/json" : "text/plain") + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET of a file the store holds (avatars, the APK the version server offers), else 404. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = store.files.get(path);
        }
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /** The URL a client GETs the store's file at path ("/files/...") from. */
    public String fileUrl(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** Runs on its own: optional argument PORT (default 10003, the app's own server port). */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 10003);
        System.out.println("Stub server on 127.0.0.1:" + server.port()
                + " (set both the server and the version server to this host and port)");
    }
}
