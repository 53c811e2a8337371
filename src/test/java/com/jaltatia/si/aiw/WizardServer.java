package com.jaltatia.si.aiw;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.rules.ExternalResource;

/**
 * Serves a fresh copy of src/main/webapp in-process on a free port (context /si) and drives it
 * over HTTP as a browser with a Firefox user agent would: cookies kept, progress pages followed.
 * As a JUnit rule it serves for each test.
 */
public class WizardServer extends ExternalResource {
	public static final String FIREFOX = "Mozilla/5.0 (X11; Linux x86_64; rv:115.0) Gecko/20100101 Firefox/115.0";
	private static final Pattern REDIRECT = Pattern.compile("document\\.location='(aiw\\?[^']*)'");

	private Server server;
	private Path root;
	private String base;
	public String userAgent = FIREFOX;

	public WizardServer start() throws Exception {
		root = Files.createTempDirectory("aiw-webapp");
		copy(Paths.get("src/main/webapp"), root);
		CookieHandler.setDefault(new CookieManager());
		return serve();
	}

	/** Stops and starts the container again on the same webapp root, as after a restart. */
	public WizardServer restart() throws Exception {
		server.stop();
		CookieHandler.setDefault(new CookieManager());
		return serve();
	}

	private WizardServer serve() throws Exception {
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		WebAppContext ctx = new WebAppContext(root.toString(), "/si");
		ctx.setParentLoaderPriority(true);
		server.setHandler(ctx);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort() + "/si/servlet/";
		return this;
	}

	public void stop() throws Exception {
		server.stop();
	}

	@Override
	protected void before() throws Exception {
		start();
	}

	@Override
	protected void after() {
		try {
			stop();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The webapp root the servlet runs in (log/ and data/ are there). */
	public File root() {
		return root.toFile();
	}

	/** The session the wizard saved (log/session.dat). */
	public Properties session() throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(root.toFile(), "log/session.dat"))) {
			p.load(in);
		}
		return p;
	}

	/** The installation log the wizard writes (log/install.log). */
	public String installLog() throws IOException {
		return new String(Files.readAllBytes(root.resolve("log/install.log")), "ISO-8859-1");
	}

	public String get(String path) throws IOException {
		return read(open(path));
	}

	/** POSTs urlencoded name/value pairs, e.g. post("aiw", "pageType", "primary", ...). */
	public String post(String path, String... pairs) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			if (body.length() > 0) body.append('&');
			body.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection c = open(path);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("ISO-8859-1"));
		}
		return read(c);
	}

	/** Continue on the current page with the given form fields. */
	public String next(String... fields) throws IOException {
		String[] pairs = new String[fields.length + 4];
		pairs[0] = "pageType"; pairs[1] = "primary"; pairs[2] = "navigation"; pairs[3] = "continue";
		System.arraycopy(fields, 0, pairs, 4, fields.length);
		return post("aiw", pairs);
	}

	/** Back on the current page. */
	public String back() throws IOException {
		return post("aiw", "pageType", "primary", "navigation", "back");
	}

	/** POSTs multipart/form-data: the query string carries the switches, the part one file (or none). */
	public String postFile(String pathAndQuery, String field, String fileName, byte[] data) throws IOException {
		String boundary = "----aiwtest" + System.nanoTime();
		HttpURLConnection c = open(pathAndQuery);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\""
				+ fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("ISO-8859-1"));
		b.write(data);
		b.write(("\r\n--" + boundary + "--\r\n").getBytes("ISO-8859-1"));
		try (OutputStream out = c.getOutputStream()) {
			out.write(b.toByteArray());
		}
		return read(c);
	}

	/** Follows the redirects that progress pages write, until a page that has none. */
	public String follow(String page) throws IOException {
		Matcher m;
		while ((m = REDIRECT.matcher(page)).find()) {
			page = get(m.group(1));
		}
		return page;
	}

	private HttpURLConnection open(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setRequestProperty("User-Agent", userAgent);
		c.setInstanceFollowRedirects(false);
		return c;
	}

	private static String read(HttpURLConnection c) throws IOException {
		InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
		if (in == null) return "";
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
		in.close();
		return b.toString("ISO-8859-1");
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Path t = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(t);
				} else if (!p.startsWith(from.resolve("log"))) {
					Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
