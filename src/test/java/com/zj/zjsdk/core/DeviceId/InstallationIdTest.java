/*
 * Checks that InstallationId returns a 36-character id that stays the same on repeated calls and
 * matches ZjDeviceId.getMdId. It also checks that the id is written to an INSTALLATION file in the
 * app's files folder.
 */
package com.zj.zjsdk.core.DeviceId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallationIdTest {

    @Test
    public void idIsStableAndKeptInTheInstallationFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A new install: the cached id of an earlier test outlives that test's files folder.
        Field cached = InstallationId.class.getDeclaredField("cachedId");
        cached.setAccessible(true);
        // Nulling the static cache by reflection makes the next call create the id and write the
        // file in this test's folder.
        cached.set(null, null);
        String id = InstallationId.getInstallationId(context);
        assertEquals(36, id.length());
        assertEquals(id, InstallationId.getInstallationId(context));
        assertEquals(id, ZjDeviceId.getMdId(context));
        File file = new File(context.getFilesDir(), "INSTALLATION");
        assertTrue(file.exists());
        // The file holds exactly the id's bytes, with nothing added around them.
        assertEquals(id, new String(Files.readAllBytes(file.toPath())));
    }
}
