/*
 * Tests the app's networking against the ApiServer. It covers Set-Cookie headers stored in the
 * cookie database and sent back, connectivity broadcasts turned into EventBus messages, an ad
 * statistic held while offline and sent on reconnect, image loading decided by image mode and
 * network type, and what login and logout do to user info, the IM client and cookies. Helpers
 * switch the fake device network and broadcast the change, make the server answer with given
 * cookies, and read what the app stored or logged. Messages records every posted event as a short
 * string, so a test can compare the exact order.
 */
package com.lordalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.chineseall.gluepudding.ad.ADStatisticsMessage;
import com.chineseall.gluepudding.util.ImageLoadUtil;
import com.google.gson.JsonArray;
import com.lordalio.content.db.CookieDao;
import com.lordalio.content.db.DatabaseHelper;
import com.lordalio.content.db.model.LocalCookie;
import com.lordalio.content.net.request.ApiClient;
import com.lordalio.content.settings.AppSettings;
import com.lordalio.message.config.SysNetworkAvailableChangedMessage;
import com.lordalio.message.user.UserLoginMessage;
import com.lordalio.message.user.UserLogoutMessage;
import com.lordalio.module.portlet.AdStatisticsTask;
import com.lordalio.module.user.UserManager;
import com.quanben.book.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.http.cookie.Cookie;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import platform.http.HttpManager;

public class NetworkTest extends AppTest {

	/**
	 * Subscribes to Object, so it receives every event posted while registered. Availability
	 * messages are recorded with their flag, all others by simple class name.
	 */
	public static class Messages {
		final List<String> received = new ArrayList<>();

		@Subscribe
		public void on(Object message) {
			received.add(message instanceof SysNetworkAvailableChangedMessage
					? "available " + ((SysNetworkAvailableChangedMessage) message).available : message.getClass().getSimpleName());
		}
	}

	private static CookieDao cookieDao() {
		return DatabaseHelper.getInstance().getTangYuanDatabase().getCookieDao();
	}

	private static Map<String, Cookie> cookies() {
		// Keyed by cookie name; toMap throws if two stored cookies share a name.
		return cookieDao().getCookieStoreByLocalCookies().getCookies().stream().collect(Collectors.toMap(Cookie::getName, c -> c));
	}

	/** Makes the API's responses carry these Set-Cookie headers, then asks it for something. */
	private static void respondWithCookies(String... headers) throws Exception {
		// The headers go under the set_cookie object for the /config path. Since data() starts
		// from the source file, earlier lists are gone.
		data(d -> {
			JsonArray list = new JsonArray();
			for (String header : headers) list.add(header);
			d.getAsJsonObject("set_cookie").add("/config", list);
		});
		// Sent after the file is written, so this answer already carries the new headers and the
		// cookies can be read at once.
		ApiClient.getInstance().getAppConfig();
	}

	/** Puts the device on this network (none when null) and tells the app, as the system does. */
	private static void network(NetworkInfo info) {
		// Robolectric sends no broadcast for this on its own. idle(0) then delivers the sent one
		// to the app's receivers before returning.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(0);
	}

	private static NetworkInfo connected(int type) {
		// Connected state, the given type, subtype 0, available.
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
	}

	/** The width of the image a view shows for the URL in this image mode: 40 the URL's, 36 the default. */
	private static int shown(int mode, String url, boolean loads) throws Exception {
		// commit writes synchronously, so the mode is stored before updateImageLoadSetting is
		// called.
		app().getSharedPreferences("app_settings", 0).edit().putInt("image_mode", mode).commit();
		app().updateImageLoadSetting();
		ImageView view = new ImageView(app());
		ImageLoadUtil.forceDisplayBackgroundImage(view, url, R.drawable.flash);
		// A load that is expected is awaited. Either way, the sleep and idle give an unexpected
		// load time to replace the 36-wide default, so a 36 result means nothing loaded.
		if (loads) waitUntil(() -> ((BitmapDrawable) view.getBackground()).getBitmap().getWidth() == 40);
		Thread.sleep(300);
		idle(0);
		return ((BitmapDrawable) view.getBackground()).getBitmap().getWidth();
	}

