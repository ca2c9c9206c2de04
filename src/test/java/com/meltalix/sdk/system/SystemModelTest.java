package com.meltalix.sdk.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SystemModelTest {

    @Test
    public void answersQueriesByNameAndNullForUnknown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SystemModel model = new SystemModel();
        model.init(activity);
        // no telephony permission: the failure gives "" instead of null
        assertEquals("", model.invokeRetString("getIMEI", "{}"));
        // The API level the test runtime emulates; the same query answers both as a string and as
        // an int.
        assertEquals("35", model.invokeRetString("getCurrDeviceApiLevel", "{}"));
        assertEquals(35, model.invokeRetInt("getCurrDeviceApiLevel", "{}"));
        // An unknown query name gives null instead of throwing.
        assertNull(model.invokeRetString("noSuchQuery", "{}"));
        // the platform's placeholder MAC and the refused phone ids give way to the random id kept in the app's files
        String uuid = model.invokeRetString("getUUID", "{}");
        // The round trip only matches a canonical UUID string; a malformed one makes fromString
        // throw.
        assertEquals(uuid, UUID.fromString(uuid).toString());
    }
}
