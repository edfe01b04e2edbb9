package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Stand-in server for the app's outside HTTP servers. It listens on 127.0.0.1 as an HTTP proxy:
 * start() points the JVM's proxy settings at it, so the app keeps its URLs. Plain requests come
 * with absolute URIs; https comes as CONNECT, answered with TLS under a certificate for the app's
 * https hosts that the run trusts through javax.net.ssl.trustStore. Handlers are registered by
 * host and path; other paths answer 404. Data files are read from the folder named by the system
 * property stubs.server.data (default stubs/server/data under the working directory).
 */
public class StandInServer implements Runnable {

	static final String PASSWORD = "standin";

	private static StandInServer server;

	private final ServerSocket serverSocket;
	final SSLSocketFactory tlsFactory;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();

	private StandInServer(File dataDir) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(new File(dataDir, "server.p12"));
		try {
			keyStore.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		tlsFactory = context.getSocketFactory();
		serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
	}

	/**
	 * Starts the server once per JVM and points the proxy and trust store settings at it.
	 * Returns the port.
	 */
	public static synchronized int start() {
		String running = System.getProperty("stubs.server.port");
		if (running != null) {
			return Integer.parseInt(running);
		}
		File dataDir = new File(System.getProperty("stubs.server.data", "stubs/server/data")).getAbsoluteFile();
		try {
			server = new StandInServer(dataDir);
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
		CmsHandler.registerAll(server, dataDir);
		ConfigHandler.register(server, dataDir);
		VoucherHandler.register(server, dataDir);
		GroupBuyHandler.registerAll(server, dataDir);
		GoodsSearchHandler.register(server, dataDir);
		BusinessSearchHandler.registerAll(server, dataDir);
		AccountHandler.register(server, dataDir);
		SignInHandler.register(server, dataDir);
		ActiveHistoryServer.register(server, dataDir);
		UpdateHandler.registerAll(server, dataDir);
		AnalyticsHandler.register(server);
		UploadHandler.registerAll(server);
		FeedbackSuggestHandler.register(server);
		PayHandler.registerAll(server, dataDir);
		CinemaHandler.registerAll(server, dataDir);
		BasicInfoHandler.register(server);
		OpenPlatformHandler.registerAll(server, dataDir);
		WegFeeHandler.register(server, dataDir);
		TaxiHandler.register(server, dataDir);
		TopUpHandler.register(server, dataDir);
		ViolationSiteHandler.register(server, dataDir);
		HabitUploadHandler.register(server);
		TongchengHandler.register(server, dataDir);
		ImageHandler.registerAll(server);
		Thread thread = new Thread(server, "stand-in-server");
		thread.setDaemon(true);
		thread.start();

		String port = String.valueOf(server.serverSocket.getLocalPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "");
		System.setProperty("javax.net.ssl.trustStore", new File(dataDir, "truststore.p12").getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("stubs.server.port", port);
		return server.serverSocket.getLocalPort();
	}

	/**
	 * Path "/*" stands for every path of the host that has no handler of its own.
	 */
	public void register(String host, String path, Handler handler) {
		handlers.put(host + path, handler);
	}

	Reply dispatch(Request request) {
		Handler handler = handlers.get(request.host + request.path);
		if (handler == null) {
			handler = handlers.get(request.host + "/*");
		}
		if (handler == null) {
			return new Reply(404, "{\"error\":\"no stand-in for " + request.host + request.path + "\"}");
		}
		return handler.handle(request);
	}

	public void run() {
		while (true) {
			try {
				Socket socket = serverSocket.accept();
				Thread thread = new Thread(new ConnectionTask(this, socket), "stand-in-connection");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