	private static String log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
	}

	@Test
	public void setCookieIsStoredSentToItsDomainAndMaxAgeZeroDeletesIt() throws Exception {
		// Trace: with no Domain given, the stored cookie's path comes from Path=/.
		respondWithCookies("sid=abc; Path=/; Max-Age=3600");
		assertEquals("/", cookies().get("sid").getPath());
		// The next request sends back only name=value, with no attributes.
		ApiClient.getInstance().getUserInfo();
		assertEquals("sid=abc", server.lastCookie);
		// Max-Age=0 deletes sid. k keeps the = inside its value, and its attribute names match in
		// any case. In n's header, the bare flag and the nameless =x are dropped, leaving exactly
		// k and n.
		respondWithCookies("sid=x; Max-Age=0", "k=a=b; Domain=example.org; path=/p; MAX-AGE=60; HttpOnly",
				"n=1; flag; =x; Max-Age=5");
		Cookie k = cookies().get("k");
		assertEquals("a=b", k.getValue());
		assertEquals("example.org", k.getDomain());
		assertEquals("/p", k.getPath());
		assertEquals("1", cookies().get("n").getValue());
		assertEquals(2, cookies().size());
		// Only n goes back: k's example.org domain and /p path don't match this request, and sid
		// is gone.
		ApiClient.getInstance().getUserInfo();
		assertEquals("n=1", server.lastCookie);
	}

	@Test
	public void networkChangesPostMessagesAndRunQueuedStatistics() throws Exception {
		// Wi-Fi is set before registering, so the recorded messages begin with the switch to
		// mobile.
		network(connected(ConnectivityManager.TYPE_WIFI));
		Messages messages = new Messages();
		EventBus.getDefault().register(messages);
		network(connected(ConnectivityManager.TYPE_MOBILE));
		// With HttpManager disabled, the task finishes without its statistic reaching the server,
		// as the assertion below checks.
		HttpManager.getInstance().setEnabled(false);
		AdStatisticsTask task = new AdStatisticsTask(app(), new ADStatisticsMessage(2, "TYPE_IMAGE", "queued", "v1"));
		task.execute();
		waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		network(null);
		// Re-enabled while still offline, so nothing is sent until a network returns.
		HttpManager.getInstance().setEnabled(true);
		assertFalse(server.statistics.stream().anyMatch(s -> s.contains("queued")));
		// Reconnecting is what sends the held statistic; the last line waits for it.
		network(connected(ConnectivityManager.TYPE_WIFI));
		EventBus.getDefault().unregister(messages);
		String changed = "SysNetworkChangedMessage";
		// Switching type posts only the changed message. Losing or regaining the network posts the
		// availability message first, then the changed one.
		assertEquals(List.of(changed, "available false", changed, "available true", changed), messages.received);
		waitUntil(() -> server.statistics.stream().anyMatch(s -> s.contains("queued")));
	}

	@Test
	public void imageModeDecidesWhichImagesShowAndLoad() throws Exception {
		// The trailing a or b makes two distinct URLs for the same 40-pixel file, so it shows
		// whether each one was loaded before.
		String url = server.url() + "/files/advert.png?";
		network(connected(ConnectivityManager.TYPE_MOBILE));
		// Trace: on mobile, 1537 loads a. 1538 leaves the new b at the default but shows a, loaded
		// just before. 1539 shows even a as default. On Wi-Fi, 1538 loads b.
		assertEquals(40, shown(1537, url + "a", true));
		assertEquals(36, shown(1538, url + "b", false));
		assertEquals(40, shown(1538, url + "a", true));
		assertEquals(36, shown(1539, url + "a", false));
		network(connected(ConnectivityManager.TYPE_WIFI));
		assertEquals(40, shown(1538, url + "b", true));
	}

	@Test
	public void loginSyncsUserAndOpensImAndLogoutKeepsOnlyTyFe() throws Exception {
		// Seeded user id u1. After the login message, the stored info is replaced by an answer
		// containing Reader.
		AppSettings.getInstance().setUserInfo("{id:u1,name:before}");
		UserManager.getInstance().init(0);
		EventBus.getDefault().post(new UserLoginMessage());
		waitUntil(() -> AppSettings.getInstance().getUserInfo().contains("Reader"));
		// The AVIMClient stub logs open and close with the client id.
		assertTrue(log("AVIMClient").contains("open u1"));
		// Two cookies written straight to the DAO, so logout has a kept one and a removed one.
		for (String name : new String[]{"ty_fe", "sid"}) {
			LocalCookie cookie = new LocalCookie();
			cookie.setName(name);
			cookie.setMaxAge(60);
			cookieDao().insertOrUpdateCookie(cookie);
		}
		Messages messages = new Messages();
		EventBus.getDefault().register(messages);
		EventBus.getDefault().post(new UserLogoutMessage());
		EventBus.getDefault().unregister(messages);
		// Logout deletes every cookie but ty_fe and clears the user info.
		assertEquals(List.of("ty_fe"), new ArrayList<>(cookies().keySet()));
		assertNull(AppSettings.getInstance().getUserInfo());
		// Exactly these two events reach subscribers, in this order, the first being the logout
		// message itself.
		assertEquals(List.of("UserLogoutMessage", "WriteBookRefreshLocalMessage"), messages.received);
		// Logout also reconnects push and closes the IM client for the same id.
		assertTrue(log("Push").contains("reconnect"));
		assertTrue(log("AVIMClient").contains("close u1"));
	}
}
