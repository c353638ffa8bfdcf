/*
 * Orders a list of urls for repeated attempts and hands them out one at a time over a fixed number
 * of passes. UrlEntry.demote and block add urls to class-wide sets. Every queue built afterwards
 * reads those sets when it sorts its entries, and a queue that already exists keeps its order.
 * next advances a cursor and a cycle counter, and hasNext compares that counter with maxCycles.
 */
package com.lorradex.urlqueue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import com.lorradex.annotation.ClassInfo;

@ClassInfo(value = {0, 1, 46, 46})
public class UrlQueue {
    public static final Set<String> demotedUrls = new HashSet();
    public static final Set<String> blockedUrls = new HashSet();
    public final ArrayList<UrlEntry> entries;
    public final int maxCycles;
    public final int urlCount;

    public int cursor = -1;
    public int cycle;

    public static Set getDemotedUrls() {
        return demotedUrls;
    }

    public static Set getBlockedUrls() {
        return blockedUrls;
    }

    public UrlQueue(List<String> urls) {
        if (urls.isEmpty()) {
            throw new IllegalArgumentException("urls can't be empty");
        }
        this.urlCount = urls.size();
        this.entries = new ArrayList(this.urlCount);
        List<UrlEntry> blockedTmp = null;
        List<UrlEntry> demotedTmp = null;
        for (String url : urls) {
            UrlEntry entry = new UrlEntry(url);
            // A url present in both sets is treated as demoted because this check runs first.
            if (demotedUrls.contains(url)) {
                if (demotedTmp == null) {
                    demotedTmp = new ArrayList();
                }
                demotedTmp.add(entry);
            } else if (blockedUrls.contains(url)) {
                if (blockedTmp == null) {
                    blockedTmp = new ArrayList();
                }
                blockedTmp.add(entry);
            } else {
                this.entries.add(entry);
            }
        }
        // Blocked urls go after the regular ones, demoted urls last of all
        if (blockedTmp != null) {
            this.entries.addAll(blockedTmp);
        }
        if (demotedTmp != null) {
            this.entries.addAll(demotedTmp);
        }
        Integer configuredCycles = UrlQueueConfig.cycleCount;
        // Without a positive configured count, a queue of two or more urls gets one pass and a
        // single url gets two.
        this.maxCycles = (configuredCycles == null || configuredCycles <= 0) ? (this.urlCount >= 2 ? 1 : 2) : configuredCycles;
    }

    public boolean hasNext() {
        return this.cycle < maxCycles;
    }

    public UrlEntry next() {
        if(!hasNext()) throw new NoSuchElementException();

        int nextCursor = cursor + 1;
        // Reaching the last index resets the cursor and starts the next cycle while still
        // returning that last entry; with three urls the cursor goes 0, 1, then -1 as entry 2 is
        // returned.
        if (nextCursor >= urlCount - 1) {
            cursor = -1;
            cycle += 1;
        } else {
            cursor = nextCursor;
        }
        UrlEntry entry = entries.get(nextCursor);
        // Overall index of this entry across all cycles
        entry.position = cycle * urlCount + cursor;
        return entry;
    }

    @ClassInfo(value = {0, 1, 46, 388})
    public class UrlEntry {
        public int position;
        public final String url;

        public UrlEntry(String url) {
            this.url = url;
        }

        public void demote() {
            UrlQueue.getDemotedUrls().add(url);
        }

        public void block() {
            UrlQueue.getBlockedUrls().add(url);
        }

        @Override
        public String toString() {
            return url;
        }
    }
}
