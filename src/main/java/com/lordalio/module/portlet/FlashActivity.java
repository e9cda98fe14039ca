/*
 * Runs the launch splash and then opens HomeActivity, or only finishes when started with
 * EXTRA_FROM_FLAG. onCreate loads a third-party splash ad through an ADProxy, schedules a jump
 * after splashDuration and posts checkVersion. checkVersion runs afterwards and picks either
 * first-launch setup (shortcut, subscribe-tag screen) or a locally cached advert. Ad callbacks,
 * click listeners and lifecycle methods share the flags splashAdShown, adClicked, advertClicked,
 * initialized and jumped, and one handler carries both the jump timer and an ad retry loop.
 */
package com.lordalio.module.portlet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chineseall.gluepudding.ad.ADProxy;
import com.chineseall.gluepudding.ad.ADProxyFactory;
import com.chineseall.gluepudding.ad.interfaces.ADData;
import com.chineseall.gluepudding.ad.interfaces.ADListenerAdapter;
import com.chineseall.gluepudding.core.BaseApp;
import com.chineseall.gluepudding.permisstion.PermissionHelper;
import com.chineseall.gluepudding.permisstion.PermissionInterface;
import com.chineseall.gluepudding.util.FileUtil;
import com.chineseall.gluepudding.util.ImageLoadUtil;
import com.chineseall.gluepudding.util.NetworkUtil;
import com.chineseall.gluepudding.util.PackageUtil;
import com.chineseall.gluepudding.util.StringUtil;
import com.lordalio.config.AdConfigHelper;
import com.lordalio.config.AdSwitch;
import com.lordalio.config.AppConfig;
import com.lordalio.application.TangYuanApp;
import com.lordalio.content.settings.AppSettings;
import com.lordalio.content.bean.Advert;
import com.lordalio.content.settings.SettingsManager;
import com.lordalio.content.cache.advert.AdvertCache;
import com.lordalio.tools.ErrorReporter;
import com.lordalio.message.user.UserLogoutMessage;
import com.lordalio.module.discover.subscribetag.SubribeTagActivity;
import com.lordalio.module.read.util.ReaderIntentService;
import com.lordalio.umeng.TrackedBaseActivity;
import com.lordalio.widget.ProgressSkipView;
import com.quanben.book.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页
 *
 */
public class FlashActivity extends TrackedBaseActivity implements PermissionInterface {
    /**
     * Set by checkVersion; while it is true, an ad that loads afterwards is dropped.
     */
    boolean firstLaunch = false;

    private static int REQUEST_CODE_FIRST_LAUNCH = 1;//刚安装的请求码
    private static int REQUEST_CODE_SUBSCRIBE_TAG = 3;//订阅标签请求码

    /**
     * True when the intent carries EXTRA_FROM_FLAG; jumpToHome then only finishes this screen
     * instead of opening home.
     */
    private boolean fromExternal;

    private PermissionHelper permissionHelper;
    /**
     * Becomes true only when checkVersion runs; showAdByChannel waits for it before showing a
     * loaded ad.
     */
    private boolean initialized = false;

    /**
     * True only after a cached local advert image is drawn; it ends the ad retry loop and routes
     * image clicks to the local advert.
     */
    private boolean splashAdShown = false;
    private Advert advert = null;
    /**
     * Milliseconds before jumpRunnable fires; 6000 unless settings give a non-zero value or a
     * shown local advert sets its own.
     */
    private int splashDuration = 6000;

    private ImageView adImageView;
    private View adFromView;
    /**
     * advertClicked marks a click on the local advert so its target is passed home. adClicked
     * marks a click that the ad proxy accepted, which defers leaving to the delayed jump or
     * onResume.
     */
    private boolean advertClicked;
    private boolean adClicked;
    private ADProxy adProxy;
    private ADData adData;
    private ViewGroup adContainer;

    private AppSettings preferences;

    private ProgressSkipView skipView;
    /**
     * Guards jumpToHome so HomeActivity is started at most once; the timer, skip button, ad
     * dismiss, onResume and the activity result can each reach it.
     */
    private boolean jumped;

