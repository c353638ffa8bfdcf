/*
 * Checks UrlQueue ordering: the list is walked in cycles with a running position, the cycle count
 * comes from the static UrlQueueConfig.cycleCount, and URLs demoted or blocked on one queue come
 * later in a fresh queue over the same list.
 */
package com.lorradex;

import static org.junit.Assert.*;

import com.lorradex.urlqueue.UrlQueue;
import com.lorradex.urlqueue.UrlQueueConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UrlQueueTest {
    static List<String> drain(UrlQueue q) {
        List<String> out = new ArrayList<>();
        while (q.hasNext()) {
            UrlQueue.UrlEntry e = q.next();
            out.add(e.url + "@" + e.position);
        }
        return out;
    }

    @Test
    public void cyclesAndMovesDemotedAndBlockedUrls() {
        assertEquals(Arrays.asList("q1@0", "q1@1"), drain(new UrlQueue(Arrays.asList("q1"))));
        // A static setting, reset to null in finally so later tests see it unset.
        UrlQueueConfig.cycleCount = 2;
        try {
            assertEquals(Arrays.asList("q1@0", "q2@1", "q1@2", "q2@3"), drain(new UrlQueue(Arrays.asList("q1", "q2"))));
        } finally {
            UrlQueueConfig.cycleCount = null;
        }
        UrlQueue q = new UrlQueue(Arrays.asList("d", "b", "ok"));
        q.next().demote();
        q.next().block();
        // The fresh queue yields each URL once: ok first, then the blocked b, then the demoted d.
        assertEquals(Arrays.asList("ok@0", "b@1", "d@2"), drain(new UrlQueue(Arrays.asList("d", "b", "ok"))));
    }
}
