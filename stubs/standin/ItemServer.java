// Stand-in for the item list server (https://items.example), which can't be had here: it serves the item list from a folder.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * A small HTTPS server: GET /a/b answers with the file a/b under the folder (the mod reads
 * /WynncraftEnhanced/itemsNew.txt), 404 for anything else. Its key pair is made at build time
 * (pom.xml: keytool into target/itemserver/); the JVM settings jdk.net.hosts.file (items.example
 * is this machine) and javax.net.ssl.trustStore (its certificate) let the mod reach it. The URL
 * has no port, so it listens on 443, which needs root.
 */
public class ItemServer {

	public static final int PORT = 443;
	private static final String KEYSTORE = System.getProperty("itemserver.keystore", "target/itemserver/server.p12");
	private static final char[] PASSWORD = "itemserver".toCharArray();

	private final HttpsServer server;
	private final File folder;

	/**
	 * Starts serving the folder on the port. A port still held (another run's server) is waited
	 * for, up to a minute.
	 */
	public ItemServer(File folder, int port) throws Exception {
		this.folder = folder.getCanonicalFile();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer bound = null;
		for (int tries = 0; bound == null; tries++) {
			try {
				bound = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (BindException e) {
				if (tries >= 600)
					throw e;
				Thread.sleep(100);
			}
		}
		server = bound;
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
		boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
				&& file.getPath().startsWith(folder.getPath() + File.separator);
		byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** Usage: ItemServer <folder>: serves the folder until the process is ended. */
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: ItemServer <folder>");
			System.exit(2);
		}
		new ItemServer(new File(args[0]), PORT);
		System.out.println("Serving " + args[0] + " on https://items.example:" + PORT);
	}
}
