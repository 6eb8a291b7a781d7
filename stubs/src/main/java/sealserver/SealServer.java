// Replacement of the app's server for runs and tests.
package sealserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * In-process HTTP server on 127.0.0.1, in memory, seeded from seed.json. Requests run one at a time
 * while holding the {@link Db} monitor; tests that read the store during a run synchronize on it.
 *
 * Seeded logins (phone / plain password; the app sends MD5 of it):
 *   13800000001 / 123456  张三, applicant (ischeck 0, face registered)
 *   13800000002 / 123456  李四, approver (ischeck 1)
 *   13800000003 / 123456  王五, face not registered (authenticationFace 0)
 *   13800000004 / 123456  赵六, second approver of the parent company (ischeck 1)
 */
public final class SealServer {
    private final HttpServer http;
    private final Db db;

    private SealServer(HttpServer http, Db db) {
        this.http = http;
        this.db = db;
    }

    public static SealServer start(int port) throws IOException {
        Db db = Db.seed();
        Router router = new Router(db);
        LoginApi.register(router, db);
        ApplyApi.register(router, db);
        ObjectApi.register(router, db);
        MessageApi.register(router, db);
        CheckApi.register(router, db);
        MineApi.register(router, db);
        SealApi.register(router, db);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            synchronized (db) {
                router.handle(ex);
            }
        });
        http.start();
        return new SealServer(http, db);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Db db() {
        return db;
    }

    public void stop() {
        http.stop(0);
    }
}
