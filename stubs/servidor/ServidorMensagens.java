/*
 * Stand-in for the maker's message server, which can't be had here. It listens on a port of this
 * machine and answers a request for /xml-msg-apl-android-<app>?ver=..&lang=.. with the messages XML
 * kept in <folder>/<app>.xml, or 404 when there is none. The app's own URL reaches it through the
 * JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=<port>).
 * Run: java -cp target/classes servidor.ServidorMensagens <port> <folder>
 */
package servidor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ServidorMensagens {

    private static final String PREFIXO = "/xml-msg-apl-android-";

    /** Starts the server; port 0 takes a free one, which getAddress().getPort() tells. */
    public static HttpServer inicia(int porta, File pasta) throws IOException {
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext("/", troca -> {
            String caminho = troca.getRequestURI().getPath();
            File arquivo = null;
            if (caminho != null && caminho.startsWith(PREFIXO) && caminho.indexOf('/', 1) < 0)
                arquivo = new File(pasta, caminho.substring(PREFIXO.length()) + ".xml");
            if (arquivo == null || !arquivo.isFile()) {
                troca.sendResponseHeaders(404, -1);
            } else {
                byte[] xml = Files.readAllBytes(arquivo.toPath());
                troca.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
                troca.sendResponseHeaders(200, xml.length);
                try (OutputStream saida = troca.getResponseBody()) {
                    saida.write(xml);
                }
            }
            troca.close();
        });
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException {
        HttpServer servidor = inicia(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("message server on 127.0.0.1:" + servidor.getAddress().getPort() + ", folder " + args[1]);
    }
}
