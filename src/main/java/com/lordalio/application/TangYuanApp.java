/*
 * Sets up the process at start. onCreate wires crash handling, settings, analytics, injection,
 * HTTP with a cookie jar backed by the local database, storage directories, image loading, push,
 * IM and search, and later steps read state that earlier ones set. Afterwards the class reacts to
 * EventBus messages for login, logout, network availability and ad statistics. An inner receiver
 * compares snapshots of connectivity state and posts change messages. Lifecycle callbacks count
 * started activities to broadcast leaving and returning to the foreground, and record the resumed
 * activity in ActivityTracker.
 */
package com.lordalio.application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Base64;
import android.webkit.CookieSyncManager;

import b.f.a.f;

import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

import com.chineseall.gluepudding.ad.ADStatisticsMessage;
import com.chineseall.gluepudding.core.BaseApp;
import com.chineseall.gluepudding.core.BroadcastManager;
import com.chineseall.gluepudding.network.ApiRequest;
import com.chineseall.gluepudding.push.PushCore;
import com.chineseall.gluepudding.push.PushManager;
import com.chineseall.gluepudding.push.PushPreferences;
import com.chineseall.gluepudding.sharekit.ShareClient;
import com.chineseall.gluepudding.util.DeviceUtil;
import com.chineseall.gluepudding.util.ImageLoadUtil;
import com.chineseall.gluepudding.util.ImageLoaderUtil;
import com.chineseall.gluepudding.util.LogUtils;
import com.chineseall.gluepudding.util.LogcatHelper;
import com.chineseall.gluepudding.util.NetworkUtil;
import com.lordalio.analytics.sensors.SensorsTracker;
import com.lordalio.application.network.HttpInterceptorFactory;
import com.lordalio.base.ActivityComponent;
import com.lordalio.base.ComponentFactory;
import com.lordalio.base.module.ApiModule;
import com.lordalio.base.module.AppModule;
import com.lordalio.chatkit.LCChatKit;
import com.lordalio.chatkit.activity.LCIMConversationActivity;
import com.lordalio.config.AdConfigHelper;
import com.lordalio.config.AppConfig;
import com.lordalio.config.HttpConfig;
import com.lordalio.content.db.DatabaseHelper;
import com.lordalio.content.db.model.LocalCookie;
import com.lordalio.content.network.CacheStore;
import com.lordalio.content.network.NetworkMonitor;
import com.lordalio.content.settings.AppSettings;
import com.lordalio.message.config.SysNetworkAvailableChangedMessage;
import com.lordalio.message.config.SysNetworkChangedMessage;
import com.lordalio.message.user.UserLoginMessage;
import com.lordalio.message.user.UserLogoutMessage;
import com.lordalio.message.write.WriteBookRefreshLocalMessage;
import com.lordalio.module.common.broadcast.ComeBackReceiver;
import com.lordalio.module.common.queue.QueueTaskManager;
import com.lordalio.module.common.task.BackgroundInitRunnable;
import com.lordalio.module.common.task.ConfigSyncTask;
import com.lordalio.module.common.task.DataPreloadTask;
import com.lordalio.module.common.task.LoginSyncRunnable;
import com.lordalio.module.common.task.MediaScanRunnable;
import com.lordalio.module.portlet.AdStatisticsTask;
import com.lordalio.module.push.PseudoService;
import com.lordalio.module.push.PushIntentReceiver;
import com.lordalio.module.push.TangyuanPushMessage;
import com.lordalio.module.read.manager.ReadingManager;
import com.lordalio.module.searchwords.lucene.SearchService;
import com.lordalio.module.user.UserManager;
import com.lordalio.tools.ErrorReporter;
import com.lordalio.tools.PermissionUtil;
import com.lordalio.umeng.UmengHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import di.core.Injector;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import platform.http.HttpClient;
import platform.http.HttpSettings;

public class TangYuanApp extends BaseApp {

	/**
	 * 日志输出
	 */
	private LogcatHelper logcatHelper;

	/**
	 * 阅读页管理器
	 */
	private ReadingManager readingManager = null;

	/** 注入组件*/
	private ActivityComponent appComponent;


	/**
	 * Returns null until onCreate has run, because instance is assigned only there.
	 */
	public static TangYuanApp getInstance() {
		return instance;
	}


