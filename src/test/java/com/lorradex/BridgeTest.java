/*
 * Tests the method-id dispatch of the bridge handlers. Each dispatcher's apply reads an int id
 * from the argument array and calls the getter that id maps to, returning null for an unknown id
 * or a null array. The id -99999986 instead returns a SparseArray of functions keyed by id, whose
 * values are read only when a function is applied, as the flag and region changes show. Plugin and
 * Settings give fixed answers with one mutable field each, and three anonymous handlers check a
 * mapping they share.
 */
package com.lorradex;

import static org.junit.Assert.*;

import android.util.SparseArray;

import com.lorradex.bridge.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Every call puts the method id under key -99999987, where apply looks for it.
     */
    static SparseArray<Object> call(int method) {
        SparseArray<Object> a = new SparseArray<>();
        a.put(-99999987, method);
        return a;
    }

    /**
     * Region is the one mutable answer, and the test reads it back through the value set.
     */
    static class Plugin extends PluginDispatcher {
        String region = "cn";
        public Map<String, String> isEnabled() { return Collections.singletonMap("k", "v"); }
        public String getValues() { return "values"; }
        public String getSubItems() { return null; }
        public String getPrimary() { return null; }
        public String getItemList() { return null; }
        public String getSecondary() { return null; }
        public int buildValueSet() { return 42; }
        public String getLocale() { return null; }
        public String getValueSet() { return null; }
        public String getOsVersion() { return null; }
        public String getAppVersion() { return null; }
        public String getDeviceId() { return null; }
        public String getOperator() { return null; }
        public String getRegion() { return region; }
        public String getAppId() { return null; }
        public String getExtra() { return "x"; }
    }

    /**
     * A single shared instance, so the region set to "us" stays for the rest of the run, and
     * getters are expected to return PLUGIN by identity.
     */
    static final Plugin PLUGIN = new Plugin();

    /**
     * The flag is mutable so the test can change it after taking the value set.
     */
    static class Settings extends BooleanSettingHandler {
        boolean flag;
        public boolean isEnabled() { return true; }
        public List<Object> getValues() { return Arrays.asList(1, 2); }
        public List<PluginDispatcher> getSubItems() { return Collections.emptyList(); }
        public PluginDispatcher getPrimary() { return PLUGIN; }
        public List<PluginDispatcher> getItemList() { return Arrays.asList(PLUGIN, PLUGIN); }
        public PluginDispatcher getSecondary() { return null; }
        public boolean buildValueSet() { return true; }
        public boolean isFlagB() { return flag; }
    }

    @SuppressWarnings("unchecked")
    static Object lazy(SparseArray<Object> set, int key) {
        return ((Function<Object, Object>) set.get(key)).apply(null);
    }

    @Test
    public void dispatchersAnswerTheirMethodIds() {
        Settings s = new Settings();
        // Ids 270001 to 270005 map to isEnabled, getValues, getSubItems, getPrimary and
        // getItemList, the last giving PLUGIN twice. 270006 gives getSecondary's null.
        assertEquals(true, s.apply(call(270001)));
        assertEquals(Arrays.asList(1, 2), s.apply(call(270002)));
        assertEquals(Collections.emptyList(), s.apply(call(270003)));
        assertSame(PLUGIN, s.apply(call(270004)));
        assertEquals(2, ((List<?>) s.apply(call(270005))).size());
        assertNull(s.apply(call(270006)));
        // Ids with no mapping, and a null argument array, all give null.
        assertNull(s.apply(call(271048)));
        assertNull(s.apply(call(270009)));
        assertNull(s.apply(call(12345)));
        assertNull(s.apply(null));
        // The set is taken before flag turns true, so the later true result shows the entry calls
        // its getter only when applied.
        SparseArray<Object> set = (SparseArray<Object>) s.apply(call(-99999986));
        assertEquals(true, lazy(set, 270008));
        s.flag = true;
        assertEquals(true, lazy(set, 270011));

        PLUGIN.region = "us";
        SparseArray<Object> values = (SparseArray<Object>) PLUGIN.apply(call(-99999986));
        // The plugin's value set has 16 entries. 271019 gives the region changed just before, and
        // 271012 gives the 42 from buildValueSet.
        assertEquals(16, values.size());
        assertEquals("us", lazy(values, 271019));
        assertEquals(42, lazy(values, 271012));
        // The plugin gives null for the settings id 270001.
        assertNull(PLUGIN.apply(call(270001)));

        ExtraValueHandler extra = new ExtraValueHandler() {
            public boolean isEnabled() { return false; }
            public List<Object> getValues() { return null; }
            public List<PluginDispatcher> getSubItems() { return null; }
            public PluginDispatcher getPrimary() { return null; }
            public List<PluginDispatcher> getItemList() { return null; }
            public PluginDispatcher getSecondary() { return PLUGIN; }
        };
        ReturnHandlerB b = new ReturnHandlerB() {
            public boolean isEnabled() { return false; }
            public List<Object> getValues() { return null; }
            public List<PluginDispatcher> getSubItems() { return null; }
            public PluginDispatcher getPrimary() { return null; }
            public List<PluginDispatcher> getItemList() { return null; }
            public PluginDispatcher getSecondary() { return PLUGIN; }
        };
        ReturnHandlerC c = new ReturnHandlerC() {
            public boolean isEnabled() { return false; }
            public List<Object> getValues() { return null; }
            public List<PluginDispatcher> getSubItems() { return null; }
            public PluginDispatcher getPrimary() { return null; }
            public List<PluginDispatcher> getItemList() { return null; }
            public PluginDispatcher getSecondary() { return PLUGIN; }
        };
        // The three handler kinds answer the same way: 270007 gives null, 270006 the secondary,
        // 270001 isEnabled's false, and their value sets are empty.
        for (MethodDispatcher d : Arrays.asList(extra, b, c)) {
            assertNull(d.apply(call(270007)));
            assertSame(PLUGIN, d.apply(call(270006)));
            assertEquals(false, d.apply(call(270001)));
            assertEquals(0, ((SparseArray<?>) d.apply(call(-99999986))).size());
        }
    }
}
