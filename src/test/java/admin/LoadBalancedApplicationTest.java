/*
 * Checks the load-balanced Application store: a LoadBalanceDatabase entry in
 * properties/application.properties under the home folder turns the mode on, App objects opened on
 * one JDBC URL see each other's items, and servers over one folder share Application values by
 * application path. The home property points at a temporary folder only during the first test.
 */
package admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import harness.AspServer;
import servlet.http.util.SysInfo;

/** the load-balanced mode: two servers share an application's Application contents through one H2 database */
class LoadBalancedApplicationTest {
	@TempDir
	Path home;

	@Test
	void settingNamesTheDatabaseTheServersShare() throws Exception {
		// Kept so the finally block can put it back, or clear it when it was unset.
		String saved = System.getProperty(SysInfo.HOME_PROPERTY);
		System.setProperty(SysInfo.HOME_PROPERTY, home.toString());
		try {
			assertFalse(ApplicationInterface.IsLoadBalace());
			Path props = Files.createDirectories(home.resolve("properties")).resolve("application.properties");
			Files.writeString(props, "LoadBalanceDatabase=\n");
			assertFalse(ApplicationInterface.IsLoadBalace());
			// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections, so both
			// App objects and both servers reach the same rows.
			Files.writeString(props, "LoadBalanceDatabase=jdbc:h2:mem:webshared;DB_CLOSE_DELAY=-1\n");
			assertTrue(ApplicationInterface.IsLoadBalace());

			App one = new App("shop");
			App two = new App("shop");
			assertTrue(one.open_Table(ApplicationInterface.GetLoadBalaceDatabaseInformation()));
			assertTrue(two.open_Table(ApplicationInterface.GetLoadBalaceDatabaseInformation()));
			assertTrue(one.isNew("@<!!!>/app"));
			one.addVal("@<!!!>/app", "");
			assertFalse(two.isNew("@<!!!>/app"));

			// Keys match regardless of case: "visits" updates the item two added as "Visits",
			// which keeps that spelling at position 2 behind the marker item, so the count is 2.
			two.addVal("Visits", 1);
			one.addVal("visits", 2);
			assertEquals(2, two.getItem("VISITS"));
			assertEquals("Visits", one.getItemKey(2));
			assertEquals(2, one.getCount());
			assertFalse(new App("shop").open_Table("jdbc:nodriver:x"));

			// through IspServlet: an application's values are shared by two servers, not by another application
			try (AspServer a = new AspServer(home.toFile()); AspServer b = new AspServer(home.toFile())) {
				a.write("set.asp", "<% Application(\"color\") = \"red\" %>");
				a.write("get.asp", "<%= Application(\"color\") %>");
				a.write("cl/get.asp", "<%= Application(\"color\") %>");
				a.get("set.asp");
				assertEquals("red", b.get("get.asp"));
				// Both servers use home/app as root, so b serves a's page; under a /cl SCRIPT_NAME
				// the value is not found.
				assertEquals("", a.get("get.asp", "SCRIPT_NAME", "/cl/get.asp"));
			}
		} finally {
			if (saved == null)
				System.clearProperty(SysInfo.HOME_PROPERTY);
			else
				System.setProperty(SysInfo.HOME_PROPERTY, saved);
		}
	}

	@Test
	void itemsAreNumberedFromOneInTheOrderAdded() {
		App app = new App("shop");
		// A database of its own keeps the first test's rows out of these counts.
		assertTrue(app.open_Table("jdbc:h2:mem:weborder;DB_CLOSE_DELAY=-1"));
		app.addVal("a", "A");
		app.addVal("b", "B");
		app.addVal("c", "C");
		app.setItem(2, "B2");
		// Position 4 is one past the end, so an item with an empty key is appended.
		app.setItem(4, "D");
		assertEquals(List.of("a", "b", "c", ""), app.getVector());
		assertEquals("B2", app.getItem(2));
		assertEquals("D", app.getItem(4));

		app.delVal(1);
		app.delVal("C");
		// After removing position 1 and key "C", items renumber from one: "D" moves to 2, and
		// position 3 gives null and an empty key.
		assertEquals(List.of("b", ""), app.getVector());
		assertEquals("D", app.getItem(2));
		assertNull(app.getItem(3));
		assertEquals("", app.getItemKey(3));
		assertNull(app.getItem("a"));

		app.empty_Table();
		assertEquals(0, app.getCount());
	}
}
