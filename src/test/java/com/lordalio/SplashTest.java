/*
 * Tests the splash screen, FlashActivity. It covers what a fresh install and an upgrade do
 * (version record, shortcut broadcast, tag screen), when a stored advert shows with its skip
 * countdown and where a tap leads, and the network ad shown when the synced config turns ads on.
 * sync() runs the config task against ApiServer and waits for a stored config. advertShown tells
 * the advert from the default image by its 40-pixel width. Each test first picks the
 * fresh-install, upgrade or same-version path with installedVersion.
 */
package com.lordalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.lordalio.config.AdConfigHelper;
import com.lordalio.config.AppConfig;
import com.lordalio.content.settings.AppSettings;
import com.lordalio.module.common.task.ConfigSyncTask;
import com.lordalio.module.discover.subscribetag.SubribeTagActivity;
import com.lordalio.module.portlet.BookListActivity;
import com.lordalio.module.portlet.FlashActivity;
import com.lordalio.module.portlet.HomeActivity;
import com.quanben.book.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SplashTest extends AppTest {

	/**
	 * Counts shortcut-install broadcasts sent so far, across every launch in the test.
	 */
	private static long shortcuts() {
		return shadowOf(app()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
	}

	private static boolean advertShown(FlashActivity flash) {
		var image = flash.findViewById(R.id.iv_flash).getBackground();
		// Any other background, such as the default image, counts as no advert.
		return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 40;
	}

	private static void sync() throws Exception {
		// Executes the task, then runs the main looper until a config has been stored.
		new ConfigSyncTask(app()).execute();
		waitUntil(() -> AppSettings.getInstance().getConfig() != null);
	}

	@Test
	public void freshInstallGoesShortcutSubscribeThenHomeEvenOnBack() {
		// Leftover user info and reader settings, which a fresh install must clear.
		AppSettings.getInstance().setUserInfo("{\"id\":\"u0\"}");
		app().getSharedPreferences("reader_config", 0).edit().putInt("font", 3).commit();
		// With no version recorded, the launch counts as a fresh install: it records 120, clears
		// both, sends one shortcut and opens the tag screen.
		FlashActivity flash = launch().get();
		idle(0);
		assertEquals("120", AppSettings.getInstance().getLastVersion());
		assertNull(AppSettings.getInstance().getUserInfo());
		assertTrue(app().getSharedPreferences("reader_config", 0).getAll().isEmpty());
		assertEquals(1, shortcuts());
		// Back finishes the tag screen. Handing its result to the splash, as the system would,
		// still leads on to HomeActivity.
		SubribeTagActivity tags = next(SubribeTagActivity.class);
		tags.onBackPressed();
		assertTrue(tags.isFinishing());
		shadowOf(flash).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), null);
		next(HomeActivity.class);
	}

	@Test
	public void upgradeMakesOnlyShortcutAndSameVersionNone() {
		// Trace: 100 is older than 120, so the launch records 120 and sends one shortcut but
		// starts no activity at once.
		installedVersion("100");
		launch();
		idle(0);
		assertEquals("120", AppSettings.getInstance().getLastVersion());
		assertEquals(1, shortcuts());
		assertNull(shadowOf(app()).getNextStartedActivity());
		// A second launch at the same version sends no further shortcut.
		launch();
		idle(0);
		assertEquals(1, shortcuts());
	}

	@Test
	public void syncedAdvertShowsWithCountdownAndTapOpensTarget() throws Exception {
		// The test waits until sync has left a non-empty advert.t in DATA_PATH before launching.
		sync();
		waitUntil(() -> new File(AppConfig.DATA_PATH, "advert.t").length() > 0);
		installedVersion("120");
		FlashActivity flash = launch().get();
		// By 1.2 s the advert shows with the skip view counting 3; one more second takes it to 2.
		idle(1200);
		assertTrue(advertShown(flash));
		TextView skip = flash.findViewById(R.id.view_psv);
		assertEquals(View.VISIBLE, skip.getVisibility());
		assertEquals("跳过 3", skip.getText().toString());
		idle(1000);
		assertEquals("跳过 2", skip.getText().toString());
		// A tap goes home with the advert's target as an extra, and HomeActivity then opens that
		// target, the book list of module 1.
		flash.findViewById(R.id.iv_flash).performClick();
		HomeActivity home = next(HomeActivity.class);
		assertEquals("tangyuan://booklist?module_id=1", home.getIntent().getStringExtra("EXTRA_ADVERT_TARGET"));
		assertEquals("1", next(BookListActivity.class).getIntent().getStringExtra("module_id"));

		// A launch skipped through the skip view reaches home with no target.
		FlashActivity second = launch().get();
		idle(1200);
		second.findViewById(R.id.view_psv).performClick();
		assertNull(next(HomeActivity.class).getIntent().getStringExtra("EXTRA_ADVERT_TARGET"));
	}

	@Test
	public void advertIsShownOnlyWithStatusOneBetweenItsDates() throws Exception {
		installedVersion("120");
		// The image file is put in place directly, so only the advert data decides each case.
		File image = new File(AppConfig.DATA_PATH, "advert.t");
		image.getParentFile().mkdirs();
		Files.copy(new File("stubs/data/advert.png").toPath(), image.toPath());
		// Times are in seconds, as the starttime and endtime values are written.
		long now = System.currentTimeMillis() / 1000;
		String[] adverts = {"{status:1,starttime:0,endtime:%d}", "{status:0,starttime:0,endtime:%d}",
				"{status:1,starttime:%d,endtime:9999999999}", "{status:1,starttime:0,endtime:%d}"};
		// Trace: only case 0 shows. Case 1 has status 0, case 2 starts 100 s ahead, and case 3
		// ended 100 s ago.
		long[] times = {now + 100, now + 100, now + 100, now - 100};
		for (int i = 0; i < adverts.length; i++) {
			AppSettings.getInstance().setAdvertData(String.format(adverts[i], times[i]));
			FlashActivity flash = launch().get();
			idle(1200);
			assertEquals("advert " + i, i == 0, advertShown(flash));
		}
	}

	@Test
	public void networkAdOfConfiguredChannelIsShownReportedAndTapGoesHome() throws Exception {
		// Turns ad_switch on in the config that sync then stores.
		data(d -> d.getAsJsonObject("config").addProperty("ad_switch", true));
		sync();
		installedVersion("120");
		// Statistics already received, so exactly one new one is awaited.
		int sent = server.statistics.size();
		var controller = launch();
		FlashActivity flash = controller.get();
		idle(300);
		// After 0.3 s the ad-from label and skip view show, and vendor c1's splash count is 1.
		assertEquals(View.VISIBLE, flash.findViewById(R.id.view_ad_from).getVisibility());
		assertEquals(View.VISIBLE, flash.findViewById(R.id.view_psv).getVisibility());
		assertEquals(1, AdConfigHelper.getCount("location_splash", "c1"));
		// The ADProxy stub's exposure statistic reaches the server carrying vendor c1.
		waitUntil(() -> server.statistics.size() == sent + 1);
		assertTrue(server.statistics.get(sent).contains("\"ad_vendor_id\":\"c1\""));

		// After the tap, the paused activity starts nothing even in 2 s; going home waits until it
		// resumes.
		flash.findViewById(R.id.iv_flash).performClick();
		controller.pause();
		idle(2000);
		assertNull(shadowOf(app()).getNextStartedActivity());
		controller.resume();
		next(HomeActivity.class);
	}
}
