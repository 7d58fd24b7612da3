/* Stand-in for the cloud storage's file server: the files saved to the store, served over HTTP. */
package com.avos.avoscloud;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * An HTTP server on the loopback address and a free port, started when the store first saves a
 * file. A GET of /files/{objectId} answers that file's bytes; anything else answers 404.
 */
final class FileServer {
    private static final String PATH = "/files/";
    private static ServerSocket socket;

    private FileServer() {
    }

    static synchronized void start() throws IOException {
        if (socket == null) {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            final Thread thread = new Thread(FileServer::serve, "avos-file-server");
            thread.setDaemon(true);
            thread.start();
        }
    }

    static synchronized String url(String objectId) {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort()
                + PATH + objectId;
    }

    private static void serve() {
        while (true) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException | AVException e) {
                // A broken connection ends only its own request.
            }
        }
    }

    private static void answer(Socket client) throws IOException, AVException {
        final BufferedReader in = new BufferedReader(
                new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        final String[] request = String.valueOf(in.readLine()).split(" ");
        String header = in.readLine();
        while (header != null && !header.isEmpty()) {
            header = in.readLine();
        }
        final AVFile file = request.length > 1 && "GET".equals(request[0])
                && request[1].startsWith(PATH) ? Store.getFile(request[1].substring(PATH.length()))
                : null;
        final byte[] body = file == null ? new byte[0] : file.getData();
        final String status = file == null ? "404 Not Found" : "200 OK";
        final OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
