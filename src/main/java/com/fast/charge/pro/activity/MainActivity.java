/*
 * Runs the home screen of a battery app: the charge level, a charging or discharging panel with an
 * estimated time, a side drawer and buttons that open the app's other screens. Battery updates
 * come from an ACTION_BATTERY_CHANGED receiver that is registered in onCreate and removed in
 * onDestroy. Each broadcast recomputes the percentage, swaps the two panels and their icons, and
 * restarts the one spinner that matches the charge stage. onResume and onPause start and stop a
 * pulse animation, and onResume may show a rating dialog whose interstitial reports back through
 * onAdDismissed. The update check fetches a version record on a background thread, parses it with
 * Gson and compares it with the installed version code.
 */
package com.fast.charge.pro.activity;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.battery.saver.power.R;
import com.fast.charge.pro.MyApp;
import com.fast.charge.pro.base.ColorBarActivity;
import com.fast.charge.pro.bean.VersionBean;
import com.google.gson.Gson;

import o.AppContext;
import o.AdManager;
import o.Backgrounds;
import o.BatteryStateManager;
import o.DisplayUtils;
import o.GiftAdManager;
import o.HttpClient;
import o.InterstitialManager;
import o.Logger;
import o.PowerState;
import o.RateDialog;
import o.ThreadUtils;
import o.TimeConstants;
import o.UpdateDialog;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements InterstitialManager.Callback so that onResume can register this activity to hear when
 * the interstitial loaded there is dismissed.
 */
public class MainActivity extends ColorBarActivity implements InterstitialManager.Callback {
    /**
     * Installed version code, read by compareVersion on each check. If the package lookup fails,
     * it keeps its previous value, which is 0 before any successful read.
     */
    private int appVersionCode;
    private ImageView pulseIcon;
    private TextView percentText, hoursText, minutesText;
    /**
     * The pulse animator lives only between onResume and onPause. At most one of the three spinner
     * animators runs at a time, because every broadcast ends all of them before starting one.
     */
    private ValueAnimator pulseAnimator, spinnerAnimatorOne, spinnerAnimatorTwo, spinnerAnimatorThree;
    private LinearLayout menuButton;
    private DrawerLayout drawerLayout;
    private LinearLayout advanceSettingsButton, shareButton, feedbackButton, rateButton, updateButton, termsButton;
    private LinearLayout batteryInfoButton, powerSettingButton, fastChargeButton;
    private RelativeLayout headerLayout, bannerLayout, cleanLayout;
    private ImageView batteryIcon;
    private TextView statusText;
    private RelativeLayout dischargingLayout, chargingLayout;
    private TextView hoursTextCharging, minutesTextCharging, lastChargeText;
    private ImageView chargeIconOne, chargeIconTwo, chargeIconThree, chargeIconFour, chargeIconFive;
    private ImageView spinnerIconOne, spinnerIconTwo, spinnerIconThree;
    private GifImageView gifView;
    private LinearLayout blockerLayout;
    /**
     * Last plugged state written by the receiver and passed to CleanActivity. It stays false until
     * the first broadcast arrives.
     */
    private boolean isPlugged;
    /**
     * Last hour and minute split computed by the receiver, from the charging branch or the
     * discharging branch.
     */
    private int remainingHours, remainingMinutes;
    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private BatteryReceiver batteryReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before bindViews, and the views are bound before
        // listeners are attached or the receiver is registered. The battery broadcast is sticky,
        // so it is delivered soon after registration and writes straight into these views.
        super.onCreate(savedInstanceState);
        MyApp.logEvent("home_page_show", null, null);
        setContentView(R.layout.a9);
        bindViews();
        setClickListeners();
        registerBatteryReceiver();

