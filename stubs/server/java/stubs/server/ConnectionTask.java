package stubs.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

/**
 * Stand-in server for the app's outside HTTP servers: serves one proxy connection. A CONNECT is
 * answered, then TLS is spoken on the same socket and the request inside it is served.
 */
class ConnectionTask implements Runnable {

	private final StandInServer server;
	private final Socket socket;

	ConnectionTask(StandInServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	public void run() {
		Socket channel = socket;
		try {
			Request request = Request.read(socket.getInputStream(), null);
			if (request != null && "CONNECT".equals(request.method)) {
				String host = request.path.substring(0, request.path.lastIndexOf(':'));
				write(socket.getOutputStream(), "HTTP/1.1 200 Connection established\r\n\r\n");
				SSLSocket tls = (SSLSocket) server.tlsFactory.createSocket(socket, host, socket.getPort(), true);
				tls.setUseClientMode(false);
				channel = tls;
				request = Request.read(tls.getInputStream(), host);
			}
			if (request != null) {
				Reply reply = server.dispatch(request);
				byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes("UTF-8");
				OutputStream out = channel.getOutputStream();
				// Any status other than 200 or 404 gets the reason phrase "Error", not the
				// standard HTTP phrase for that code, and each reply closes the connection after
				// one request.
				write(out, "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : reply.status == 404 ? " Not Found" : " Error")
						+ "\r\nContent-Type: " + reply.type + (reply.cookie == null ? "" : "\r\nSet-Cookie: " + reply.cookie)
						+ "\r\nContent-Length: "
						+ body.length + "\r\nConnection: close\r\n\r\n");
				out.write(body);
				out.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				channel.close();
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	private static void write(OutputStream out, String head) throws IOException {
		out.write(head.getBytes("UTF-8"));
		out.flush();
	}
}
