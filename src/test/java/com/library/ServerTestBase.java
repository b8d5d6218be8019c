/*
 * Base for Robolectric tests that need HTTP. Before each test it starts a StubServer on port 0
 * serving a folder and routes the JVM's plain http requests through it as a proxy; after each test
 * it stops it. Shared helpers read a TextView's text, count list rows without header and footer,
 * and poll the main looper.
 */
package com.library;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.library.stub.StubServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the stand-in server on stubs/site and points the app's HTTP at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected StubServer server;

	@Before
	public void startServer() throws IOException {
		startServer(new File("stubs/site"));
	}

	protected void startServer(File site) throws IOException {
		// Stops any running server first, so a test can restart on its own folder after @Before
		// has started the default one.
		stopServer();
		server = new StubServer(0, site);
		// HttpURLConnection reads these system properties, so every http URL the app opens,
		// whatever its host, is sent to the local server as a proxy request.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The rows of a list, without its header and footer. */
	public static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Runs the main looper until the stand-ins' background work has made condition true. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 1000 times, 10 ms apart, about 10 s in all. Sleeping lets worker threads
		// post, and idling runs their callbacks. The final assert makes a timeout fail the test.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
