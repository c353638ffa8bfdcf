/*
 * Tests ad data helpers: AdConfig copying a BaseAdConfig, and AdInfoWrapper reading provider, id
 * and extra fields from an AdContext. It also covers AdItemList choosing the active item and
 * deciding whether an ad may show, and Rect2 geometry with its JSON round trip.
 */
package com.lorradex;

import static org.junit.Assert.*;

import android.util.SparseArray;

import com.lorradex.ads.*;
import com.lorradex.config.BaseAdConfig;
import com.lorradex.schedule.Scheduler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void adConfigAndInfoWrapperCopyTheirSource() throws Exception {
        SparseArray<Object> values = new SparseArray<>();
        values.put(BaseAdConfig.TITLE, "t");
        values.put(BaseAdConfig.WIDTH, 320);
        values.put(BaseAdConfig.WIDTH_RATIO, 1.5f);
        values.put(BaseAdConfig.CLOSABLE, true);
        values.put(BaseAdConfig.SIZES, new int[]{1, 2});
        // The source map changes after the copy, so the kept title "t" shows the copy took its
        // values when it was built.
        AdConfig copy = new AdConfig(new BaseAdConfig(values));
        values.put(BaseAdConfig.TITLE, "changed");
        assertEquals("t", copy.getTitle());
        assertEquals(320, copy.getWidth());
        assertEquals(1.5f, copy.getWidthRatio(), 0);
        assertTrue(copy.isClosable());
        assertArrayEquals(new int[]{1, 2}, copy.getSizes());
        assertNull(copy.getDeepLink());

        // org.json accepts the unquoted keys and single quotes used here.
        AdInfoWrapper info = new AdInfoWrapper(new AdContext(new JSONObject(
                "{content:{provider:'p',ad_id:'7',ext:{k:'v'}}}")));
        assertEquals("p", info.getProvider());
        assertEquals("7", info.getAdId());
        assertEquals("v", info.getExtFields().get("k"));
        // With no context the card id falls back to an empty string, while the ad id stays null.
        AdInfoWrapper empty = new AdInfoWrapper(null);
        assertEquals("", empty.getCardId());
        assertNull(empty.getAdId());
    }

    @Test
    public void itemListFindsActiveItemAndCanShowAdFollowsRules() throws Exception {
        AdContext ctx = new AdContext(new JSONObject("{items:[1,{id:'a',visible:1,enabled:0},"
                + "{visible:1,enabled:1},{id:'b',visible:1,enabled:1}]}"));
        // All four entries count, the bare number included. Only the last entry is both enabled
        // and has an id, so "b" is the active item.
        assertEquals(4, AdItemList.getItems(ctx).size());
        assertEquals("b", AdItemList.findActiveItem(ctx).json.optString("id"));
        assertTrue(AdItemList.canShowAd(ctx));
        // Scheduler is a shared singleton, so its running flag is reset in finally to keep other
        // tests unaffected.
        Scheduler.getInstance().setScheduleRunning(true);
        try {
            assertFalse(AdItemList.canShowAd(ctx));
        } finally {
            Scheduler.getInstance().setScheduleRunning(false);
        }
        // A top-level disabled flag, no visible item, no items at all, or a null context each stop
        // an ad.
        assertFalse(AdItemList.canShowAd(new AdContext(new JSONObject("{disabled:true,items:[{id:'b',visible:1,enabled:1}]}"))));
        assertFalse(AdItemList.canShowAd(new AdContext(new JSONObject("{items:[{id:'a',visible:0,enabled:1}]}"))));
        assertFalse(AdItemList.hasItems(new AdContext(new JSONObject("{}"))));
        assertFalse(AdItemList.canShowAd(null));
    }

    @Test
    public void rect2JsonContainsIntersectionUnion() {
        Rect2 r = Rect2.fromJson(Rect2.toJson(new Rect2(0.5, 1, 2, 2)));
        assertEquals(0.5, r.x, 0);
        assertEquals(2, r.height, 0);
        // The rectangle spans x 0.5 to 2.5 and y 1 to 3. A point on its left edge counts as
        // outside.
        assertTrue(r.contains(1, 2));
        assertFalse(r.contains(0.5, 2));
        // Squares overlapping in one unit square give area 1, and squares that only share an edge
        // give 0.
        assertEquals(1, Rect2.intersectionArea(new Rect2(0, 0, 2, 2), new Rect2(1, 1, 2, 2)), 0);
        assertEquals(0, Rect2.intersectionArea(new Rect2(0, 0, 1, 1), new Rect2(1, 0, 1, 1)), 0);
        // The union runs from 0 to 3 on each axis, so it is 3 wide and 3 high.
        Rect2 u = Rect2.union(new Rect2(0, 0, 1, 1), new Rect2(2, 2, 1, 1));
        assertEquals(3, u.width, 0);
        assertEquals(3, u.height, 0);
    }

    @Test
    public void rect2JsonKeepsFractionalSize() {
        Rect2 r = Rect2.fromJson(Rect2.toJson(new Rect2(0, 0, 2.5, 3.25)));
        assertEquals(2.5, r.width, 0);
        assertEquals(3.25, r.height, 0);
    }
}
