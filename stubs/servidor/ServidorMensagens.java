/*
 * Stand-in for the maker's message server, which can't be had here. The app asks for
 * https://www.msg-host.example/xml-msg-apl-android-<app>?ver=..&lang=..; this server listens on a
 * port of this machine as the JVM's HTTPS proxy (https.proxyHost=127.0.0.1, https.proxyPort=<port>),
 * takes the CONNECT to that host and answers the request inside the TLS tunnel itself, with the
 * messages XML kept in <folder>/<app>.xml, or 404 when there is none. Its key and certificate for
 * www.msg-host.example are in <folder>/servidor.p12 (PKCS12, password "servidor"); the JVM that
 * runs the app trusts that file (javax.net.ssl.trustStore).
 * Run: java -cp target/classes servidor.ServidorMensagens <port> <folder>
 */
package servidor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class ServidorMensagens {

    public static final String HOST = "www.msg-host.example";
    public static final String SENHA = "servidor";
    private static final String PREFIXO = "/xml-msg-apl-android-";

    /** Starts the server; port 0 takes a free one, which getLocalPort() tells. close() stops it. */
    public static ServerSocket inicia(int porta, File pasta) throws Exception {
        KeyStore chaves = KeyStore.getInstance("PKCS12");
        try (InputStream arquivo = new FileInputStream(new File(pasta, "servidor.p12"))) {
            chaves.load(arquivo, SENHA.toCharArray());
        }
        KeyManagerFactory gerente = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        gerente.init(chaves, SENHA.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(gerente.getKeyManagers(), null, null);
        ServerSocket servidor = new ServerSocket(porta, 50, InetAddress.getByName("127.0.0.1"));
        Thread atendente = new Thread(() -> {
            while (!servidor.isClosed()) {
                try (Socket conexao = servidor.accept()) {
                    atende(conexao, tls.getSocketFactory(), pasta);
                } catch (IOException ex) {
                    if (!servidor.isClosed())
                        System.err.println(ex);
                }
            }
        }, "ServidorMensagens");
        atendente.setDaemon(true);
        atendente.start();
        return servidor;
    }

    private static void atende(Socket conexao, SSLSocketFactory fabrica, File pasta) throws IOException {
        String pedido = cabecalho(conexao.getInputStream());
        if (!pedido.startsWith("CONNECT " + HOST + ":")) {
            responde(conexao.getOutputStream(), "405 Method Not Allowed", null);
            return;
        }
        OutputStream saida = conexao.getOutputStream();
        saida.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        saida.flush();
        try (Socket tunel = fabrica.createSocket(conexao, null, true)) {
            // "GET /xml-msg-apl-android-<app>?ver=..&lang=.. HTTP/1.1"
            String[] partes = cabecalho(tunel.getInputStream()).split(" ");
            String caminho = partes.length > 1 ? partes[1].split("\\?")[0] : "";
            File arquivo = null;
            if (partes[0].equals("GET") && caminho.startsWith(PREFIXO) && caminho.indexOf('/', 1) < 0)
                arquivo = new File(pasta, caminho.substring(PREFIXO.length()) + ".xml");
            if (arquivo == null || !arquivo.isFile())
                responde(tunel.getOutputStream(), "404 Not Found", null);
            else
                responde(tunel.getOutputStream(), "200 OK", Files.readAllBytes(arquivo.toPath()));
        }
    }

    /** Reads a request's head and returns its first line. */
    private static String cabecalho(InputStream entrada) throws IOException {
        String primeira = linha(entrada);
        while (!linha(entrada).isEmpty()) ;
        return primeira;
    }

    private static String linha(InputStream entrada) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = entrada.read()) >= 0 && c != '\n')
            if (c != '\r')
                sb.append((char) c);
        return sb.toString();
    }

    private static void responde(OutputStream saida, String estado, byte[] xml) throws IOException {
        int tamanho = xml == null ? 0 : xml.length;
        String cabecalho = "HTTP/1.1 " + estado + "\r\nContent-Length: " + tamanho + "\r\nConnection: close\r\n"
                + (xml == null ? "" : "Content-Type: text/xml; charset=utf-8\r\n") + "\r\n";
        saida.write(cabecalho.getBytes(StandardCharsets.US_ASCII));
        if (xml != null)
            saida.write(xml);
        saida.flush();
    }

    public static void main(String[] args) throws Exception {
        ServerSocket servidor = inicia(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("message server (HTTPS proxy) on 127.0.0.1:" + servidor.getLocalPort() + ", folder " + args[1]);
        Thread.currentThread().join();
    }
}
