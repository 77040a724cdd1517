// The host's part (see README "Start"): Robolectric plays Android, and this plays its activity
// manager. It starts the activities and services the app asks for, brings the top screen to the
// front, finishes what the app finishes, runs the main looper and saves pictures of the screen.
package standin;

import android.app.Activity;

import app.ad.init.IpSpeedCheck;
import app.ads.AdManager;
import app.main.home.VpnConnectionHolder;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public final class Host {
    public final Backend backend;
    /** The screens reached, in order. */
    public final List<String> screens = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Map<Activity, Object[]> resultTo = new java.util.HashMap<>();
    private final java.util.Set<ConnectivityManager.NetworkCallback> toldNetwork = new java.util.HashSet<>();
    private final Application app = RuntimeEnvironment.getApplication();

    public Host() throws Exception {
        backend = Backend.start();
        // Robolectric runs every test in one process: what a new process would not have, goes
        com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp.createdActivities.removeIf(activity -> activity.getApplication() != app);
        com.mirarex.vpn.bestnet.freevpn.proxy.BestVpnApp.getStartedActivities().removeIf(activity -> activity.getApplication() != app);
        com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity.isActive = false;
        com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity.pendingServerCheck = false;
        com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity.pendingFunctionCheck = false;
        AdManager.cachedAds.clear();
        AdManager.loadingAds.clear();
        vpn.core.service.VpnService.state = vpn.core.service.State.Idle;
        VpnConnectionHolder.state = vpn.core.service.State.Idle;
        VpnConnectionHolder.connected = false;
        // the Facebook SDK was initialised by the first app of this process; a new process's is this one
        java.lang.reflect.Field sdkContext = com.facebook.FacebookSdk.class.getDeclaredField("applicationContext");
        sdkContext.setAccessible(true);
        sdkContext.set(null, app);
        // the app's native libraries: the local proxy's stand-in
        app.getApplicationInfo().nativeLibraryDir = new File("stubs/run/lib").getAbsolutePath();
        // the local proxy's config file was placed once per process, in a data folder Robolectric may have removed since
        new File(IpSpeedCheck.configPath).getParentFile().mkdirs();
        // animations run at a device's normal speed
        android.animation.ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
    }

    /** Starts the manifest's launcher activity, as Android does. */
    public Host launch(Class<? extends Activity> launcher) {
        app.startActivity(new Intent(app, launcher).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return run(0.1);
    }

    /** A returning user's start: consent given before, the app launched until home shows. */
    public Activity home() {
        vpn.core.config.AppConfig.sharedPreferences.edit().putBoolean("first_startup", false).apply();
        launch(com.mirarex.vpn.bestnet.freevpn.proxy.ui.start.StartupActivity.class);
        return until(15.0, com.mirarex.vpn.bestnet.freevpn.proxy.ui.main.MainActivity.class);
    }

    /** Lets the app run for seconds. */
    public Host run(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (long i = 0; i < steps; i++) {
            // the app's own threads wait in real time, so the main looper's clock keeps pace with it
            long started = System.nanoTime();
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(Math.max(0, 100 - (System.nanoTime() - started) / 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            dispatch();
            draw();
        }
        return this;
    }

    /** Runs until the condition holds or the seconds have passed; says whether it held. */
    public boolean until(double seconds, java.util.function.BooleanSupplier condition) {
        for (double waited = 0; waited < seconds; waited += 0.1) {
            if (condition.getAsBoolean()) return true;
            run(0.1);
        }
        return condition.getAsBoolean();
    }

    /** Runs until the top screen is of this class, for at most seconds. */
    public Activity until(double seconds, Class<? extends Activity> screen) {
        if (!until(seconds, () -> screen.isInstance(top()))) throw new IllegalStateException("on " + top() + ", not " + screen.getSimpleName());
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Taps the view with this id on the top screen. */
    public Host click(int id) {
        View view = top().findViewById(id);
        if (view == null) throw new IllegalStateException("no view " + id + " on " + top());
        view.performClick();
        return run(0.2);
    }

    /** The user leaves the app for seconds and comes back to the same screen. */
    public Host background(double seconds) {
        ActivityController<? extends Activity> current = stack.get(stack.size() - 1);
        current.pause().stop();
        run(seconds);
        current.restart().resume();
        return run(0.2);
    }

    private void dispatch() {
        ShadowApplication shadow = Shadows.shadowOf(app);
        Intent started;
        while ((started = shadow.getNextStartedService()) != null) {
            if (started.getComponent() == null || !started.getComponent().getPackageName().equals(app.getPackageName())) {
                continue; // a service of a library's own (the Facebook SDK's): none of the app's jobs
            }
            try {
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // the device is on Wi-Fi: a new network callback hears of it, as Android tells it at once
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(connectivity).getNetworkCallbacks()) {
            if (toldNetwork.add(callback)) {
                NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
                Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), wifi);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                boolean wasTop = i == stack.size();
                controller.pause().stop().destroy();
                Object[] request = resultTo.remove(controller.get());
                if (request != null) {
                    ShadowActivity finished = Shadows.shadowOf(controller.get());
                    Shadows.shadowOf((Activity) request[0]).receiveResult((Intent) request[1], finished.getResultCode(), finished.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
        while ((started = shadow.getNextStartedActivity()) != null) {
            Activity caller = top();
            ShadowActivity.IntentForResult forResult = caller == null ? null : Shadows.shadowOf(caller).getNextStartedActivityForResult();
            if (started.getComponent() == null || !started.getComponent().getPackageName().equals(app.getPackageName())) {
                // a screen of the system or another app (the VPN consent, mail): the user says yes
                if (forResult != null) Shadows.shadowOf(caller).receiveResult(started, Activity.RESULT_OK, null);
                System.out.println("host: outside screen " + started);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).pause();
                }
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started).setup();
                if (stack.size() > 0) {
                    stack.get(stack.size() - 1).stop();
                }
                stack.add(controller);
                if (forResult != null) resultTo.put(controller.get(), new Object[]{caller, started});
                screens.add(type.getSimpleName());
                System.out.println("host: screen " + type.getSimpleName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Draws the top screen, as a device draws frames: what moves while drawn (a drawer) moves on. */
    private void draw() {
        if (top() != null) {
            View decor = top().getWindow().getDecorView();
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Saves a picture of the top screen. */
    public File screenshot(String name) throws IOException {
        View decor = top().getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
