/*
 * Tests start-up and app-wide services: the splash-to-home path and the tasks home starts, the
 * splash shown on return from background, the encoded id and version strings, logcat capture to a
 * file, and the crash handler's reporting rules. pseudoServiceStarts counts PseudoService start
 * intents, so a test can see that a second HomeActivity does not start it again.
 */
package com.lordalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalio.application.ActivityTracker;
import com.lordalio.config.AppConfig;
import com.lordalio.module.portlet.AllFunctionActivity;
import com.lordalio.module.portlet.ChooseChannelActivity;
import com.lordalio.module.portlet.FlashActivity;
import com.lordalio.module.portlet.HomeActivity;
import com.lordalio.module.push.PseudoService;
import com.quanben.book.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppTest {

	private static long pseudoServiceStarts() {
		return shadowOf(app()).getAllStartedServices().stream()
				.filter(i -> i.getComponent().getClassName().equals(PseudoService.class.getName())).count();
	}

	@Test
	public void launcherShowsSplashThenHomeWhichStartsTasksOnce() {
		// Same version as recorded, so neither the fresh-install nor the upgrade path runs.
		installedVersion("120");
		FlashActivity flash = launch().get();
		assertNotNull(flash.findViewById(R.id.iv_flash));
		// Back doesn't end the splash early: it is still open at 5.9 s and finishing by 6.1 s.
		flash.onBackPressed();
		idle(5900);
		assertFalse(flash.isFinishing());
		idle(200);
		assertTrue(flash.isFinishing());
		HomeActivity home = next(HomeActivity.class);
		// Home becomes the tracked current activity, and the app counts as started.
		assertSame(home, ActivityTracker.getInstance().getCurrentActivity());
		assertTrue(app().isAppStarted());
		assertEquals(1, pseudoServiceStarts());
		// A second HomeActivity leaves the PseudoService start count at 1.
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(1, pseudoServiceStarts());

		home.findViewById(R.id.btn_all_function).performClick();
		next(AllFunctionActivity.class);
		home.findViewById(R.id.btn_choose_channel).performClick();
		ChooseChannelActivity channel = next(ChooseChannelActivity.class);
		assertEquals("选择频道", ((TextView) ((ViewGroup) channel.findViewById(android.R.id.content)).getChildAt(0)).getText());
	}

	@Test
	public void comingBackFromBackgroundShowsSplashThatOnlyFinishes() {
		installedVersion("120");
		var home = Robolectric.buildActivity(HomeActivity.class).setup();
		// Going to the background starts nothing.
		home.pause().stop();
		idle(0);
		assertNull(shadowOf(app()).getNextStartedActivity());
		// Coming back starts a splash carrying EXTRA_FROM_FLAG.
		home.start();
		idle(0);
		FlashActivity flash = next(FlashActivity.class);
		assertTrue(flash.getIntent().getBooleanExtra("EXTRA_FROM_FLAG", false));
		// That splash finishes after 6 s and starts no other activity.
		idle(6000);
		assertTrue(flash.isFinishing());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void appCallsGiveIdsLogFileAndDataDir() throws Exception {
		// Each Base64 string decodes to a key:value text.
		String id = new String(Base64.decode(app().getUniqueIdBase64(), Base64.DEFAULT));
		assertEquals("unique_id:" + app().getDeviceUniqueId(), id);
		// Base64.DEFAULT ends the encoding with a newline.
		assertTrue(app().getVersionBase64().endsWith("\n"));
		assertEquals("app_version:android-120", new String(Base64.decode(app().getVersionBase64(), Base64.DEFAULT)));
		assertTrue(new File(app().mSdcardDataDir).isDirectory());

		// About 1.5 s of capture leaves exactly one file in LOGCAT_PATH, containing the expected
		// line.
		app().startLogcat();
		Thread.sleep(1500);
		app().stopLogcat();
		File[] logs = new File(AppConfig.LOGCAT_PATH).listFiles();
		assertEquals(1, logs.length);
		assertTrue(Files.readString(logs[0].toPath()).contains("stand-in log line"));
	}

	@Test
	public void crashHandlerReportsAllInDebugElseOnlyRuntimeExceptions() throws Exception {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		File errors = new File(app().getFilesDir(), "errors.log");
		// In debug, every throwable, even an Error, is written to errors.log.
		app().isDebug = true;
		handler.uncaughtException(Thread.currentThread(), new Error("debug-error"));
		assertTrue(Files.readString(errors.toPath()).contains("debug-error"));

		// Outside debug, an Error is neither logged with a throwable under MobclickAgent nor
		// written to errors.log.
		app().isDebug = false;
		handler.uncaughtException(Thread.currentThread(), new Error("plain-error"));
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().noneMatch(l -> l.throwable != null));
		// A RuntimeException outside debug is logged with its throwable, keeping its message.
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("runtime"));
		assertEquals("runtime", ShadowLog.getLogsForTag("MobclickAgent").stream()
				.filter(l -> l.throwable != null).findFirst().get().throwable.getMessage());
		assertFalse(Files.readString(errors.toPath()).contains("plain-error"));
	}
}
