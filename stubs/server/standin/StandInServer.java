// Stand-in for the servers the app downloads from (www.arso.gov.si, meteo.arso.gov.si, www.meteo.si,
// potresi.arso.gov.si, vreme.arso.gov.si, vreme.app, service.example), which no machine here
// reaches. It serves the files of one folder on 127.0.0.1 as <folder>/<host>/<path>: a path that
// ends in / serves index.html there, the query is ignored, a missing file is 404. The licence
// server is not rebuilt: service.example/licence.php always refuses ("ne").
// Downloader sends its requests here when the system property vreme.streznik holds address().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

public class StandInServer implements AutoCloseable {

    private final Path folder;
    private final HttpServer server;

    public StandInServer(Path folder) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(); // decoded, without the query
        byte[] body = new byte[0];
        int status = 404;
        if (path.equals("/service.example/licence.php")) {
            body = "ne".getBytes(StandardCharsets.UTF_8);
            status = 200;
        } else {
            if (path.endsWith("/")) path += "index.html";
            Path file = folder.resolve(path.substring(1)).normalize();
            if (file.startsWith(folder) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                status = 200;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
