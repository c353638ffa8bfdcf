package cn.zaltenor.sign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The start command (mvn test -Dtest=StartApp): the host's part. It starts the stub server, launches
 * the app from its manifest as a launcher would, prints the screen, taps "同意" on the agreement
 * and prints the activity that opens next.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @BeforeClass
    public static void server() throws Exception {
        System.out.println("stub server: " + StubServer.shared().baseUrl());
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launch);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.fhad_bt_agree).performClick();
            System.out.println("> tap 同意");
        }
        settle(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            launch(next);
        }
    }

    /** Starts the activity the intent names, lets its startup work finish, prints what it shows. */
    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1500);
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("-- dialog " + dialog.getClass().getSimpleName());
                print(dialog.getWindow().getDecorView(), "");
            }
        }
        return activity;
    }

    /** Runs the main looper for millis while the background requests answer. */
    static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Prints the shown texts, marking tappable ones, the selected tab and links inside a text. */
    static void print(View view, String mark) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Checkable && ((Checkable) view).isChecked()) {
            mark = "[selected] ";
        } else if (mark.isEmpty() && view.isClickable()
                && !(view instanceof TextView && ((TextView) view).getMovementMethod() != null)) {
            mark = "[button] ";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            CharSequence text = ((TextView) view).getText();
            System.out.println("  " + mark + text);
            if (text instanceof Spanned) {
                Spanned s = (Spanned) text;
                for (ClickableSpan link : s.getSpans(0, s.length(), ClickableSpan.class)) {
                    System.out.println("    [link] " + s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), mark);
            }
        }
    }
}
