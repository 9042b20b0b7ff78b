/*
 * Stand-in for the transit site's download folder, https://www.transit.example/download/, which
 * can't be had here. It serves the files of stubs/transitsite/download over HTTPS on 127.0.0.1:443
 * with a certificate for www.transit.example; the run's hosts file, stubs/hosts, points that name at
 * this machine, so the app's URLs stay as they are.
 */
package transitsite;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class TransitSite {
    public static final Path FOLDER = Paths.get("stubs/transitsite/download");

    /** Starts the site and makes this JVM's HTTPS connections trust its certificate. */
    public static HttpsServer start() throws IOException {
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("www.transit.example").build();
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext()));
        server.createContext("/download/", exchange -> {
            Path file = FOLDER.resolve(exchange.getRequestURI().getPath().substring("/download/".length()));
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
