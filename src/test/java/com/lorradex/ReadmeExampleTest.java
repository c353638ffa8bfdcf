/*
 * Runnable README example: two TimeoutAdSteps share one AdRequest with a 3000 ms timeout, an
 * AdChain runs them in order and reports through its callback, and a template is loaded and its
 * head printed. The tracker is a dynamic proxy that prints each event method's name. Nothing is
 * asserted.
 */
package com.lorradex;

import android.view.View;

import com.lorradex.adflow.*;
import com.lorradex.adtemplate.AdTemplates;
import com.lorradex.timed.TimedAdLoader;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

/** The README example: build an AdChain of two steps, run it, and load a template. */
public class ReadmeExampleTest {
    /**
     * loader(true) reports error 500 and type 1, loader(false) reports success and type 2, so the
     * printed type tells which step loaded.
     */
    static TimedAdLoader loader(boolean fails) {
        return new TimedAdLoader() {
            public View createView() { return null; }
            public int getType() { return fails ? 1 : 2; }
            protected void load(AdLoadListener l) {
                if (fails) l.onError(500, "no fill"); else l.onLoaded(null, new AdResponse());
            }
        };
    }

    public static void main(String[] args) {
        // The handler returns null for every call, which works only while AdEventTracker's methods
        // return void or objects; a primitive return would throw.
        AdEventTracker tracker = (AdEventTracker) Proxy.newProxyInstance(AdEventTracker.class.getClassLoader(),
                new Class[]{AdEventTracker.class}, (p, m, a) -> { System.out.println("event " + m.getName()); return null; });
        AdRequest request = new AdRequest.AdRequestBuilder().setTracker(tracker).setTimeoutMillis(3000).build();
        AdChain chain = new AdChain(Arrays.asList(
                new TimeoutAdStep(null, request, loader(true), null),    // fails: the chain moves on
                new TimeoutAdStep(null, request, loader(false), null)), tracker);
        chain.setCallback(new AdCallback() {
            public void onLoaded(AdLoader<? extends View> l, AdResponse r) { System.out.println("loaded by loader type " + l.getType()); }
            public void onFailed(int code) { System.out.println("failed " + code); }
        });
        chain.proceed();
        String template = new AdTemplates().loadTemplate(null, 0, 15);   // 15: the full-bleed video feed card
        // Only the text before the first main_template is printed, with newlines turned to spaces
        // so it stays on one line.
        System.out.println(template.substring(0, template.indexOf("main_template")).replace('\n', ' '));
    }

    @Test
    public void runs() {
        main(new String[0]);
    }
}
