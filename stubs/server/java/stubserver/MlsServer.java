// Replacement server for the app's backend (a stand-in): routes the app's calls by path to handlers over the Store.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MlsServer {
	public interface Handler {
		Reply handle(Req r) throws Exception;
	}

	/** Path of the housebutler ("method=") family, as in HttpApi.newhousebaseUrl. */
	public static final String HB_PATH = "fgj/index.php";
	public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	public final Store store;
	/** Uploaded files by path (pic/upload/), served back as they came. */
	public final Map<String, byte[]> uploads = new HashMap<>();
	private final Map<String, Handler> routes = new HashMap<>();
	private final Set<String> open = new HashSet<>();
	private final Map<String, Handler> hbMethods = new HashMap<>();
	private final Set<String> hbOpen = new HashSet<>();
	private HttpServer http;
	private ExecutorService pool;

	public MlsServer(Store store) {
		this.store = store;
	}

	/** Starts a server on 127.0.0.1 (port 0 = a free port) over the data file of -Dmls.server.data. */
	public static MlsServer start(int port) throws IOException {
		MlsServer s = new MlsServer(Store.load(System.getProperty("mls.server.data", "stubs/server/data.json")));
		AccountRoutes.register(s);
		CommonRoutes.register(s);
		CooperationRoutes.register(s);
		MineRoutes.register(s);
		LeadRoutes.register(s);
		MessageRoutes.register(s);
		ProjectRoutes.register(s);
		HouseRoutes.register(s);
		CustomerRoutes.register(s);
		NewHouseRoutes.register(s);
		CollectRoutes.register(s);
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "mls-server");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		MlsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("MLS replacement server at " + s.baseUrl());
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** A path that needs a valid scode. */
	public void route(String path, Handler h) {
		routes.put(norm(path), h);
	}

	/** A path called before login: the scode is read when valid, never required. */
	public void open(String path, Handler h) {
		route(path, h);
		open.add(norm(path));
	}

	/** A housebutler method; unless open it needs the token its login issued. */
	public void hb(String method, boolean isOpen, Handler h) {
		hbMethods.put(method, h);
		if (isOpen)
			hbOpen.add(method);
	}

	static String norm(String path) {
		return path.replaceAll("^/+|/+$", "");
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] file;
		synchronized (store) {
			file = uploads.get(norm(ex.getRequestURI().getPath()));
		}
		if (file != null) {
			ex.sendResponseHeaders(200, file.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(file);
			}
			return;
		}
		if (ex.getRequestURI().getPath().matches("(?i).*(\\.(png|jpe?g|gif)|/staticmap|/staticimage)$")) {
			picture(ex);
			return;
		}
		Reply rep;
		try {
			rep = dispatch(parse(ex));
		} catch (Exception e) {
			e.printStackTrace();
			rep = Reply.fail(0, "服务器错误: " + e);
		}
		byte[] out = GSON.toJson(rep.toJson()).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** A picture the data names, or a static map image: a solid placeholder whose colour follows its path. */
	private static void picture(HttpExchange ex) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(0x808080 | (ex.getRequestURI().getPath().hashCode() & 0x7f7f7f)));
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, out.size());
		try (OutputStream os = ex.getResponseBody()) {
			out.writeTo(os);
		}
	}

	Reply dispatch(Req r) throws Exception {
		synchronized (store) {
			if (r.path.equals(HB_PATH)) {
				Handler h = hbMethods.get(r.p("method"));
				if (h == null) {
					System.out.println("[server] unknown method " + r.p("method"));
					return Reply.fail(0, "未知的接口: method=" + r.p("method"));
				}
				if (!r.p("token").isEmpty())
					r.broker = store.first("brokers", "hb_token", r.p("token"));
				if (r.broker == null && !hbOpen.contains(r.p("method")))
					return Reply.fail(-2, "请重新登录");
				return h.handle(r);
			}
			String path = r.path;
			Handler h = routes.get(path);
			int cut = path.lastIndexOf('/');
			if (h == null && cut > 0 && routes.containsKey(path.substring(0, cut))) {
				r.tail = path.substring(cut + 1);
				path = path.substring(0, cut);
				h = routes.get(path);
			}
			if (h == null) {
				System.out.println("[server] unknown path " + r.path);
				return Reply.fail(0, "未知的接口: " + r.path);
			}
			if (!r.p("scode").isEmpty())
				r.broker = store.first("brokers", "scode", r.p("scode"));
			if (r.broker == null && !open.contains(path))
				return Reply.fail(-2, r.p("scode").isEmpty() ? "请先登录" : "该账号已经在其他地方登录");
			return h.handle(r);
		}
	}

	static Req parse(HttpExchange ex) throws IOException {
		URI u = ex.getRequestURI();
		Req r = new Req(norm(u.getPath()));
		form(u.getRawQuery(), r.params);
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct == null ? "" : ct);
		if (ct != null && ct.toLowerCase().startsWith("multipart/") && b.find())
			multipart(body, b.group(1), r);
		else if (body.length > 0)
			form(new String(body, StandardCharsets.UTF_8), r.params);
		return r;
	}

	static void form(String s, Map<String, String> into) {
		if (s == null)
			return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			into.put(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
		}
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "name"), file = attr(head, "filename");
			if (name != null && file != null) {
				r.files.put(name, data);
				r.fileNames.put(name, file);
			} else if (name != null) {
				r.params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** One request: normalised path, params from query and body, uploaded files, the session's broker. */
	public static class Req {
		public final String path;
		public final Map<String, String> params = new HashMap<>();
		public final Map<String, byte[]> files = new HashMap<>();
		public final Map<String, String> fileNames = new HashMap<>();
		/** The broker of the scode (or housebutler token); null before login. */
		public JsonObject broker;
		/** Last path segment when a route matched its parent path (e.g. abroad/detail/{id}). */
		public String tail = "";

		public Req(String path) {
			this.path = path;
		}

		public String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		public boolean has(String name) {
			return params.containsKey(name);
		}

		public int i(String name, int def) {
			try {
				return Integer.parseInt(p(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public int page() {
			return Math.max(1, i("page", 1));
		}

		public int pageSize() {
			for (String k : new String[] { "pagesize", "page_size", "pageSize", "limit" })
				if (i(k, 0) > 0)
					return i(k, 0);
			return 20;
		}

		public String brokerId() {
			return broker == null ? "" : Store.s(broker, "broker_id");
		}

		/** Copies the named params that the request carries into row (as strings). */
		public JsonObject into(JsonObject row, String... names) {
			for (String n : names)
				if (has(n))
					row.addProperty(n, p(n));
			return row;
		}
	}

	/** The envelope {"result":…,"msg":…,"data":…}. */
	public static class Reply {
		public final int result;
		public final String msg;
		public final JsonElement data;

		public Reply(int result, String msg, JsonElement data) {
			this.result = result;
			this.msg = msg;
			this.data = data == null ? JsonNull.INSTANCE : data;
		}

		public static Reply ok(JsonElement data) {
			return new Reply(1, "", data);
		}

		public static Reply ok(JsonElement data, String msg) {
			return new Reply(1, msg, data);
		}

		/** Success of a call whose reply only result and msg matter. */
		public static Reply done(String msg) {
			return new Reply(1, msg, new JsonObject());
		}

		public static Reply fail(int result, String msg) {
			return new Reply(result, msg, null);
		}

		public JsonObject toJson() {
			JsonObject o = new JsonObject();
			o.addProperty("result", result);
			o.addProperty("msg", msg);
			o.add("data", data);
			return o;
		}
	}
}
