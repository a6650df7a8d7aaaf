/*
 * Runs every ICustomElementHelper call against a loopback HttpServer that is started on a free
 * port before each test and stopped after it. Each test first calls answer() to set the status,
 * content type and bytes of the reply, then calls the helper, then checks the fields the handler
 * filled in. The order matters: a request that comes in before answer() has run finds reply null
 * and fails inside the handler. The fields hold only the latest request, so a test that makes two
 * calls can check only the second.
 */
package com.sap.bo.custom.element.toolkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeNoException;

import com.sap.bo.custom.element.toolkit.internal.rest.RestClient;
import com.sap.bo.custom.element.toolkit.model.AxisRole;
import com.sap.bo.custom.element.toolkit.model.FeedType;
import com.sap.bo.custom.element.toolkit.model.IFeed;
import com.sap.bo.custom.element.toolkit.model.VisualizationType;
import com.sap.bo.custom.element.toolkit.property.IProperty;
import com.sap.bo.custom.element.toolkit.property.IRegion;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job through CustomElementHelperFactory and the real RestClient, against a local server that
 * gives the next reply and records the last request.
 */
public class CustomElementHelperTest {

	/**
	 * Only the id "bars" reaches the wire, as the path segment in /api/visualizations/bars/...;
	 * the empty description plays no part in any request.
	 */
	private static final VisualizationType BARS = new VisualizationType("bars", "Bars", "");

	private HttpServer server;
	private URL url;
	/**
	 * JUnit 4 builds a new test instance for each test method, so the locale set in
	 * listsTypesInTheLocaleSet never reaches the other tests.
	 */
	private ICustomElementHelper helper = CustomElementHelperFactory.createExtensionHelper();

