/*
 * Stand-in back end for the app, not the real service: one small HTTP server on 127.0.0.1 that
 * answers every host the app calls (partner lookup, the IPreCare API, shop hosts, h5 pages).
 * The app reaches it through the JVM's proxy settings (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>, see installAsProxy()), so requests arrive with absolute URIs and are
 * dispatched on the path alone (case-insensitive), whatever the host. All hosts share one State,
 * filled from seed.json (catalogue data) and then from what the app sends.
 *
 * Adding handlers: write a class per area implementing StandInServer.Api (see LoginApi), register
 * paths in its register(server) with
 *   server.asmx("MethodName", (req, st) -> innerMap)   IPreCare /V3/iprecareapi.asmx/MethodName,
 *                                                       answered as {"d":"<inner JSON>"}
 *   server.shop("api/x.shtml", (req, st) -> Shop.result(flag, data))   body as is ({flag,data})
 *   server.on("/any/path", (req, st) -> Reply.xxx(...))                 anything else
 * and add one instance to AREAS below.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StandInServer {

    /** Answers one request. Runs while holding the State's lock, one request at a time. */
    public interface Handler {
        Reply handle(Request req, State state) throws Exception;
    }

    /** Gives the object a handler answers with; the server wraps it (asmx "d" string, or plain JSON). */
    public interface Answer {
        Object answer(Request req, State state) throws Exception;
    }

    /** One area's set of endpoints. */
    public interface Api {
        void register(StandInServer server);
    }

    /** Areas whose handlers are registered at start. Add new areas here. */
    private static final Api[] AREAS = {
            new PartnerApi(),
            new LoginApi(),
            new HomeApi(),
            new MyApi(),
            new DoctorApi(),
            new ShopApi(),
            new PagesApi(),
            new RailApi(),
            new ControlApi(),
            new BluetoothApi(),
    };

    public static final int DEFAULT_PORT = 18080;

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Handler> fallbacks = new ArrayList<>();
    private final State state;
    private HttpServer http;
    private volatile boolean quiet;

    private StandInServer(State state) {
        this.state = state;
        for (Api api : AREAS) {
            api.register(this);
        }
    }

    /** Starts a server on 127.0.0.1 with a fresh State from seed.json; port 0 picks a free port. */
    public static StandInServer start(int port) {
        StandInServer server = new StandInServer(State.fromSeed());
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot listen on port " + port, e);
        }
        server.http.createContext("/", server::exchange);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public State state() {
        return state;
    }

    /** Points the JVM's standard HTTP proxy settings at this server (OkHttp and HttpURLConnection follow them). */
    public StandInServer installAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    /** Stops logging each request to the console. */
    public StandInServer quiet(boolean quiet) {
        this.quiet = quiet;
        return this;
    }

    /** The last SMS code sent to this phone (any purpose), or null. */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    /** The last SMS code sent to this phone for one purpose (SendAuthCode "used": 1 register, 2 login, 3 reset). */
    public String lastSmsCode(String phone, int used) {
        return state.lastSmsCode(phone, used);
    }

    // ---- registration -------------------------------------------------------------------

    /** Registers a handler for a path (matched case-insensitively, also as a suffix of a longer path). */
    public void on(String path, Handler handler) {
        String key = normalise(path.startsWith("/") ? path : "/" + path);
        routes.put(key, handler);
    }

    /** An IPreCare API method, at /V3/iprecareapi.asmx/&lt;method&gt;; the answer goes out as {"d":"&lt;answer JSON&gt;"}. */
    public void asmx(String method, Answer answer) {
        on("/V3/iPreCareAPI.asmx/" + method, (req, st) -> Reply.asmx(answer.answer(req, st)));
    }

    /** A shop path such as "api/typeList.shtml"; the answer goes out as the JSON body itself. */
    public void shop(String path, Answer answer) {
        on(path, (req, st) -> Reply.json(answer.answer(req, st)));
    }

    /** A handler tried, in order, for paths with no route; it returns null when it does not apply. */
    public void fallback(Handler handler) {
        fallbacks.add(handler);
    }

    // ---- dispatch -----------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath();
        try {
            Request req = Request.read(ex);
            synchronized (state) {
                reply = dispatch(req);
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.err.println("[stand-in] error on " + path + ": " + trace);
            reply = Reply.text(500, trace.toString());
        }
        if (!quiet) {
            System.out.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        }
        byte[] body = reply.body();
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status(), head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private Reply dispatch(Request req) throws Exception {
        Handler handler = route(req.path());
        if (handler != null) {
            return handler.handle(req, state);
        }
        for (Handler fallback : fallbacks) {
            Reply reply = fallback.handle(req, state);
            if (reply != null) {
                return reply;
            }
        }
        System.out.println("[stand-in] no handler for " + req.method() + " " + req.path());
        return Reply.text(404, "stand-in back end: no handler for " + req.path());
    }

    private Handler route(String path) {
        String key = normalise(path);
        Handler exact = routes.get(key);
        if (exact != null) {
            return exact;
        }
        // A base URL may carry a path prefix (e.g. /partnersapi/h5/...): take the longest route
        // that ends the path.
        String best = null;
        for (String candidate : routes.keySet()) {
            if (key.endsWith(candidate) && (best == null || candidate.length() > best.length())) {
                best = candidate;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private static String normalise(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.replaceAll("/{2,}", "/");
    }

    // ---- command line -------------------------------------------------------------------

    /** Runs the server on the given port (default 18080) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = start(port);
        System.out.println("Stand-in back end listening on 127.0.0.1:" + server.port());
        System.out.println("Point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + " (or curl -x http://127.0.0.1:" + server.port() + " http://any.host/path)");
        System.out.println(server.state.describeSeed());
        Thread.currentThread().join();
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
