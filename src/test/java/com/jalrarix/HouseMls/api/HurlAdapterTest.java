/*
 * Checks that HurlAdapter turns a reply that is not JSON into an HtppApiException. setUp starts a
 * JDK HttpServer on a free loopback port, sets the mls.server system property to it and builds the
 * adapter. The server's handler records each request path in seen and answers with body as a 200
 * reply, so a test sets body before calling and reads seen afterwards. tearDown stops the server
 * and clears the property, so no later test picks up a port that is closed.
 */
package com.jalrarix.HouseMls.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HurlAdapter over OkHttpUtils: a reply that is not JSON is an API error (HttpApiTest covers the rest). */
@RunWith(RobolectricTestRunner.class)
public class HurlAdapterTest {

	private HttpServer server;
	private String body;
	private String seen;
	private HurlAdapter api;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, and the backlog of 0 takes the system
		// default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestURI().toString();
			// body is read when the request arrives, not when the handler is created, so each test
			// can set its own reply before calling.
			byte[] bytes = body.getBytes("UTF-8");
			// The length sent here must equal the number of bytes written below, because a fixed
			// length makes the exchange expect exactly that many bytes.
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		System.setProperty("mls.server", "http://127.0.0.1:" + server.getAddress().getPort());
		// getAppNewVersion is overridden to return null, so the adapter's own version lookup never
		// runs here.
		api = new HurlAdapter(RuntimeEnvironment.getApplication()) {
			@Override
			public VersionInfo getAppNewVersion() {
				return null;
			}
		};
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("mls.server");
	}

	private List<NameValuePair> params() {
		List<NameValuePair> olist = new ArrayList<NameValuePair>();
		olist.add(new BasicNameValuePair("phone", "13800000000"));
		olist.add(new BasicNameValuePair("api_key", "android"));
		return olist;
	}

	@Test
	public void nonJsonReplyIsApiError() throws Exception {
		body = "<html>502</html>";
		try {
			api.postWithObject("http://api.example/login/signin/", params(), new HasHeadResult());
			// Reached only if postWithObject returns normally, which makes the test fail.
			fail();
		} catch (HtppApiException e) {
			// The path shows the request reached the local server with only the path of the given
			// URL kept, so the exception came from the HTML reply and not from a failed
			// connection.
			assertEquals("/login/signin/", seen);
		}
	}
}
