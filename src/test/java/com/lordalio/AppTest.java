/*
 * Base for the Robolectric tests. Once per class it makes a temp directory holding api.json and
 * advert.png, starts an ApiServer on that file, and sets the tangyuan.api.host system property to
 * the server's URL. Subclasses change the server's answers by calling data, which rewrites the
 * whole file from stubs/data/api.json each time, so edits never pile up between calls. Before each
 * test it grants permissions, and after each test it unregisters the app from the shared EventBus
 * and drops sticky events. Helpers run the main looper (idle, waitUntil) and start activities as
 * the launcher or the system would (launch, next).
 */
package com.lordalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordalio.application.TangYuanApp;
import com.lordalio.content.settings.AppSettings;
import com.lordalio.module.portlet.FlashActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.ApiServer;

/** Runs the app under Robolectric against the API stand-in server, on a copy of stubs/data/api.json. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * The file the server reads; data() replaces it at this same path, so the server never needs a
	 * new path.
	 */
	protected static File data;
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// A new directory per test class, so one class's edits never reach another class's server.
		File dir = Files.createTempDirectory("api").toFile();
		data = new File(dir, "api.json");
		Files.copy(new File("stubs/data/advert.png").toPath(), new File(dir, "advert.png").toPath());
		// Writes the unedited api.json, so the file exists before the server is built on it.
		data(d -> { });
		server = new ApiServer(data, 0);
		// Set only after the server exists, because url() is known only then.
		System.setProperty("tangyuan.api.host", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void grantPermissions() {
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/** Each test has an app of its own: the last one's stays out of the shared EventBus. */
	@After
	public void unregisterApp() {
		EventBus.getDefault().unregister(app());
		// Without this, sticky events left from one test would be delivered to subscribers that
		// register in later tests.
		EventBus.getDefault().removeAllStickyEvents();
	}

	/** Writes the data file: stubs/data/api.json as edited. */
	protected static void data(Consumer<JsonObject> edit) throws Exception {
		// Starts from the source file, not the current copy, so each call's edit replaces the last
		// one instead of adding to it.
		JsonObject json = JsonParser.parseString(Files.readString(new File("stubs/data/api.json").toPath())).getAsJsonObject();
		edit.accept(json);
		// Written to a sibling file and moved over atomically, so the server never reads a
		// half-written api.json.
		File next = new File(data.getParentFile(), "next.json");
		Files.writeString(next.toPath(), json.toString());
		Files.move(next.toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	protected static TangYuanApp app() {
		return (TangYuanApp) RuntimeEnvironment.getApplication();
	}

	protected static void idle(long millis) {
		// Advances the fake clock by millis and runs every main-looper task due in that time;
		// idle(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 1000 times at 10 ms, about 10 s. The real sleep lets background threads
		// progress, and the idle runs the main-thread callbacks they post.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// On timeout the test fails here instead of going on with the condition false.
		assertTrue(condition.getAsBoolean());
	}

	protected static void installedVersion(String version) {
		AppSettings.getInstance().setLastVersion(version);
	}

	/** Starts the app's launcher activity, as the launcher does. */
	protected static ActivityController<FlashActivity> launch() {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// Checks that the manifest's launcher entry really is FlashActivity before building it.
		assertEquals(FlashActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FlashActivity.class, intent).setup();
	}

	/** Starts the activity that was last asked for, as the system would, and checks its class. */
	protected static <T extends Activity> T next(Class<T> type) {
		// getNextStartedActivity consumes the intent, so successive calls walk through started
		// activities in order. If nothing was started, the intent is null and getComponent throws.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
