package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the two servers the app calls, which can't be had here: the connectivity check
 * (http://clients3.google.com/generate_204, 204 with an empty body) and the image host
 * (https://drive.google.com/uc?id=1<id>, the bytes of the file <id> in its folder, 404 for an id
 * it lacks). It listens on ports 80 and 443 of this machine; the JVM option
 * -Djdk.net.hosts.file=stubs/servers/hosts points both names here, and the key pair that the build
 * makes (target/servers.p12) serves as key store here and as trust store in the app's JVM.
 */
public class ImageHost {
    private final HttpServer http;
    private final HttpsServer https;

    public ImageHost(File images, File keyStore, String password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/generate_204", exchange -> answer(exchange, 204, null));
            server.createContext("/uc", exchange -> {
                String query = exchange.getRequestURI().getQuery();
                String id = query != null && query.startsWith("id=1") ? query.substring(4) : "";
                File file = new File(images, id);
                if (id.isEmpty() || id.contains("/") || !file.isFile()) {
                    answer(exchange, 404, "no such file".getBytes());
                } else {
                    answer(exchange, 200, Files.readAllBytes(file.toPath()));
                }
            });
            server.start();
        }
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        if (body == null) {
            exchange.getResponseHeaders().set("Content-Length", "0");
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** Runs both servers until the process ends: java stubs/servers/java/servers/ImageHost.java [images] [key store]. */
    public static void main(String[] args) throws Exception {
        new ImageHost(new File(args.length > 0 ? args[0] : "stubs/servers/images"),
                new File(args.length > 1 ? args[1] : "target/servers.p12"), "changeit");
        System.out.println("Serving generate_204 on port 80 and /uc on port 443");
    }
}
