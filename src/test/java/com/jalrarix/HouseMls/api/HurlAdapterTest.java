package com.jalrarix.HouseMls.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalrarix.HouseMls.model.HasHeadResult;
import com.jalrarix.HouseMls.model.User;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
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

/** HurlAdapter over OkHttpUtils and ReflectUtil, against a local server that mls.server points at. */
@RunWith(RobolectricTestRunner.class)
public class HurlAdapterTest {

	private HttpServer server;
	private String body;
	private String seen;
	private HurlAdapter api;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			seen = exchange.getRequestURI().toString();
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		System.setProperty("mls.server", "http://127.0.0.1:" + server.getAddress().getPort());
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
	public void replyFillsEnvelopeThenUser() throws Exception {
		body = "{\"result\":1,\"msg\":\"ok\",\"data\":{\"broker_id\":\"7\",\"group_id\":\"2\",\"scode\":\"s1\","
				+ "\"cop_succ_ratio\":40.0,\"finance_ad\":{\"status\":1,\"href\":\"h\"},"
				+ "\"advert\":[{\"pic\":\"p1\",\"url\":\"u1\"},{\"pic\":\"p2\"}]}}";
		HasHeadResult r = api.getWithObject("http://api.example/login/signin/", params(), new HasHeadResult());

		assertTrue(seen, seen.startsWith("/login/signin/?"));
		assertTrue(seen, seen.contains("phone=13800000000") && seen.contains("api_key=android"));
		assertEquals(1, r.getResult());
		assertEquals("ok", r.getMsg());
		assertTrue(r.getData(), r.getData().startsWith("{") && r.getData().contains("\"advert\""));

		User u = ReflectUtil.copy(User.class, new JSONObject(r.getData()));
		assertEquals("7", u.getBroker_id());
		assertEquals(2, u.getGroup_id());
		assertEquals(40, u.getCop_succ_ratio());
		assertEquals("h", u.getFinance_ad().getHref());
		assertEquals(2, u.getAdvert().size());
		assertEquals("u1", u.getAdvert().get(0).getUrl());
		assertEquals("p2", u.getAdvert().get(1).getPic());
	}

	@Test
	public void nonJsonReplyIsApiError() throws Exception {
		body = "<html>502</html>";
		try {
			api.postWithObject("http://api.example/login/signin/", params(), new HasHeadResult());
			fail();
		} catch (HtppApiException e) {
			assertEquals("/login/signin/", seen);
		}
	}

	@Test
	public void deadServerIsNetworkUnavailable() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		System.setProperty("mls.server", "http://127.0.0.1:" + port);
		try {
			api.getWithObject("http://api.example/login/signin/", params(), new HasHeadResult());
			fail();
		} catch (NetworkUnavailableException e) {
			// expected
		}
	}
}