    /**
     * Each message retries showAdByChannel 100 ms later unless a local advert is shown. Since
     * showAdByChannel sends a new message while the ad data or checkVersion is missing, this polls
     * until both are ready, ads are off, or jumpToHome clears the handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!splashAdShown) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAdByChannel();
                    }
                }, 100);
            }

        }
    };

    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            jumpToHome();
        }
    };

    private void jumpToHome() {
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(jumpRunnable);

        if (fromExternal) {
            this.finish();
        } else {
            if (!jumped) {
                jumped = true;
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("protlet_tab_index", 0);
                intent.putExtra("isFirst", true);

                if (advertClicked && advert != null){
                    intent.putExtra("EXTRA_ADVERT_TARGET", advert.getTarget());
                }

                startActivity(intent);
                this.finish();
            }
        }
    }

    private void loadSplashAd() {
        if (!AdSwitch.isEnabled()) {
            return;
        }

        final String adType = "location_splash";
        final String channelCode = AdConfigHelper.getChannelCode(adType);
        final String adCode = AdConfigHelper.getAdCode(adType, channelCode);
        final String channel = AdConfigHelper.getChannel(adType, channelCode);

        adProxy = ADProxyFactory.create(adType, channelCode, adCode, channel);
        adProxy.setParentView(adContainer);
        adProxy.setSkipView(skipView);
        adProxy.setListener(new ADListenerAdapter() {

            @Override
            public void onAdClick() {
                adClicked = true;
                // Leaves one second after an ad click; onPause removes this jump if the screen is
                // paused, and onResume then jumps home.
                handler.postDelayed(jumpRunnable, 1000);
            }

            @Override
            public void onAdDismiss() {
                if (!adClicked) {
                    jumpToHome();
                }

            }

            @Override
            public void onADLoaded(ADData adData) {
                if (firstLaunch) return;

                if (adData.getImage() != null) {
                    ImageLoadUtil.loadImage(adData.getImage(), true, true, null);
                }

                FlashActivity.this.adData = adData;
                showAdByChannel();
            }

            @Override
            public void onAdFailed(String message) {
            }
        });

        adProxy.loadAD(this, BaseApp.getApp());
    }

    private void showLocalAdvert() {
        try
        {
            // The cached advert is shown only if its status is 1, its image file exists and the
            // current time in seconds lies strictly between its start and end values.
            advert = AdvertCache.load(preferences.getAdvertData());

            File file = new File(AppConfig.DATA_PATH + "/advert.t");
            long time = System.currentTimeMillis() / 1000;
            if (advert != null && advert.getStatus() == 1 && file.exists() && (time > advert.getStarttimeValue()) && (time < advert.getEndtimeValue())) {
                // For example, a stored duration of 5 gives 5000 ms, which showSkipView then uses
                // for both the countdown and the jump timer.
                try {
                    // The decoded seconds go into splashDuration as milliseconds. If decoding
                    // throws, 3000 is used instead.
                    splashDuration = Integer.decode(String.valueOf(advert.getDurationSeconds())) * 1000;
                } catch (Exception e) {
                    splashDuration = 3000;
                    e.printStackTrace();
                }

                Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.DATA_PATH+"/advert.t");
                if (bitmap != null) {
                    adImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    // Setting this stops the ad retry loop, and showSkipView restarts the jump
                    // timer with the advert's duration.
                    splashAdShown = true;
                    showSkipView();

                }
            }
        }
        catch (Exception e)
        {
            // Any failure while reading the cached advert is printed, and the splash goes on with
            // the timer already set.
            e.printStackTrace();
        }

    }

    private void showAdByChannel() {
        // Does nothing once a local advert is shown or ads are off. When ad data is present and
        // checkVersion has run, the channel string picks where exposure is reported and how the
        // default image view is used; otherwise the handler message retries later.
        if (!splashAdShown && AdSwitch.isEnabled()) {
            if (adData != null && initialized) {
                if (adData.getChannel().equals("CHANNEL_VOICES")) {
                    // Channels that call showSkipView restart the jump timer with splashDuration,
                    // so the splash ends on the countdown as well as on dismiss.
                    showSkipView();
                    adProxy.onExposured(adImageView);
                    adFromView.setVisibility(View.VISIBLE);
                    ImageLoadUtil.forceDisplayBackgroundImage(adImageView, adData.getImage(), R.drawable.flash);
                }
                else if (adData.getChannel().equals("CHANNEL_BAIDU")) {
                    showSkipView();
                    adProxy.onExposured(adImageView);
                    adImageView.setVisibility(View.GONE);
                }
                else if (adData.getChannel().equals("CHANNEL_AFP")) {
                    showSkipView();
                    adProxy.onExposured(findViewById(R.id.splash));
                    ImageLoadUtil.forceDisplayBackgroundImage(adImageView, adData.getImage(), R.drawable.flash);
                }
                else if (adData.getChannel().equals("CHANNEL_GUANGDIANTONG")) {
                    // Clearing every callback cancels the jump timer and the retry loop, so
                    // leaving depends on the proxy's onAdDismiss; several channels below follow
                    // the same pattern.
                    handler.removeCallbacksAndMessages(null);
                    handler.removeCallbacks(jumpRunnable);
                    adProxy.onExposured(adContainer);
                    adImageView.setVisibility(View.INVISIBLE);
                }
                else if (adData.getChannel().equals("CHANNEL_UNIPLAY")) {
                    showSkipView();
                    adProxy.onExposured(adContainer);
                    adFromView.setVisibility(View.VISIBLE);
                    ImageLoadUtil.forceDisplayBackgroundImage(adImageView, adData.getImage(), R.drawable.flash);
                }
                else if (adData.getChannel().equals("CHANNEL_ZHAOCAI")) {
                    showSkipView();
                    adProxy.onExposured(adContainer);
                    adImageView.setVisibility(View.INVISIBLE);
                }
                else if (this.adData.getChannel().equals("CHANNEL_TOUTIAO")) {
                    handler.removeCallbacksAndMessages(null);
                    handler.removeCallbacks(jumpRunnable);
                    adProxy.onExposured(adContainer);
                    adImageView.setVisibility(View.INVISIBLE);
                }
                else if (this.adData.getChannel().equals("CHANNEL_ADMOB")) {
                    // This channel neither shows the skip view nor clears the handler, so the jump
                    // timer set in onCreate keeps running.
                    adProxy.onExposured(adContainer);
                    adImageView.setVisibility(View.INVISIBLE);
                }
                else if (this.adData.getChannel().equals("CHANNEL_OPPO")) {
                    handler.removeCallbacksAndMessages(null);
                    handler.removeCallbacks(jumpRunnable);
                    adProxy.onExposured(adContainer);
                    adImageView.setVisibility(View.INVISIBLE);
                }
                else if (this.adData.getChannel().equals("CHANNEL_VIVO")) {
                    handler.removeCallbacksAndMessages(null);
                    handler.removeCallbacks(jumpRunnable);
                    adProxy.onExposured(adContainer);
                    adImageView.setVisibility(View.INVISIBLE);
                }
                else if (this.adData.getChannel().equals("CHANNEL_YTAD")) {
                    handler.removeCallbacksAndMessages(null);
                    handler.removeCallbacks(jumpRunnable);
                    adProxy.onExposured(adContainer);
                    adImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Reached when no ad data has arrived or checkVersion has not yet run; the message
                // schedules another try in 100 ms.
                handler.sendEmptyMessage(1);
            }
        }

    }

    /**
     * Starts the countdown with the current splashDuration, so that value must be final before
     * this call, and it replaces the pending jump with one at the same delay.
     */
    private void showSkipView() {
        skipView.setVisibility(View.VISIBLE);
        skipView.start(splashDuration);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The skip button leaves at once unless an ad click is pending, in which case the
                // delayed jump or onResume leaves.
                if (!adClicked) {
                    jumpToHome();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        scheduleJump();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The first-launch result leads to the subscribe-tag screen, and that screen's result
        // leads home, whether it is OK or the user backed out.
        if (requestCode == REQUEST_CODE_FIRST_LAUNCH) {
            if (resultCode == RESULT_OK){
                SubribeTagActivity.startForResult(this, true, REQUEST_CODE_SUBSCRIBE_TAG);
            }
        }
        else if (requestCode == REQUEST_CODE_SUBSCRIBE_TAG) {
            jumpToHome();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        fromExternal = getIntent().getBooleanExtra("EXTRA_FROM_FLAG", false);

        permissionHelper = new PermissionHelper(this, this);
        permissionHelper.requestPermissions();

        titleBarView.setVisibility(View.GONE);
        tintManager.setStatusBarTintColor(R.color.transparent);
        tintManager.setStatusBarAlpha(0);

        adFromView = getViewById(R.id.view_ad_from);
        adImageView = findViewById(R.id.iv_flash);
        adContainer = findViewById(R.id.splash_container);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A click on a shown local advert with a non-blank target leaves at once and
                // passes the target along. For a third-party ad, the proxy decides whether the
                // click counts, and its answer sets adClicked.
                if (splashAdShown && advert != null && StringUtil.isNotBlank(advert.getTarget())){
                    advertClicked = true;
                    jumpToHome();
                }

                if (!splashAdShown && adProxy != null) {
                    adClicked = adProxy.onClicked(adImageView);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        skipView = findViewById(R.id.view_psv);

        preferences = AppSettings.getInstance();

        // Posted with zero delay, checkVersion runs after onCreate returns, so the jump timer
        // scheduled at the end of onCreate already exists and the first-launch branch can cancel
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVersion();
            }
        }, 0);

        int configuredDuration = SettingsManager.getInstance().getSplashDuration();
        // A configured value of 0 keeps the 6000 ms default; for example, 3000 makes the splash
        // leave after three seconds.
        splashDuration = configuredDuration == 0 ? splashDuration : configuredDuration;

        loadSplashAd();

        if (!FileUtil.sdcardReady(this)) {
            ErrorReporter.show(getApplicationContext(), "无法检测到手机扩展卡，这会导致程序部分功能无法使用");
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ErrorReporter.show(getApplicationContext(), "没有网络连接、请检查手机网络设置。");
        }

        // The fallback exit: jumpToHome after splashDuration, unless a later step cancels or
        // replaces it.
        scheduleJump();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed here and onBackPressed does nothing, so back does not leave
        // the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adClicked) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adClicked) {
            jumpToHome();
        }
    }

    private void createShortcut() {
        // Asks the launcher by broadcast to add a shortcut named after the app, with duplicate set
        // to false, whose intent launches this splash as a launcher entry.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, TangYuanApp.getInstance().getResources().getString(cn.leancloud.R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app_launcher));

        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(TangYuanApp.getInstance(), R.mipmap.ic_app_launcher));

        Intent appIntent = new Intent(Intent.ACTION_MAIN);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

        appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        appIntent.setClass(TangYuanApp.getInstance(), FlashActivity.class);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appIntent);

        TangYuanApp.getInstance().sendBroadcast(intent);
    }


    /**
     * 检查版本：首次启动时创建快捷方式并进入订阅标签，否则展示本地广告
     */
    private void checkVersion() {
        initialized = true;

        AppSettings settings = AppSettings.getInstance();
        int currentVersion = 1;
        try {
            currentVersion = TangYuanApp.getInstance().getPackageManager().getPackageInfo(TangYuanApp.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String lastVersionStr = settings.getLastVersion();

        // -1 stands for no stored version or one that does not parse, so a fresh install passes
        // every check below.
        int lastVersion = -1;
        try {
            lastVersion = Integer.parseInt(lastVersionStr);
        } catch (Exception e) {
        }
        // logout
        if (lastVersion < 28)
            EventBus.getDefault().post(new UserLogoutMessage());
        // Example: upgrading from stored version 90 skips the logout, since 90 is not below 28,
        // but clears the reader config cache, since 90 is below 95.
        if (lastVersion < 95) {
            ReaderIntentService.clearReaderConfigCache();// 清除阅读设置的缓存
        }


        // Any change of version code, up or down, counts as a first launch and stores the new
        // code, so the next start is treated as a normal one.
        if (currentVersion != lastVersion) {
            settings.setFirstLaunch(true);
            settings.setLastVersion(currentVersion + "");
            firstLaunch = true;
        } else {
            settings.setFirstLaunch(false);
            firstLaunch = false;
        }

        boolean isMainPackage = PackageUtil.isMainPackage();
        // Only the main package creates a shortcut, and only a fresh install with no stored
        // version goes on to the subscribe-tag screen, whose result then leads home. A first
        // launch of another package falls to the local advert branch.
        if (firstLaunch && isMainPackage) {
            createShortcut();

            if (lastVersion <= 0) {
                handler.removeCallbacks(jumpRunnable);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SubribeTagActivity.startForResult(FlashActivity.this, true, REQUEST_CODE_SUBSCRIBE_TAG);
                    }
                }, 0);
            }

        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLocalAdvert();
                }
            }, 1200);
        }
    }

    private void scheduleJump() {
        // Removing first keeps at most one pending jump, so each call restarts the countdown.
        handler.removeCallbacks(jumpRunnable);
        handler.postDelayed(jumpRunnable, splashDuration);
    }

    /**
     * Both permission callbacks are empty, so the splash continues whether the permissions are
     * granted or not.
     */
    @Override
    public void requestPermissionsSuccess() {
    }

    @Override
    public void requestPermissionsFail() {
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
    }

    @Override
    public int getPermissionsRequestCode() {
        return 1000;
    }
}