	/**
	 * The reply for the next request, set by answer() on the test thread and read by the server
	 * thread.
	 */
	private int status;
	private String contentType;
	private byte[] reply;
	/**
	 * The latest request as the handler saw it. These stay null until a request arrives, and
	 * testHostGivesBuiltInSamplesWithoutARequest depends on that.
	 */
	private String method;
	private String target;
	private String accept;
	private String body;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, and binding to the loopback address keeps the
		// server off other interfaces.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				method = exchange.getRequestMethod();
				// toString keeps the query, so the asserts compare the path together with its
				// parameters. A request sent through a proxy carries the absolute URL instead, as
				// the proxy test expects.
				target = exchange.getRequestURI().toString();
				accept = exchange.getRequestHeaders().getFirst("Accept");
				// The request body is read in full before any reply is written, so render and
				// sample bodies are recorded even when the reply is an error.
				body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", contentType);
				exchange.sendResponseHeaders(status, reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
		server.start();
		// The port is read back after binding, because port 0 gave no port in advance.
		url = new URL("http://localhost:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * The text is encoded as UTF-8, so Content-Length counts bytes: in "Détail" the é takes two
	 * bytes.
	 */
	private void answer(int code, String type, String text) {
		answer(code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private void answer(int code, String type, byte[] bytes) {
		status = code;
		contentType = type;
		reply = bytes;
	}

	/**
	 * Reads until read returns 0 or -1 and then closes the stream. It serves both the server's
	 * request bodies and the streams the helper returns, so the tests close those streams too.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void proxyTextIsUsedWhenTheHostDoesNotAnswer() throws Exception {
		answer(200, "application/json", "{\"formats\":[\"text/html\"]}");
		ICustomElementHelper proxied = CustomElementHelperFactory.createExtensionHelper("localhost:" + url.getPort());

		assertEquals("[text/html]", proxied.getSupportedFormats(new URL("http://localhost:1")).toString());
		assertEquals("http://localhost:1/api/formats", target);
	}

	@Test
	public void httpsUrlWithoutPortIsProbedOnPort443() throws Exception {
		ServerSocket https;
		try {
			// Binding port 443 often needs privileges. assumeNoException then marks the test as
			// skipped instead of failed.
			https = new ServerSocket(443, 1, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			assumeNoException("port 443 cannot be bound here", e);
			// assumeNoException throws, but the compiler cannot know that; without this return,
			// https would not be definitely assigned below.
			return;
		}
		try {
			// The URL names no port, and only port 443 has a listener, so true shows the probe
			// used 443. No accept() is needed, because the connection completes through the
			// backlog of 1.
			assertTrue(new RestClient().pingHost(new URL("https://localhost/api/formats"), 2500));
		} finally {
			https.close();
		}
	}

	@Test
	public void listsFormats() {
		answer(200, "application/json", "{\"formats\":[\"image/svg+xml\",\"text/html\"]}");

		// List.toString joins the elements with ", ", so the expected text is the formats in reply
		// order.
		assertEquals("[image/svg+xml, text/html]", helper.getSupportedFormats(url).toString());
		assertEquals("GET /api/formats application/json", method + " " + target + " " + accept);
	}

	@Test
	public void listsTypesInTheLocaleSet() {
		answer(200, "application/json", "{\"visualizations\":[{\"id\":\"bars\",\"name\":\"Barres\",\"description\":\"Des barres\"},"
				+ "{\"id\":\"pie\",\"name\":\"Secteurs\"}]}");
		// The locale must be set before the request, because it is sent as the query parameter
		// locale=fr_FR, which is Locale.toString.
		helper.setLocale(Locale.FRANCE);

		List<VisualizationType> types = helper.getVisualizationType(url);

		assertEquals("/api/visualizations?locale=fr_FR", target);
		assertEquals("bars Barres Des barres", types.get(0).getId() + " " + types.get(0).getName() + " " + types.get(0).getDescription());
		assertEquals("pie", types.get(1).getId());
		// A type without a description gets "", not null.
		assertEquals("", types.get(1).getDescription());
	}

	@Test
	public void listsFeeds() {
		// Axis "0" maps to Primary_Axis, "1" to Secondary_Axis, and a missing axis to None. The
		// lower-case type names map to the FeedType constants, and the max of -1 on feed c parses
		// without error.
		answer(200, "application/json", "{\"feeds\":[{\"id\":\"x\",\"name\":\"X\",\"type\":\"dimension\",\"axis\":\"0\",\"min\":1,\"max\":2},"
				+ "{\"id\":\"c\",\"name\":\"C\",\"type\":\"dimension\",\"axis\":\"1\",\"min\":0,\"max\":-1},"
				+ "{\"id\":\"v\",\"name\":\"V\",\"type\":\"measure\",\"min\":1,\"max\":3}]}");

		List<IFeed> feeds = helper.getFeeds(url, BARS);

		assertEquals("/api/visualizations/bars/feeds", target);
		assertEquals(AxisRole.Primary_Axis, feeds.get(0).getAxis());
		assertEquals(AxisRole.Secondary_Axis, feeds.get(1).getAxis());
		assertEquals(AxisRole.None, feeds.get(2).getAxis());
		assertEquals(FeedType.Dimension, feeds.get(0).getFeedType());
		assertEquals(FeedType.Measure, feeds.get(2).getFeedType());
		assertEquals(1, feeds.get(2).getMinimalCardinality());
		assertEquals(3, feeds.get(2).getMaximlCardinality());
	}

	@Test
	public void readsTheSettingsTree() {
		// One region, one group and one category hold three properties: one with choices, one with
		// a parameters object and one with a nested property.
		answer(200, "application/json", "{\"regions\":[{\"id\":\"main\",\"name\":\"Plot\",\"groups\":[{\"name\":\"Design\",\"categories\":["
				+ "{\"name\":\"Layout\",\"description\":\"Layout properties\",\"properties\":["
				+ "{\"id\":\"align\",\"name\":\"Align\",\"description\":\"d\",\"type\":\"state\",\"default\":\"left\",\"choices\":["
				+ "{\"id\":\"left\",\"name\":\"Left\",\"description\":\"To the left\"},{\"id\":\"right\",\"name\":\"Right\",\"description\":\"\"}]},"
				+ "{\"id\":\"width\",\"name\":\"Width\",\"description\":\"d\",\"type\":\"integer\",\"default\":\"200\","
				+ "\"parameters\":{\"min\":\"150\",\"max\":\"800\",\"step\":\"50\",\"isUnit\":true}},"
				+ "{\"id\":\"font\",\"name\":\"Font\",\"description\":\"d\",\"type\":\"font\",\"default\":\"\",\"properties\":["
				+ "{\"id\":\"size\",\"name\":\"Size\",\"description\":\"d\",\"type\":\"integer\",\"default\":\"8\"}]}]}]}]}]}");

		List<IRegion> regions = helper.getSettings(url, BARS);

		assertEquals("/api/visualizations/bars/settings", target);
		assertEquals("main Plot Design", regions.get(0).getId() + " " + regions.get(0).getName() + " " + regions.get(0).getGroups().get(0).getName());
		List<IProperty> properties = regions.get(0).getGroups().get(0).getCategories().get(0).getProperties();
		assertEquals("To the left", properties.get(0).getChoices().get(0).getDescription());
		assertEquals("right", properties.get(0).getChoices().get(1).getId());
		assertEquals("150 800 50 true", properties.get(1).getParameter().getMin() + " " + properties.get(1).getParameter().getMax() + " "
				+ properties.get(1).getParameter().getStep() + " " + properties.get(1).getParameter().isUnit());
		// A property without a "parameters" object gets a null parameter, not an empty one.
		assertNull(properties.get(2).getParameter());
		assertEquals("8", properties.get(2).getProperties().get(0).getDefaultValue());
	}

	@Test
	public void reportsEverySettingsRuleBreakTogether() {
		// Four properties each break one rule: "Integer" is rejected as a type, "gap" of type
		// double has an empty default, "a b" holds a space, and "gap" appears twice. All of them
		// are expected in one exception rather than only the first.
		answer(200, "application/json", "{\"regions\":[{\"id\":\"root\",\"name\":\"R\",\"groups\":[{\"name\":\"G\",\"categories\":["
				+ "{\"name\":\"C\",\"description\":\"\",\"properties\":["
				+ "{\"id\":\"look\",\"name\":\"N\",\"description\":\"\",\"type\":\"Integer\",\"default\":\"1\"},"
				+ "{\"id\":\"gap\",\"name\":\"N\",\"description\":\"\",\"type\":\"double\",\"default\":\"\"},"
				+ "{\"id\":\"a b\",\"name\":\"N\",\"description\":\"\",\"type\":\"string\",\"default\":\"\"},"
				+ "{\"id\":\"gap\",\"name\":\"N\",\"description\":\"\",\"type\":\"string\",\"default\":\"x\"}]}]}]}]}");

		try {
			helper.getSettings(url, BARS);
			fail();
		} catch (PropertyConstraintsException e) {
			// The message ends every line, the last one included, with the platform line
			// separator, and the expected text must match it character for character.
			String lineSeparator = System.getProperty("line.separator");
			assertEquals("Settings defined by: " + url + " for type: bars must respect the following rules:" + lineSeparator
					+ "Unknow type 'Integer' for property look" + lineSeparator
					+ "Property 'gap' should have a valid default value." + lineSeparator
					+ "The region idenfifier 'root' is not unique." + lineSeparator
					+ "The property idenfifier 'a b' must contain only [A-Z],[a-z],[0-9],.,-,_ characters." + lineSeparator
					+ "The property idenfifier 'gap' is not unique in its parent region." + lineSeparator, e.getMessage());
		}
	}

	@Test
	public void rendersFromRenderInfo() throws Exception {
		// The bytes include 0 and 0xff, so the test shows the render stream is passed on byte for
		// byte and not decoded as text.
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff };
		answer(200, "image/png", png);
		RenderInfo renderInfo = renderInfo("[{\"id\":\"x\",\"values\":[0]}]", "[[\"a\",1]]");
		DocumentInstanceInfo instance = new DocumentInstanceInfo();
		instance.setDocumentId("d");
		instance.setInstanceId("i");
		instance.setReportId("r");
		instance.setBlockId("b");
		instance.setReferenceId("ir");
		instance.setUniqueReferenceId("u");
		renderInfo.setDocumentInfo(instance);
		renderInfo.setProperties("{\"legend\":true}");
		renderInfo.setCustomWebiProperties("{\"k\":\"v\"}");
		renderInfo.setColorPalette("[\"#ff0000\"]");

		InputStream output = helper.render(url, BARS, renderInfo);

		assertArrayEquals(png, readAll(output));
		// render posts to the type's render path, puts the output format in the format query
		// parameter and sends the same value as the Accept header.
		assertEquals("POST /api/visualizations/bars/render?format=image/png image/png", method + " " + target + " " + accept);
		JSONObject sent = new JSONObject(body);
		assertEquals(400.0, sent.getDouble("width"), 0);
		assertEquals(300.0, sent.getDouble("height"), 0);
		assertEquals(96, sent.getInt("dpi"));
		// similar compares content regardless of key order. The body maps fontFamily to name and
		// fontSize to size, and the bold flag set in renderInfo() becomes isBold true.
		assertTrue(sent.getJSONObject("font").similar(new JSONObject(
				"{\"name\":\"Arial\",\"size\":12,\"color\":\"#333333\",\"isBold\":true,\"isItalic\":false,\"isUnderline\":false}")));
		// The feeding and data strings arrive as JSON arrays, not as quoted strings.
		assertEquals("x", sent.getJSONArray("feeding").getJSONObject(0).getString("id"));
		assertEquals(1, sent.getJSONArray("data").getJSONArray(0).getInt(1));
		// In the body, the reference ids are sent as iref and uiref, the properties as settings,
		// the custom properties as customProperties and the palette as palette.
		assertTrue(sent.getJSONObject("instance").similar(new JSONObject(
				"{\"documentId\":\"d\",\"instanceId\":\"i\",\"reportId\":\"r\",\"blockId\":\"b\",\"iref\":\"ir\",\"uiref\":\"u\"}")));
		assertTrue(sent.getJSONObject("settings").getBoolean("legend"));
		assertEquals("v", sent.getJSONObject("customProperties").getString("k"));
		assertEquals("#ff0000", sent.getJSONArray("palette").getString(0));
	}

	@Test
	public void positionalRenderSendsTheSameBody() {
		// The first render uses a RenderInfo with a null feeding and an empty data string. The
		// second call passes the same values by position, and the two bodies must be identical.
		answer(200, "text/html", "<table></table>");
		helper.render(url, BARS, renderInfo(null, ""));
		String fromRenderInfo = body;
		// The font is taken from a fresh renderInfo() so that both requests send the same font
		// values.
		FontInfo font = renderInfo(null, null).getFontInfo();

		// The arguments are, in order: output format, width, height, feeding, data, dpi and font.
		helper.render(url, BARS, "image/png", 400, 300, null, "", 96, font);

		assertEquals(fromRenderInfo, body);
		JSONObject sent = new JSONObject(body);
		// Both a null feeding and an empty data string are sent as empty arrays. Optional parts
		// that were never set are left out of the body, not sent as null.
		assertTrue(sent.getJSONArray("feeding").isEmpty() && sent.getJSONArray("data").isEmpty());
		assertTrue(!sent.has("instance") && !sent.has("settings") && !sent.has("customProperties") && !sent.has("palette"));
	}

	/**
	 * Builds a fixed 400 by 300 PNG request at 96 dpi in bold 12-point Arial. Only the feeding and
	 * data vary between callers.
	 */
	private static RenderInfo renderInfo(String feeding, String data) {
		FontInfo font = new FontInfo();
		font.setFontFamily("Arial");
		font.setFontSize(12);
		font.setFontBold(true);
		font.setColor("#333333");
		RenderInfo renderInfo = new RenderInfo();
		renderInfo.setOutputFormat("image/png");
		renderInfo.setWidth(400);
		renderInfo.setHeight(300);
		renderInfo.setDpi(96);
		renderInfo.setFontInfo(font);
		renderInfo.setFeeding(feeding);
		renderInfo.setData(data);
		return renderInfo;
	}

	@Test
	public void rendersASample() throws Exception {
		// The reply content type carries a charset. The stream is still raw bytes, which the test
		// decodes as UTF-8 itself.
		answer(200, "text/html; charset=UTF-8", "<p>Détail</p>");

		InputStream sample = helper.getSample(url, BARS, "text/html", 320, 200);

		assertEquals("<p>Détail</p>", new String(readAll(sample), StandardCharsets.UTF_8));
		// A sample is a POST with the size in the query. Its format travels only in the Accept
		// header.
		assertEquals("POST /api/visualizations/bars/sample?width=320&height=200 text/html", method + " " + target + " " + accept);
	}

	@Test
	public void testHostGivesBuiltInSamplesWithoutARequest() throws Exception {
		// The helper answers this host from built-in samples. assertNull(method) below shows that
		// none of the four calls reached the server.
		URL testHost = new URL("http://test.viz-host.example:1337");

		assertEquals("[image/png, text/html]", helper.getSupportedFormats(testHost).toString());
		assertEquals("vertical-bar", helper.getVisualizationType(testHost).get(0).getId());
		assertEquals(3, helper.getFeeds(testHost, BARS).size());
		// The built-in settings hold at least two regions, and the second has the id "main".
		assertEquals("main", helper.getSettings(testHost, BARS).get(1).getId());
		assertNull(method);
	}

	@Test
	public void serviceErrorsBecomeExceptions() throws Exception {
		// A 404 with a plain-text body becomes URLNotFoundException and keeps the code.
		answer(404, "text/plain", "missing");
		try {
			helper.getFeeds(url, BARS);
			fail();
		} catch (URLNotFoundException e) {
			assertEquals(404, e.getHttpCode());
		}

		// For a 400 with a JSON body, the message is built as "<code> - <message>", here "E12 -
		// Bad feed".
		answer(400, "application/json", "{\"code\":\"E12\",\"message\":\"Bad feed\"}");
		try {
			helper.render(url, BARS, renderInfo(null, null));
			fail();
		} catch (CommunicationException e) {
			assertEquals(400, e.getHttpCode());
			assertEquals("E12 - Bad feed", e.getMessage());
		}

		// A 500 becomes InternalServerException, and the error code is taken from the JSON "code"
		// field.
		answer(500, "application/json", "{\"code\":\"E1\",\"message\":\"Down\"}");
		try {
			helper.getSample(url, BARS, "text/html", 1, 1);
			fail();
		} catch (InternalServerException e) {
			assertEquals(500, e.getHttpCode());
			assertEquals("E1", e.getCustomElementErrorCode());
		}

		// The status is 200, but a type without an id is still rejected, and the exception reports
		// 500.
		answer(200, "application/json", "{\"visualizations\":[{\"name\":\"no id\"}]}");
		try {
			helper.getVisualizationType(url);
			fail();
		} catch (InvalidServerResponseException e) {
			assertEquals(500, e.getHttpCode());
		}

		// When no reply arrives at all, the exception carries HTTP code 0.
		try {
			helper.getSupportedFormats(new URL("http://localhost:1"));
			fail();
		} catch (CommunicationException e) {
			assertEquals(0, e.getHttpCode());
		}
	}
}
