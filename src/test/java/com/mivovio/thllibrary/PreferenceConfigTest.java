/*
 * Checks that PreferenceConfig reads never-written keys as type defaults, and that a bean saved
 * with saveObject is read back by another instance's getObject and is gone after clearObject.
 */
package com.mivovio.thllibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.config.PreferenceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PreferenceConfigTest {

    @Test
    public void keysNeverSetReadAsDefaults() {
        String text = PreferenceConfig.getKeyValue("record_of_goods", String.class);
        assertEquals("", text);
        // Adding 1 unboxes the result, so the check needs a non-null Integer equal to 0.
        assertEquals(1, PreferenceConfig.getKeyValue("number_of_use", Integer.class) + 1);
        assertFalse(PreferenceConfig.getKeyValue("user_agreement", boolean.class));
        assertFalse(PreferenceConfig.getKeyValue("user_agreement", Boolean.class));
    }

    @Test
    public void savedBeanHasOneSlotPerClass() {
        ShareModel saved = new com.google.gson.Gson().fromJson("{\"url\":\"http://127.0.0.1/s\",\"is_switch\":1}", ShareModel.class);
        saved.saveObject();
        ShareModel read = new ShareModel();
        read.getObject();
        assertEquals("http://127.0.0.1/s", read.getUrl());
        assertEquals(1, read.getIs_switch());

        // Clearing through a new, empty instance removes what another instance saved, so storage
        // is per class.
        new ShareModel().clearObject();
        ShareModel cleared = new ShareModel();
        cleared.getObject();
        assertNull(cleared.getUrl());
    }
}
