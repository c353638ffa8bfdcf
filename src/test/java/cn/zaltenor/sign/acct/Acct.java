package cn.zaltenor.sign.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivovio.thllibrary.config.PreferenceConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Steps the account-screen tests share: the stub server, opening screens, waiting, taps, toasts. */
final class Acct {
    static StubServer server() throws Exception {
        PreferenceConfig.setKeyValue("user_agreement", true);
        return StubServer.shared();
    }

    /** Starts an activity as the system would (created, started, resumed, shown). */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** Destroys the screens a test opened, so none stays registered for events in later tests. */
    static void closeAll() {
        for (ActivityController<?> c : CONTROLLERS.values()) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        CONTROLLERS.clear();
    }

    /** The user leaves the screen and comes back to it (e.g. from the login screen). */
    static void leaveAndReturn(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Shows a fragment in a bare activity, as a host screen would. */
    static FragmentActivity host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        CONTROLLERS.put(host, controller);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    /** The activity the given one started last; checks its class. */
    static Intent started(Activity from, Class<?> type) {
        Intent[] next = new Intent[1];
        await("start of " + type.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text (replies come from the server on other threads). */
    static void awaitToast(String text) {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the steps, then main-thread work for a second more; returns what was thrown uncaught on
     * the main thread meanwhile (on a device it ends the app), or null.
     */
    static Throwable crashIn(Runnable steps) {
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        Throwable[] crash = new Throwable[1];
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            steps.run();
            long end = System.currentTimeMillis() + 1000;
            await("a second", () -> crash[0] != null || System.currentTimeMillis() > end);
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        return crash[0];
    }

    /** Runs main-thread work until done holds, failing after ten seconds. */
    static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out: " + what);
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
