/*
 * Checks that MdidListener.initSdk stores the hasMdIdLoad flag and the singleton's oaid, vaid and
 * aaid fields in LocalStorage. Code that reads storage then sees the same values the listener
 * holds.
 */
package com.zj.zjsdk.core.DeviceId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zj.zjsdk.core.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MdidListenerTest {

    @Test
    public void initSdkSavesTheMsaIdsAndTheLoadedFlag() {
        Context context = RuntimeEnvironment.getApplication();
        MdidListener listener = MdidListener.getInstance();

        // initSdk is called once on the shared instance; the assertions read its public fields
        // afterwards.
        listener.initSdk(context);

        LocalStorage storage = LocalStorage.getInstance(context);
        assertTrue(storage.getBoolean("hasMdIdLoad"));
        assertEquals(listener.oaid, storage.getString("oaId"));
        assertEquals(listener.vaid, storage.getString("vaId"));
        assertEquals(listener.aaid, storage.getString("aaId"));
        // Besides matching storage, oaid must not equal this literal.
        assertNotEquals("123234156643", listener.oaid);
    }
}