	private static TangYuanApp instance;
	
	
	/**
	 * Builds the injection component from the app and API modules; getAppComponent returns null
	 * until onCreate has called this.
	 */
	private void initComponent() {
		ComponentFactory.Builder builder = ComponentFactory.builder();
		builder.appModule(new AppModule(this));
		builder.apiModule(new ApiModule());
		appComponent = builder.build();
	}
	/**
	 * Runs last in onCreate; sets the install channel from getChannelId and registers the stat
	 * service's activity lifecycle callbacks.
	 */
	private void initStatistics() {
		StatConfig.setDebugEnable(false);
		StatService.registerActivityLifecycleCallbacks(this);
		StatConfig.setInstallChannel(this, getChannelId());
	}


	/**
	 * 注入
	 */
	private void initInjection() {
		// Binds Application to the static instance, so onCreate must assign instance before
		// calling this, or null would be bound.
		Injector.Builder builder = new Injector.Builder();
		builder.bind(Application.class, instance);
		Injector.init(builder);
	}

	/**
	 * 初始化SensorsData埋点
	 */
	private void initSensorsData() {
		SensorsTracker.getInstance().registerSuperProperties(this);

		// Auto-tracking is enabled inside a try so that an exception there still lets fragment
		// screen tracking and the installation event run.
		try {
			List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
			eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
			eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
			eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
			SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
		} catch(Exception e) {
			e.printStackTrace();
		}

		SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
		// 记录安装事件
		SensorsTracker.getInstance().trackInstallation(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// MultiDex.install needs the base context that super attaches, and it runs before onCreate
		// so classes in secondary dex files can load during start-up.
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	public ActivityComponent getAppComponent() {
		return appComponent;
	}


	/**
	 * 获取阅读页管理器实例
	 */
	public ReadingManager getReadingManager() {
		return readingManager;
	}

	// Named apart from Context.getDeviceId() (API 34), which returns the virtual device's int id.
	public String getDeviceUniqueId() {
		return DeviceUtil.getDeviceUniqueId(this);
	}

	/**
	 * Prefixes the device id with "unique_id:" and Base64-encodes the default-charset bytes; with
	 * Base64.DEFAULT the result is line-wrapped and ends in a newline.
	 */
	public String getUniqueIdBase64() {
		String text = "unique_id:" + DeviceUtil.getDeviceUniqueId(this);
		byte[] encoded = Base64.encode(text.getBytes(), Base64.DEFAULT);
		return new String(encoded);
	}

	/**
	 * Same encoding as getUniqueIdBase64, applied to "app_version:android-" plus the version code,
	 * e.g. code 5 encodes "app_version:android-5".
	 */
	public String getVersionBase64() {
		String text = "app_version:android-" + getVersionCode();
		byte[] encoded = Base64.encode(text.getBytes(), Base64.DEFAULT);
		return new String(encoded);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetworkAvailableChanged(SysNetworkAvailableChangedMessage msg) {
		// Rechecks connectivity through NetworkUtil instead of reading the message, and only an
		// available network restarts the task queue; losing the network does nothing here.
		if (NetworkUtil.isNetworkAvailable(this)) {		    	 
			QueueTaskManager.onNetworkAvailable();
		}
	}

	public LogcatHelper getLogcatHelper() {
		// Created on first use, so startLogcat and stopLogcat act on the same helper.
		if (null == logcatHelper) {
			logcatHelper = LogcatHelper.getInstance(this, AppConfig.LOGCAT_PATH);
		}
		return logcatHelper;
	}

	/**
	 * Set to true only by startBackgroundTasks and never reset in this class.
	 */
	private boolean appStarted;

	public boolean isAppStarted() {
		return appStarted;
	}


	public void startBackgroundTasks() {
		appStarted = true;
		// executeOnExecutor with the thread pool lets the preload and config tasks run at the same
		// time instead of one after another on AsyncTask's serial default.
		new DataPreloadTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// 全局预加载数据
		new ConfigSyncTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		startService(new Intent(this, PseudoService.class));
		new Thread(new BackgroundInitRunnable(this)).start();
	}


	/**
	 * 初始化应用所需的存储目录
	 */
	@Override
	public void initEnv() {
		/*
		 * 判断是否存在SD卡，如果有再在SD卡里创建缓存目录(确保创建的缓存目录一定要存在)
		 * 如果SD卡的状态不是mounted,则使用应用内部数据目录
		 */
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// mSdcardDataDir is set only when the directory already exists or mkdirs succeeds; if
			// creation fails it keeps whatever value it had.
			File sdcardFile = new File(AppConfig.DATA_DIR); // 确保创建的缓存目录一定要存在
			if (!sdcardFile.exists()) {
				if (sdcardFile.mkdirs()) {// 创建当前所需的所有的目录
					mSdcardDataDir = sdcardFile.getAbsolutePath();
				}
			} else {// 缓存目录已存在
				mSdcardDataDir = sdcardFile.getAbsolutePath();
			}
		} else {
			// Falls back to a urlcache2 folder under the app's data directory, with the same
			// exists-or-create rule.
			File sdcardFile = new File(Environment.getDataDirectory().getPath() + "/data/"
					+ this.getPackageName() + "/urlcache2/"); // 确保创建的缓存目录一定要存在
			if (!sdcardFile.exists()) {
				if (sdcardFile.mkdirs()) {// 创建当前所需的所有的目录
					mSdcardDataDir = sdcardFile.getAbsolutePath();
				}
			} else {
				mSdcardDataDir = sdcardFile.getAbsolutePath();
			}
		}
		// The network state is read at the end, whichever storage branch was taken.
		mNetWorkState = NetworkUtil.getNetworkState(this);
	}

	public void startLogcat() {
		getLogcatHelper().start();
	}

	public void updateImageLoadSetting() {
		// Reinitialised on every call, and this method also runs on each connectivity broadcast.
		HttpConfig.init(new HttpInterceptorFactory(getApplicationContext()));

		// Maps the stored mode to three flags: 1537 turns all of them on. 1538 does the same on
		// WiFi, but off WiFi it keeps ImageLoadUtil showing while turning off network loads and
		// ImageLoaderUtil. 1539 turns off showing in both utilities but leaves network loading on.
		// Any other value leaves the flags unchanged.
		int mode = AppSettings.getInstance().getImageMode(1537);
		if (mode == 1537) {
			ImageLoadUtil.setShowImage(true);
			ImageLoadUtil.setLoadImageFromNet(true);
			ImageLoaderUtil.setShowImage(true);
		} else if (mode == 1538) {
			// 仅在WiFi下从网络加载图片
			if (networkService.isUseWifiNetwork()) {
				ImageLoadUtil.setShowImage(true);
				ImageLoadUtil.setLoadImageFromNet(true);
				ImageLoaderUtil.setShowImage(true);
			} else {
				ImageLoadUtil.setShowImage(true);
				ImageLoadUtil.setLoadImageFromNet(false);
				ImageLoaderUtil.setShowImage(false);
			}
		} else if (mode == 1539) {
			ImageLoadUtil.setShowImage(false);
			ImageLoadUtil.setLoadImageFromNet(true);
			ImageLoaderUtil.setShowImage(false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onAdStatisticsChanged(final ADStatisticsMessage sm) {
		// Only action types 2 and 4 can report: type 2 reports non-video ads and type 4 reports
		// video ads, each with count 1. For example, a type 2 message of TYPE_VIDEO reports
		// nothing, yet AdStatisticsTask still runs for it, as it does for every non-null message.
		if (sm != null) {
			if (sm.getActionType() != 1) {
				if (sm.getActionType() == 2) {
					if (!sm.type.equals("TYPE_VIDEO")) {
						AdConfigHelper.report(sm.getAd_position(), sm.getAd_vendor_id(), 1);
					}
				} else if (sm.getActionType() == 4) {
					if (sm.type.equals("TYPE_VIDEO")) {
						AdConfigHelper.report(sm.getAd_position(), sm.getAd_vendor_id(), 1);
					}
				}
			}
			new AdStatisticsTask(TangYuanApp.this, sm).execute();
		}
	}	

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first because initInjection binds it and code run by the steps below may call
		// getInstance.
		instance = this;
		// Set to true before the lifecycle callbacks are registered, so the first activity start
		// sends no comeback broadcast and the Boolean has a value when unboxed there.
		isForeground = true;

		// 日志配置，标签为 okLog
		b.f.a.h.b_2 builder = b.f.a.h.a();
		builder.a("okLog");
		b.f.a.h loggerConfig = builder.a();
		f.a(new b.f.a.a_2(loggerConfig) {});
		//imageloader初始化
		ImageLoaderUtil.initImageLoaderUtil(this);
		// 异常捕获
		com.king.thread.nevercrash.a_2.a((thread, throwable) -> {
			// In debug builds every uncaught throwable is printed and sent through ErrorReporter;
			// otherwise only RuntimeException and its subclasses go to MobclickAgent, and other
			// throwables are not reported here.
			if (isDebug) {
				throwable.printStackTrace();
				ErrorReporter.report(TangYuanApp.this,
						LogUtils.getErrorString(throwable));
			} else {
				if (throwable instanceof RuntimeException) {
					MobclickAgent.reportError(getApplicationContext(),
							throwable);
				}
			}
		});

		// 初始化用户配置
		AppSettings.initSharePref(getApplicationContext());
		// The shared preferences initialised on the line above must exist before
		// AppSettings.getInstance is used here and in later steps.
		AppSettings.getInstance().setTrackingEnabled(false);

		UmengHelper.init(this, getChannelId(),
				"YOUR_UMENG_APP_KEY");
		initSensorsData();
		//注入器
		initInjection();
		//注入工具类提供器
		initComponent();
		HttpSettings.cacheStore = new CacheStore();
		// Cookie 持久化到本地数据库
		HttpClient.setCookieJar(new CookieJar() {

			@Override
			public List<Cookie> loadForRequest(HttpUrl url) {
				// Only cookies whose domain and path match the url are offered. A cookie whose
				// construction or match throws (one kept without a domain) is dropped.
				List<Cookie> cookieStore = new ArrayList<>();
				// The stored cookies are read from the database on every request, so a cookie
				// saved by saveFromResponse applies from the next request on.
				List<org.apache.http.cookie.Cookie> cookies = DatabaseHelper.getInstance().getTangYuanDatabase().getCookieDao()
						.getCookieStoreByLocalCookies().getCookies();
				for (org.apache.http.cookie.Cookie cookie : cookies) {
					try {
						// 通过反射调用 Cookie 的非公开构造方法
						Constructor<Cookie> constructor = Cookie.class.getDeclaredConstructor(String.class, String.class,
								long.class, String.class, String.class, boolean.class, boolean.class, boolean.class, boolean.class);
						// The constructor is looked up by its nine parameter types, and
						// setAccessible lets newInstance call it even though it is not public.
						constructor.setAccessible(true);
						// Each rebuilt cookie gets expiry 0 and all four flags false, so only
						// name, value, domain and path come from the stored cookie.
						Cookie okhttpCookie = constructor.newInstance(cookie.getName(), cookie.getValue(), 0L, cookie.getDomain(), cookie.getPath(), false, false, false, false);
						if (okhttpCookie.matches(url)) cookieStore.add(okhttpCookie);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return cookieStore;
			}

			@Override
			public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
				// Each cookie's value is parsed as a raw header string. The first "name=value"
				// segment gives the stored name and value, and later segments may set Domain (else
				// the url's host), Path (else "/") or Max-Age. Example: "sid=abc; Path=/; Max-Age=3600"
				// stores sid=abc with path "/" and max age 3600.
				for (int i = 0; i < cookies.size(); i++) {
					Cookie cookie = cookies.get(i);
					String[] nvPairs = cookie.value().split(";");
					LocalCookie localCookie = new LocalCookie();
					localCookie.setDomain(url.host());
					localCookie.setPath("/");
					for (int j = 0; j < nvPairs.length; j++) {
						String nameAndValue = nvPairs[j];
						// indexOf > 0 skips segments that have no "=" or start with it, such as a
						// bare Secure flag; if the first segment is skipped, the name and value
						// stay unset.
						if (nameAndValue.indexOf("=") > 0) {
							String[] pair = nameAndValue.split("=", 2);
							String name = pair[0];
							String value = pair[1];
							if (j == 0) {
								localCookie.setName(name);
								localCookie.setValue(value);
							} else if (name.trim().equalsIgnoreCase("Domain")) {
								localCookie.setDomain(value);
							} else if (name.trim().equalsIgnoreCase("Path")) {
								localCookie.setPath(value);
							} else if (name.trim().equalsIgnoreCase("Max-Age")) {
								// A non-numeric Max-Age makes Integer.parseInt throw, which leaves
								// this method, so the remaining cookies in the list are not
								// stored.
								localCookie.setMaxAge(Integer.parseInt(value));
							}
						}
					}
					// A max age of zero or less deletes the stored cookie with this name instead
					// of saving it.
					if(localCookie.getMaxAge()<=0) {
						DatabaseHelper.getInstance().getTangYuanDatabase().getCookieDao()
								.deleteCookieByName(localCookie.getName());
					}else {
						DatabaseHelper.getInstance().getTangYuanDatabase().getCookieDao()
								.insertOrUpdateCookie(localCookie);
					}
				}

			}
		});
		platform.http.HttpManager.getInstance().setEnabled(true);
		ApiRequest.init(this, getVersionName(), String.valueOf(getVersionCode()), getChannelId());
		// NetworkMonitor must be initialised before networkService is read below and before
		// NetworkChangeReceiver is built, because that constructor snapshots NetworkMonitor's
		// state.
		NetworkMonitor.init(getApplicationContext(), getVersionName(), String.valueOf(getVersionCode()), getChannelId());
		networkService = NetworkMonitor.getInstance();
		// The cookie jar reaches DatabaseHelper only when a request runs, so the database must be
		// ready before the first HTTP call, not before the jar is set.
		DatabaseHelper.init(getApplicationContext());
		AppConfig.setAppName("lordalio");
		initEnv();
		ImageLoadUtil.init(this);
		// Must follow the networkService assignment and ImageLoadUtil.init, because mode 1538
		// reads WiFi state from networkService.
		updateImageLoadSetting();
		CookieSyncManager.createInstance(getApplicationContext());

		// 初始化分享
		ShareClient.init(getApplicationContext(), AppSettings.getInstance());

		QueueTaskManager.initQueueTask(this);
		QueueTaskManager.getInstance().start();
		HttpConfig.init(new HttpInterceptorFactory(getApplicationContext()));

		IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Connectivity broadcasts drive NetworkChangeReceiver, which refreshes the image settings
		// and posts change messages to EventBus.
		registerReceiver(new NetworkChangeReceiver(), networkFilter);

		// 阅读页管理器
		readingManager = ReadingManager.getInstance();

		// 注册用户状态通知
		if (!EventBus.getDefault().isRegistered(this)) {
			// EventBus throws when a subscriber registers twice, hence the check; because
			// onAdStatisticsChanged is sticky, registering delivers the last ADStatisticsMessage
			// posted before now.
			EventBus.getDefault().register(this);
		}

		// IM 系统初始化
		LCChatKit.initLeanCloud(this, getChannelId());

		// 消息推送初始化
		try {
			// Push setup errors are caught and printed, so they don't stop the initialisation
			// steps after it.
			PushCore.initPush(getApplicationContext());
			PushManager.getInstance().setIntentReceiver(PushIntentReceiver.class);
			PushManager.getInstance().setPreferences(new PushPreferences());
			PushManager.getInstance().setPushMessage(TangyuanPushMessage.shared(getApplicationContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 媒体库扫描
		try {
			// 判断是否有写外部存储的权限
			if (PermissionUtil.hasPermission(BaseApp.getApp(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Media scanning runs on its own thread and only when write permission for
				// external storage is held; the search service starts either way.
				new Thread(new MediaScanRunnable()).start();
			}
			startService(new Intent(this, SearchService.class));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// 注册ActivityLifecycleCallbacks
		this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {
				// activityCount rises on each start and falls on each stop, and zero means no
				// activity is started. Example: A starts (1), B starts (2), A stops (1), B stops
				// (0) and goback is sent; B starting again (1) sends comeback.
				activityCount--;
				if (activityCount == 0) {
					isForeground = false;
					Intent gobackIntent = new Intent("com.lordalio.goback");
					gobackIntent.setComponent(new ComponentName(getPackageName(), ComeBackReceiver.class.getName()));
					BroadcastManager.getInstance().sendBroadcast(gobackIntent);
				}
			}

			@Override
			public void onActivityStarted(Activity activity) {
				activityCount++;
				if (!isForeground) {
					isForeground = true;
					Intent comebackIntent = new Intent("com.lordalio.comeback");
					comebackIntent.setComponent(new ComponentName(getPackageName(), ComeBackReceiver.class.getName()));
					BroadcastManager.getInstance().sendBroadcast(comebackIntent);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Each resume overwrites the tracked activity; these callbacks never clear it on
				// pause or destroy.
				ActivityTracker.getInstance().setCurrentActivity(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});

		UserManager.getInstance().init(0);

		initStatistics();
	}

	
	public Boolean isForeground;
	public int activityCount;

	/**
	 * 用户登录：注册埋点公共属性、启动登录后同步、开启IM监听
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UserLoginMessage msg) {
		// Registers the Sensors super properties again as at start-up, then runs the login sync on
		// a new thread before opening IM listening.
		SensorsTracker.getInstance().registerSuperProperties(this);
		new Thread(new LoginSyncRunnable(getApplicationContext())).start();
		LCIMConversationActivity.initOpen(this, false);// 开启IM监听
	}

	/**
	 * 用户登出：清除cookie、清除本地用户信息、发送刷新本地作品消息、关闭leancloud
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UserLogoutMessage msg) {
		// Deletes every stored cookie except the one named "ty_fe", which survives logout.
		DatabaseHelper.getInstance().getTangYuanDatabase().getCookieDao().deleteCookiesExcept("ty_fe");
		AppSettings.getInstance().clearUserInfo();
		EventBus.getDefault().post(new WriteBookRefreshLocalMessage());
		// 强制消息推送服务器重连
		PushManager.getInstance().forceReconnect();
		// IM系统：关闭连接
		LCChatKit.getInstance().close(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient avimClient, AVIMException e) {
				// Close errors are only printed; the logout steps above have already run.
				if (e != null) {
					e.printStackTrace();
				}
			}
		});
	}

	public void stopLogcat() {
		getLogcatHelper().stop();
	}

	private class NetworkChangeReceiver extends BroadcastReceiver {

		/**
		 * Snapshot of the last seen state, taken from NetworkMonitor when the receiver is built
		 * and replaced after each broadcast.
		 */
		private boolean isNetworkAvailable = false;
		private boolean isWifiNetwork = false;
		private boolean isMobileNetwork = false;

		public NetworkChangeReceiver() {
			isNetworkAvailable = NetworkMonitor.getInstance().isNetworkAvailable();
			isWifiNetwork = NetworkMonitor.getInstance().isUseWifiNetwork();
			isMobileNetwork = NetworkMonitor.getInstance().isUseMobileNetwork();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// NetworkMonitor is refreshed first, so the image settings and the readings below both
			// see the current connection.
			NetworkMonitor.getInstance().updateNetworkInfo(context);

			updateImageLoadSetting();
			boolean _isNetworkAvailable = NetworkMonitor.getInstance().isNetworkAvailable();
			boolean _isWifiNetwork = NetworkMonitor.getInstance().isUseWifiNetwork();
			boolean _isMobileNetwork = NetworkMonitor.getInstance().isUseMobileNetwork();

			// A change in availability posts its own message. A change in any of the three flags,
			// such as WiFi to mobile while staying available, posts SysNetworkChangedMessage, so
			// going from offline to WiFi posts both.
			if (isNetworkAvailable != _isNetworkAvailable) {
				EventBus.getDefault().post(new SysNetworkAvailableChangedMessage(_isNetworkAvailable));
			}
			if (isNetworkAvailable != _isNetworkAvailable || isWifiNetwork != _isWifiNetwork || isMobileNetwork != _isMobileNetwork) {
				EventBus.getDefault().post(new SysNetworkChangedMessage());
			}

			// The snapshot is updated last, so the comparisons above always use the values from
			// the previous broadcast.
			isNetworkAvailable = _isNetworkAvailable;
			isWifiNetwork = _isWifiNetwork;
			isMobileNetwork = _isMobileNetwork;
		}
	}


}