        loadAds();


    }

    private void loadAds() {
        // Requests two placements: "home_entrance", sized to the screen width with a height of
        // 250, and "back_int" with default settings.
        AdManager.getInstance(this).show(this, new AdManager.Request.Builder(this, "home_entrance")
                .setSize(DisplayUtils.screenWidth(), 250)
                .build(), null);
        AdManager.getInstance(this).show(this, new AdManager.Request.Builder(this, "back_int").build(), null);
    }

    @Override
    public void onAdDismissed(int status) {
        // Posting to a Handler on the main looper runs the body on the UI thread, whatever thread
        // the callback arrives on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MyApp.logEvent("usage_confirm", "status", 0L);
                // Resets and shows the interstitial. Any exception is only logged, so the restart
                // of this screen below still happens.
                try {
                    InterstitialManager.getInstance(AppContext.get()).reset();
                    InterstitialManager.getInstance(AppContext.get()).show();

                } catch (Exception e) {
                    Logger.logDebug(e);
                }
                // FLAG_ACTIVITY_CLEAR_TOP brings back the existing MainActivity in the task and
                // removes any activities stacked above it.
                Intent intent = new Intent(AppContext.get(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        startPulseAnimation();
        // Reads the plugged state from PowerState directly rather than from the isPlugged field,
        // so the icon is right even before the receiver's first broadcast.
        if (PowerState.isPlugged()) {
            int status = BatteryStateManager.getInstance().getStatus();
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                batteryIcon.setImageResource(R.drawable.kd);
            } else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                batteryIcon.setImageResource(R.drawable.kf);
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                batteryIcon.setImageResource(R.drawable.kh);
            } else {
                // Only this path falls back to a neutral icon for an unknown status. The receiver
                // has no such branch, so an unknown status there leaves the icon as it was.
                batteryIcon.setImageResource(R.drawable.i9);
            }
        }
        GiftAdManager.getInstance().prepare("gift_ad");
        if (RateDialog.shouldShow()) {


            // The callback is set before load so that a dismissal of this interstitial reaches
            // onAdDismissed.
            InterstitialManager.getInstance(AppContext.get()).setCallback(this);

            InterstitialManager.getInstance(AppContext.get()).load();
            RateDialog dialog = new RateDialog(this);
            dialog.show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startPulseAnimation in onResume, so the infinitely repeating pulse runs only
        // while the screen is in the foreground.
        stopPulseAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBatteryReceiver();
        // The spinners repeat forever, so they are ended here, or they would keep this activity.
        if (spinnerAnimatorOne != null && spinnerAnimatorOne.isRunning()) {
            spinnerAnimatorOne.end();
        }
        if (spinnerAnimatorTwo != null && spinnerAnimatorTwo.isRunning()) {
            spinnerAnimatorTwo.end();
        }
        if (spinnerAnimatorThree != null && spinnerAnimatorThree.isRunning()) {
            spinnerAnimatorThree.end();
        }
    }

    private void bindViews() {
        headerLayout = findViewById(R.id.d6);
        cleanLayout = findViewById(R.id.fe);
        headerLayout.setBackgroundDrawable(Backgrounds.headerBackground());
        menuButton = findViewById(R.id.fc);
        drawerLayout = findViewById(R.id.fb);
        // The cast requires the drawer's parent to be a RelativeLayout; any other parent throws
        // ClassCastException. The top margin equals the status bar height, so the drawer starts
        // below the status bar area.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) drawerLayout.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.statusBarHeight();
        drawerLayout.setLayoutParams(layoutParams);
        batteryIcon = findViewById(R.id.ff);
        statusText = findViewById(R.id.fg);
        pulseIcon = findViewById(R.id.fh);
        percentText = findViewById(R.id.fk);
        hoursText = findViewById(R.id.fl);
        minutesText = findViewById(R.id.fm);
        blockerLayout = findViewById(R.id.g6);
        // 主导航
        bannerLayout = findViewById(R.id.g7);
        bannerLayout.setBackgroundDrawable(Backgrounds.bannerBackground());
        advanceSettingsButton = findViewById(R.id.g9);
        shareButton = findViewById(R.id.g_);
        feedbackButton = findViewById(R.id.ga);
        rateButton = findViewById(R.id.gb);
        updateButton = findViewById(R.id.ge);
        termsButton = findViewById(R.id.gf);
        // 电池底部BottomBar
        batteryInfoButton = findViewById(R.id.g3);
        powerSettingButton = findViewById(R.id.g4);
        fastChargeButton = findViewById(R.id.g5);
        dischargingLayout = findViewById(R.id.fi);
        chargingLayout = findViewById(R.id.fn);
        hoursTextCharging = findViewById(R.id.fp);
        minutesTextCharging = findViewById(R.id.fq);
        chargeIconOne = findViewById(R.id.fs);
        chargeIconTwo = findViewById(R.id.fu);
        chargeIconThree = findViewById(R.id.fv);
        chargeIconFour = findViewById(R.id.fx);
        chargeIconFive = findViewById(R.id.fy);
        lastChargeText = findViewById(R.id.fj);
        spinnerIconOne = findViewById(R.id.ft);
        spinnerIconTwo = findViewById(R.id.fw);
        spinnerIconThree = findViewById(R.id.fz);
        // 单击gif惊喜红包按钮
        gifView = findViewById(R.id.fd);
        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Color.parseColor throws IllegalArgumentException if the string resource,
                // prefixed with "#", isn't a valid color.
                GiftAdManager.getInstance().show("gift_ad", Color.parseColor("#" + getString(R.string.e9)), 2000L);
            }
        });
    }

    /**
     * Must run after bindViews, since every listener here is attached to a field that bindViews
     * assigns.
     */
    private void setClickListeners() {
        // 清洁
        cleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.logEvent("home_button_click", null, null);
                Intent intent = new Intent(MainActivity.this, CleanActivity.class);
                // Passes the plugged state from the last broadcast, which is false if no broadcast
                // has arrived yet.
                intent.putExtra("isPlugged", isPlugged);
                startActivity(intent);
            }
        });

        batteryInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.logEvent("home_info_click", null, null);
                startActivity(new Intent(MainActivity.this, BatteryInformationActivity.class));
            }
        });

        powerSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.logEvent("home_power_click", null, null);
                startActivity(new Intent(MainActivity.this, PowerSettingActivity.class));
            }
        });

        fastChargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.logEvent("mode_button_click", "status", 0L);
                startActivity(new Intent(MainActivity.this, FastChargeModeActivity.class));
            }
        });

        // 单击导航栏按钮
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the left drawer: a tap closes it when it is open and opens it when it is
                // closed.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        // 拦截导航栏的触摸事件
        blockerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the whole gesture, so views behind this layout never
                // receive the touch.
                return true;
            }
        });
        // 主导航菜单
        advanceSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AdvanceSettingActivity.class);
                startActivity(intent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FeedBackActivity.class));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore();
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TermsActivity.class));
            }
        });
    }

    private void shareApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The message names the app twice from the same string resource and ends with a store
        // address built from the package name.
        share.putExtra(Intent.EXTRA_TEXT, "Checkout " + getResources().getString(R.string.az) + ", the free app for save your battery with " + getResources().getString(R.string.az) + "." + " https://play.google.com/store/apps/details?id=" + getPackageName());
        // createChooser makes the user pick a share target every time instead of using a saved
        // default.
        startActivity(Intent.createChooser(share, "share " + getResources().getString(R.string.az)));
    }

    private void openStore() {
        try {
            // Tries the market scheme first. If no installed app handles it,
            // ActivityNotFoundException sends the same listing to the web address instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anf) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void checkUpdate() {
        // The request is started from a background thread so the UI thread doesn't wait on it. The
        // package name in the query tells the server which app is asking.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String url = "http://updates.example/apps/update?chl=GP&pack=" + getPackageName();
                HttpClient.getInstance().get(url, new HttpClient.Callback() {
                    @Override
                    public void onResult(int responseCode, String response) {
                        // A response code of 0, an empty body or a body that fails to parse
                        // counts as failure.
                        if (responseCode != 0 && !TextUtils.isEmpty(response)) {
                            try {
                                Logger.logDebug(response + "version");
                                Gson gson = new Gson();
                                VersionBean bean = gson.fromJson(response, VersionBean.class);
                                // A ret other than 200 counts as failure. On 200, the msg field
                                // carries the server's version code, which compareVersion reads as
                                // an int.
                                if (bean.ret != 200) {
                                    Logger.logDebug("versionret:" + bean.ret);
                                    Snackbar snackbar = Snackbar.make(getContentLayout(), getResources().getString(R.string.ez), Snackbar.LENGTH_SHORT);
                                    // Restyles the snackbar's TextView: white, centred text.
                                    TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
                                    snackbarTextView.setTextColor(Color.WHITE);
                                    snackbarTextView.setGravity(Gravity.CENTER);
                                    snackbar.show();
                                } else {
                                    Logger.logDebug("version", "bean.msg:" + bean.msg);
                                    compareVersion(bean.msg);
                                }
                            } catch (Exception e) {
                                Snackbar.make(getContentLayout(), getResources().getString(R.string.ez), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar snackbar = Snackbar.make(getContentLayout(), getResources().getString(R.string.ez), Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    }
                });
            }
        });
    }

    private void compareVersion(int serverVersion) {
        try {
            // Example: installed 12 and server 13 shows the update dialog. Installed 13 against
            // server 13 or lower shows the other snackbar.
            appVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.logDebug("version", "versionCode:" + appVersionCode);
        Logger.logDebug("version", "serverVersion:" + serverVersion);
        if (appVersionCode < serverVersion) {
            Logger.logDebug("version", "versionCode2:" + appVersionCode);
            Logger.logDebug("version", "serverVersion2:" + serverVersion);

            final UpdateDialog dialog = new UpdateDialog(this);
            // Confirm dismisses the dialog before opening the store listing. Cancel only dismisses
            // it.
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    openStore();
                }
            });
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // The window is sized in dp units converted to pixels before the dialog is shown.
            dialog.getWindow().setLayout(DisplayUtils.dp(306), DisplayUtils.dp(176));
            dialog.show();


        } else {
            Logger.logDebug("version", "versionCode1:" + appVersionCode);
            Logger.logDebug("version", "serverVersion1:" + serverVersion);
            // Same white, centred restyling as the failure snackbar in checkUpdate, but with a
            // different message string.
            Snackbar snackbar = Snackbar.make(getContentLayout(), getResources().getString(R.string.i3), Snackbar.LENGTH_SHORT);
            TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbarTextView.setTextColor(Color.WHITE);
            snackbarTextView.setGravity(Gravity.CENTER);
            snackbar.show();
        }
    }


    private void registerBatteryReceiver() {
        try {
            Logger.logInfo("  注册电量变化广播 ");
            batteryReceiver = new BatteryReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // Because ACTION_BATTERY_CHANGED is sticky, the current battery state is delivered
            // soon after registering, so the panels fill in without waiting for a real change. Any
            // exception is logged, and the screen then goes without updates.
            registerReceiver(batteryReceiver, intentFilter);
        } catch (Exception e) {
            Logger.logInfo("  注册电量变化广播 失败了 " + e.getMessage());
        }
    }


    private void unregisterBatteryReceiver() {
        try {
            Logger.logInfo("  取消电量广播 ");
            // Wrapped in try because unregisterReceiver throws IllegalArgumentException for a
            // receiver that was never registered, for example when registration failed.
            unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            Logger.logInfo("  取消电量广播 失败了" + e.getMessage());
        }
    }

    private void startPulseAnimation() {
        // Ends a pulse that is still running first, so that two animators never drive the same
        // icon.
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            stopPulseAnimation();
        }
        // Scales from 1 to 1.2 over one second. With infinite repeats in the default restart mode,
        // each cycle jumps back to 1, which gives a repeating pulse.
        pulseAnimator = ValueAnimator.ofFloat(1, 1.2f).setDuration(1000);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                pulseIcon.setScaleX(value);
                pulseIcon.setScaleY(value);
            }
        });
        pulseAnimator.setInterpolator(new DecelerateInterpolator());
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.start();
    }

    private void stopPulseAnimation() {
        if (pulseAnimator != null) {
            // end() jumps to the final value, so the icon is left scaled at 1.2 until the next
            // start.
            pulseAnimator.end();
            pulseAnimator = null;
        }
    }

    /**
     * An inner class, not a static one, so that it can read and write the activity's views and
     * fields directly. The private constructor keeps creation inside the activity.
     */
    class BatteryReceiver extends BroadcastReceiver {

        private BatteryReceiver() {
        }

        @Override

        public void onReceive(Context context, Intent intent) {
            // 当前电池状态（是否充电）
            boolean isPlugged = PowerState.isPlugged();
            Logger.logInfo("qgl 电量变化广播来了");
            Bundle extras = intent.getExtras();

            // getInt returns 0 when an extra is missing.
            int level = extras.getInt(BatteryManager.EXTRA_LEVEL);

            int scale = extras.getInt(BatteryManager.EXTRA_SCALE);

            // Float division avoids integer truncation: level 50 with scale 100 gives 0.5 × 100 =
            // 50, while int division would give 0 for anything below full.
            int currentBattery = (int) (((float) level / scale) * 100);

            if (isPlugged) {
                MainActivity.this.isPlugged = isPlugged;
                // Unlike onResume, an unknown status matches no branch and leaves the previous
                // icon in place.
                int status = BatteryStateManager.getInstance().getStatus();
                if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                    batteryIcon.setImageResource(R.drawable.kd);
                } else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                    batteryIcon.setImageResource(R.drawable.kf);
                } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                    batteryIcon.setImageResource(R.drawable.kh);
                }
                statusText.setText(getString(R.string.e4));
                dischargingLayout.setVisibility(View.GONE);
                chargingLayout.setVisibility(View.VISIBLE);
                // Remaining time is proportional to the missing percentage. The cast truncates the
                // product toward zero.
                int minutes = (int) ((100 - currentBattery) * TimeConstants.CHARGE_MINUTES_PER_PERCENT);
                // 时分转换
                if (minutes < 60) {
                    hoursTextCharging.setText("00");
                    if (minutes < 10) {
                        minutesTextCharging.setText("0" + minutes);
                    } else {
                        minutesTextCharging.setText("" + minutes);
                    }
                    remainingHours = 0;
                    remainingMinutes = minutes;
                } else {
                    // Example: 135 minutes gives hours 2 and realMinutes 15, which show as "02"
                    // and "15".
                    int hours = minutes / 60;
                    int realMinutes = minutes % 60;
                    hoursTextCharging.setText("0" + hours);
                    if (realMinutes < 10) {
                        minutesTextCharging.setText("0" + realMinutes);
                    } else {
                        minutesTextCharging.setText("" + realMinutes);
                    }
                    remainingHours = hours;
                    remainingMinutes = realMinutes;
                }
                // 图片集
                if (currentBattery < 80) {
                    chargeIconOne.setImageResource(R.drawable.k5);
                    chargeIconTwo.setImageResource(R.drawable.jm);
                    chargeIconThree.setImageResource(R.drawable.k4);
                    chargeIconFour.setImageResource(R.drawable.jn);
                    chargeIconFive.setImageResource(R.drawable.k7);

                    spinnerIconOne.setVisibility(View.VISIBLE);
                    spinnerIconTwo.setVisibility(View.GONE);
                    spinnerIconThree.setVisibility(View.GONE);
                    // 取消转圈
                    if (spinnerAnimatorOne != null && spinnerAnimatorOne.isRunning()) {
                        spinnerAnimatorOne.end();
                    }
                    if (spinnerAnimatorTwo != null && spinnerAnimatorTwo.isRunning()) {
                        spinnerAnimatorTwo.end();
                    }
                    if (spinnerAnimatorThree != null && spinnerAnimatorThree.isRunning()) {
                        spinnerAnimatorThree.end();
                    }
                    // 开始转圈
                    spinnerAnimatorOne = ValueAnimator.ofInt(0, 360).setDuration(1000);
                    spinnerAnimatorOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            spinnerIconOne.setRotation((int) animation.getAnimatedValue());
                        }
                    });
                    spinnerAnimatorOne.setInterpolator(new LinearInterpolator());
                    // Linear rotation from 0 to 360 over 1000 ms, repeated forever: one full turn
                    // per second.
                    spinnerAnimatorOne.setRepeatCount(ValueAnimator.INFINITE);
                    spinnerAnimatorOne.start();


                } else if (currentBattery < 99) {
                    chargeIconOne.setImageResource(R.drawable.k5);
                    chargeIconTwo.setImageResource(R.drawable.jm);
                    chargeIconThree.setImageResource(R.drawable.k3);
                    chargeIconFour.setImageResource(R.drawable.jm);
                    chargeIconFive.setImageResource(R.drawable.k7);

                    spinnerIconOne.setVisibility(View.GONE);
                    spinnerIconTwo.setVisibility(View.VISIBLE);
                    spinnerIconThree.setVisibility(View.GONE);
                    // 取消转圈
                    if (spinnerAnimatorOne != null && spinnerAnimatorOne.isRunning()) {
                        spinnerAnimatorOne.end();
                    }
                    if (spinnerAnimatorTwo != null && spinnerAnimatorTwo.isRunning()) {
                        spinnerAnimatorTwo.end();
                    }
                    if (spinnerAnimatorThree != null && spinnerAnimatorThree.isRunning()) {
                        spinnerAnimatorThree.end();
                    }
                    // 开始转圈
                    spinnerAnimatorTwo = ValueAnimator.ofInt(0, 360).setDuration(1000);
                    spinnerAnimatorTwo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            spinnerIconTwo.setRotation((int) animation.getAnimatedValue());
                        }
                    });
                    spinnerAnimatorTwo.setInterpolator(new LinearInterpolator());
                    spinnerAnimatorTwo.setRepeatCount(ValueAnimator.INFINITE);
                    spinnerAnimatorTwo.start();
                } else {
                    chargeIconOne.setImageResource(R.drawable.k5);
                    chargeIconTwo.setImageResource(R.drawable.jm);
                    chargeIconThree.setImageResource(R.drawable.k3);
                    chargeIconFour.setImageResource(R.drawable.jm);
                    chargeIconFive.setImageResource(R.drawable.k6);

                    spinnerIconOne.setVisibility(View.GONE);
                    spinnerIconTwo.setVisibility(View.GONE);
                    spinnerIconThree.setVisibility(View.VISIBLE);
                    // 取消转圈
                    if (spinnerAnimatorOne != null && spinnerAnimatorOne.isRunning()) {
                        spinnerAnimatorOne.end();
                    }
                    if (spinnerAnimatorTwo != null && spinnerAnimatorTwo.isRunning()) {
                        spinnerAnimatorTwo.end();
                    }
                    if (spinnerAnimatorThree != null && spinnerAnimatorThree.isRunning()) {
                        spinnerAnimatorThree.end();
                    }
                    // 开始转圈
                    spinnerAnimatorThree = ValueAnimator.ofInt(0, 360).setDuration(1000);
                    spinnerAnimatorThree.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            spinnerIconThree.setRotation((int) animation.getAnimatedValue());
                        }
                    });
                    spinnerAnimatorThree.setInterpolator(new LinearInterpolator());
                    spinnerAnimatorThree.setRepeatCount(ValueAnimator.INFINITE);
                    spinnerAnimatorThree.start();
                }
            } else {
                MainActivity.this.isPlugged = isPlugged;
                // Unplugged: all three spinners are hidden and stopped, because no charge stage
                // applies.
                spinnerIconOne.setVisibility(View.GONE);
                spinnerIconTwo.setVisibility(View.GONE);
                spinnerIconThree.setVisibility(View.GONE);
                // 取消转圈
                if (spinnerAnimatorOne != null && spinnerAnimatorOne.isRunning()) {
                    spinnerAnimatorOne.end();
                }
                if (spinnerAnimatorTwo != null && spinnerAnimatorTwo.isRunning()) {
                    spinnerAnimatorTwo.end();
                }
                if (spinnerAnimatorThree != null && spinnerAnimatorThree.isRunning()) {
                    spinnerAnimatorThree.end();
                }
                // 线条电量
                if (currentBattery <= 25) {
                    batteryIcon.setImageResource(R.drawable.h1);
                } else if (currentBattery <= 50) {
                    batteryIcon.setImageResource(R.drawable.gz);
                } else if (currentBattery <= 75) {
                    batteryIcon.setImageResource(R.drawable.h0);
                } else {
                    batteryIcon.setImageResource(R.drawable.gy);
                }

                dischargingLayout.setVisibility(View.VISIBLE);
                chargingLayout.setVisibility(View.GONE);
                // 剩余时间
                statusText.setText(getString(R.string.f8));
                // Only this branch writes the percentage; while charging, the text keeps its last
                // discharging value.
                percentText.setText("" + currentBattery);
                // Picks between two strings depending on whether more than 5 minutes (300000 ms)
                // have passed since the last charge time. Example: a charge 4 minutes ago takes
                // the second string.
                if ((System.currentTimeMillis() - BatteryStateManager.getInstance().getLastChargeTime()) > 5 * DateUtils.MINUTE_IN_MILLIS) {
                    lastChargeText.setText(getString(R.string.e0));
                } else {
                    lastChargeText.setText(getString(R.string.e1));
                }

                // Remaining time grows with the current percentage, truncated by the cast.
                int minutes = (int) (currentBattery * TimeConstants.DISCHARGE_MINUTES_PER_PERCENT);
                // 时分转换
                if (minutes < 60) {
                    hoursText.setText("00");
                    minutesText.setText("" + minutes);
                    remainingHours = 0;
                    remainingMinutes = minutes;
                } else {
                    int hours = minutes / 60;
                    int realMinutes = minutes % 60;
                    hoursText.setText("" + hours);
                    minutesText.setText("" + realMinutes);
                    remainingHours = hours;
                    remainingMinutes = realMinutes;
                }
            }
        }
    }


}
