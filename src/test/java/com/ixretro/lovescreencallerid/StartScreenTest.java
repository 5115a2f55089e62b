/*
 * Tests the start screen: its start button, and the exit prompt that Back opens. The prompt is
 * filled from an app catalog fetched over HTTP, from a URL read from the default shared
 * preferences. A local HttpServer serves a two-app list in one test; in the other, a port with
 * nothing listening makes the catalog unreachable. Results travel from the prompt to the start
 * screen by hand, through receiveResult.
 */
package com.ixretro.lovescreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class StartScreenTest extends AppTestBase {

	private void useCatalog(String url) {
		// Must run before StartActivity is built, since the tests expect the fetch to begin when
		// the activity starts.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("app_catalog_url", url).commit();
	}

	/** Presses Back on the start screen and opens the exit prompt it asks for. */
	private ExitListActivity openExitPrompt(StartActivity start) {
		start.onBackPressed();
		// Back is expected to start ExitListActivity for a result rather than finish; the prompt
		// is built from that same intent so any extras reach it.
		Intent prompt = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(ExitListActivity.class.getName(), prompt.getComponent().getClassName());
		return Robolectric.buildActivity(ExitListActivity.class, prompt).setup().get();
	}

	@Test
	public void startButtonOpensSettingsHub() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.img_start).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitPromptListsCatalogAppsAndAnswersYesOrNo() throws Exception {
		// Port 0 takes any free port, which is read back when the URL is built.
		HttpServer catalog = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final byte[] json = ("[{\"app_name\":\"Heart Clock\",\"app_description\":\"A clock\",\"app_icon\":\"heart clock\","
				+ "\"app_package\":\"com.example.clock\"},{\"app_name\":\"Love Notes\",\"app_description\":\"Notes\","
				+ "\"app_icon\":\"notes\",\"app_package\":\"com.example.notes\"}]").getBytes("UTF-8");
		catalog.createContext("/AppAPI/apps.json", exchange -> {
			// The length is sent in advance, so the body must be exactly the json bytes.
			exchange.sendResponseHeaders(200, json.length);
			exchange.getResponseBody().write(json);
			exchange.close();
		});
		catalog.start();
		try {
			useCatalog("http://127.0.0.1:" + catalog.getAddress().getPort() + "/AppAPI/apps.json");
			StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			// list_app is static and read straight from the class; the wait ends once both catalog
			// apps are in it.
			idleUntil(() -> StartActivity.list_app.size() == 2);
			ExitListActivity prompt = openExitPrompt(start);

			ListView list = (ListView) prompt.findViewById(R.id.ll_app);
			assertEquals(2, list.getChildCount());
			View second = list.getChildAt(1);
			assertEquals("Love Notes", ((TextView) second.findViewById(R.id.txt_name)).getText().toString());
			assertEquals("Notes", ((TextView) second.findViewById(R.id.txt_desc)).getText().toString());
			second.findViewById(R.id.ll_app_item).performClick();
			Intent store = shadowOf(prompt).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			// The Play Store link is built from the tapped app's app_package value.
			assertEquals("https://play.google.com/store/apps/details?id=com.example.notes", store.getDataString());

			prompt.findViewById(R.id.btn_no).performClick();
			assertTrue(prompt.isFinishing());
			// No gives a result that must leave the start screen open.
			shadowOf(start).receiveResult(new Intent(start, ExitListActivity.class), shadowOf(prompt).getResultCode(),
					shadowOf(prompt).getResultIntent());
			assertFalse(start.isFinishing());

			ExitListActivity again = openExitPrompt(start);
			again.findViewById(R.id.btn_yes).performClick();
			// Yes must return result code 3, which the start screen answers by finishing.
			assertEquals(3, shadowOf(again).getResultCode());
			shadowOf(start).receiveResult(new Intent(start, ExitListActivity.class), shadowOf(again).getResultCode(),
					shadowOf(again).getResultIntent());
			assertTrue(start.isFinishing());
		} finally {
			// Stopped in finally so that a failed assertion still frees the port.
			catalog.stop(0);
		}
	}

	@Test
	public void unreachableCatalogLeavesThePromptEmpty() throws Exception {
		// Binding to port 0 and then closing the socket leaves a port where nothing listens, so
		// the fetch fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = closed.getLocalPort();
		closed.close();
		useCatalog("http://127.0.0.1:" + port + "/AppAPI/apps.json");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The sleep gives the failing fetch time to end before idle() and the checks run.
		Thread.sleep(500);
		idle();
		assertTrue(StartActivity.list_app.isEmpty());
		assertEquals(0, ((ListView) openExitPrompt(start).findViewById(R.id.ll_app)).getCount());
	}
}
