/*
 * Checks EfunDatabase's static read and write helpers, which the second test shows are backed by
 * the named SharedPreferences files. One test writes a string, a boolean, a long and an int into
 * named files and reads each back, along with the defaults for absent keys. The other test shows
 * that an entry written through EfunDatabase and one written through Context.getSharedPreferences
 * under the same name are the same entry.
 */
package com.talnora.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfunDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void givesBackEachTypeAndDefaultsWhenAbsent() {
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "fb_id", "1001");
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "is_phone_login", true);
        // 5000000000 is above Integer.MAX_VALUE, so this checks that longs are stored at full
        // width.
        EfunDatabase.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", 5000000000L);
        EfunDatabase.saveSimpleInteger(context, "Efun.db", "login_status", 2);

        assertEquals("1001", EfunDatabase.getSimpleString(context, "Efun.db", "fb_id"));
        assertTrue(EfunDatabase.getSimpleBoolean(context, "Efun.db", "is_phone_login"));
        assertEquals(5000000000L, EfunDatabase.getSimpleLong(context, "platform.db", "TOTAL_TIME"));
        assertEquals(2, EfunDatabase.getSimpleInteger(context, "Efun.db", "login_status"));

        // each file is its own store
        assertEquals("", EfunDatabase.getSimpleString(context, "platform.db", "fb_id"));
        // A key stored in one file reads as the type's default from another: 0 for long and int
        // and false for boolean, while strings default to an empty string, not null.
        assertEquals(0L, EfunDatabase.getSimpleLong(context, "Efun.db", "TOTAL_TIME"));
        assertEquals(0, EfunDatabase.getSimpleInteger(context, "Efun.db", "login_count"));
        assertFalse(EfunDatabase.getSimpleBoolean(context, "Efun.db", "hasCommented"));
        // The overload that takes a default returns it for an absent key.
        assertTrue(EfunDatabase.getSimpleBoolean(context, "Efun.db", "hasCommented", true));
    }

    @Test
    public void sharesEntriesWithCodeThatOpensTheFileItself() {
        // EfunLocalPushImpl writes through EfunDatabase and reads/removes through the preferences
        // file directly, and the other way round.
        EfunDatabase.saveSimpleInteger(context, "Efun_Local_Time_num", "daily", 7);
        // Mode 0 is Context.MODE_PRIVATE, and with the same file name this opens the store
        // EfunDatabase wrote to.
        SharedPreferences pushs = context.getSharedPreferences("Efun_Local_Time_num", 0);
        assertEquals(7, pushs.getInt("daily", -1));

        // commit() writes synchronously, so the reads that follow see both the removal and the new
        // string.
        pushs.edit().remove("daily").putString("efun_local_userMsg", "u1r1s1").commit();
        assertEquals(0, EfunDatabase.getSimpleInteger(context, "Efun_Local_Time_num", "daily"));
        assertEquals("u1r1s1", EfunDatabase.getSimpleString(context, "Efun_Local_Time_num", "efun_local_userMsg"));
    }
}
