/*
 * Drives the Portaloto and PortalotoInternational components over HTTP through one embedded
 * Tomcat, started once for the class on a free port, as users pick, play and ask for the result.
 * Each Browser keeps its own cookies, so its requests stay in one session, and the user parameter
 * on its first request fixes that session's logon id. All tests share the server and the one
 * registered lottery service, so a number played or a result set in one test stays for the others,
 * and each test takes its own users.
 */
import com.sapportals.portal.prt.runtime.PortalRuntime;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import portal.PortalServer;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The components' jobs, as a user runs them through the stand-in portal over HTTP
 */
class PortalotoTest {
	private static Tomcat tomcat;

	@BeforeAll
	static void start() throws Exception {
		tomcat = PortalServer.start(0);
	}

	@AfterAll
	static void stop() throws Exception {
		tomcat.stop();
	}

	/** A browser on one component, keeping its session cookie */
	private static class Browser {
		/**
		 * The cookie manager sends the session cookie back, which keeps every request of one
		 * Browser on the same component context and page.
		 */
		private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		private final String url;

		Browser(String component) {
			// The port is read from the connector because start(0) let the system choose it.
			url = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/" + component;
		}

		String open(String query) throws Exception {
			return send(HttpRequest.newBuilder(URI.create(url + query)));
		}

		/** Posts the event, with the form's other values */
		String post(String event, String values) throws Exception {
			// The body is event=<name> followed directly by values, so values must start with &,
			// as in &LB_Pick=I42; no user parameter is sent, so the session keeps its logon id.
			return send(HttpRequest.newBuilder(URI.create(url))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("event=" + event + values)));
		}

		private String send(HttpRequest.Builder request) throws Exception {
			HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			// Any status but 200, such as the 500 from a ServletException thrown by a page, fails
			// the test with the body as the message.
			assertEquals(200, response.statusCode(), response.body());
			return response.body();
		}
	}

	@Test
	void anonymousUserIsAskedToLogIn() throws Exception {
		Browser browser = new Browser("Portaloto");
		String page = browser.open("");
		assertTrue(page.contains("Highest number: 99 - Pick one."), page);
		assertTrue(page.contains("Please log in first and then pick a number"), page);
		// split gives one piece more than there are matches, so 101 pieces mean 100 options.
		assertEquals(100, page.split("<option").length - 1);
		assertTrue(page.contains("<option value=\"I42\">Lucky # :42</option>"), page);
		assertTrue(browser.post("PlayClick", "").contains("Please log in first"));
	}

	@Test
	void pickPlayAndAnotherPlayerOfTheNumber() throws Exception {
		Browser player1 = new Browser("Portaloto");
		assertTrue(player1.open("?user=player1").contains("Pick a number and press the PLAY button."));
		// Playing before any pick is refused, and OK01Click then leads to the page that offers the
		// numbers.
		assertTrue(player1.post("PlayClick", "").contains("You have to pick your lucky number first"));
		assertTrue(player1.post("OK01Click", "").contains("Highest number: 99 - Pick one."));
		String picked = player1.post("Select", "&LB_Pick=I42");
		assertTrue(picked.contains("Number picked: 42") && picked.contains("Press the PLAY button to start the game."), picked);
		String pictures = player1.post("PlayClick", "");
		assertTrue(pictures.contains("images/sphere4.gif") && pictures.contains("images/sphere2.gif"), pictures);
		String played = player1.post("OKFinalClick", "");
		assertTrue(played.contains("Thank you for playing.<br>Results will be published at 6:00 pm"), played);
		assertTrue(player1.post("OK01Click", "").contains("Number picked: 42"));

		Browser player2 = new Browser("Portaloto");
		player2.open("?user=player2");
		player2.post("Select", "&LB_Pick=I42");
		assertTrue(player2.post("PlayClick", "").contains("images/sphere4.gif"));
		assertTrue(player2.post("Cancel01Click", "").contains("Your number is not played - Please select again"));
		player2.post("PlayClick", "");
		// Cancel01Click leaves the number unplayed, so the later play of 42 is refused and names
		// the first player's logon id.
		assertTrue(player2.post("OKFinalClick", "").contains("The number has been selected before by: <br>player1"));
	}

	@Test
	void resultIsReadFromTheRegisteredStore() throws Exception {
		Browser browser = new Browser("Portaloto");
		browser.open("?user=player3");
		browser.post("Select", "&LB_Pick=I7");
		browser.post("PlayClick", "");
		browser.post("OKFinalClick", "");

		Store store = (Store) PortalRuntime.getRuntimeResources().getService("com.sap.pct.pdk.portalotoservice");
		store.setResult("7");
		// The result is read twice in the same session, checking that a second ResultClick still
		// shows it.
		assertTrue(browser.post("ResultClick", "").contains("Result: 7<"));
		assertTrue(browser.post("ResultClick", "").contains("Result: 7<"));
		// A page made outside any session still names player3, so the winner does not depend on a
		// session's values.
		Portaloto.PortalotoJspDynPage page = (Portaloto.PortalotoJspDynPage) new Portaloto().getPage();
		assertEquals("player3", page.getWinner(null));
	}

	@Test
	void internationalComponentTakesItsTextsFromTheBundle() throws Exception {
		Browser browser = new Browser("PortalotoInternational");
		String welcome = browser.open("?user=player4");
		assertTrue(welcome.contains("Pick a number and press the PLAY button.") && welcome.contains(">PLAY</button>"), welcome);
		assertTrue(browser.post("OK01Click", "").contains("Highest number: 99 - Pick one."));
		assertTrue(browser.post("Select", "&LB_Pick=I55").contains("Number picked: 55"));
		String pictures = browser.post("PlayClick", "");
		assertTrue(pictures.contains("images/sphere5.gif") && pictures.contains(">Cancel</button>"), pictures);
		assertTrue(browser.post("OKFinalClick", "").contains("<br>Thank you for playing.<br>Results will be published at 6:00 pm<br>"));
		((Store) PortalRuntime.getRuntimeResources().getService("com.sap.pct.pdk.portalotoservice")).setResult("55");
		String result = browser.post("ResultClick", "");
		assertTrue(result.contains("Result: 55<") && !result.contains("???"), result);
	}
}
