/*
 * Tests the MsgDispatcherMgr singleton. register refuses null and any name already present. remove
 * works by name, and the handlers after the removed one move down one index. dispatch hands a
 * message to each registered handler, which here records it as name:msgName=msgData.
 */
package com.meltalix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgDispatcherMgrTest {

    /**
     * Shared record of what every handler received; JUnit builds a new test instance for each test
     * method, so it starts empty each time.
     */
    private final List<String> received = new ArrayList<>();

    private IMsgHandler handler(final String name) {
        return new IMsgHandler() {
            public String getMsgHandlerName() { return name; }
            public boolean onMsgHandler(String msgName, String msgData) {
                received.add(name + ":" + msgName + "=" + msgData);
                return true;
            }
        };
    }

    /**
     * The manager is a singleton that outlives each test, so a and b are removed here. Otherwise
     * the next test's registrations would be refused as duplicates.
     */
    @After
    public void clear() {
        MsgDispatcherMgr.getInstance().remove("a");
        MsgDispatcherMgr.getInstance().remove("b");
    }

    @Test
    public void refusesNullAndDuplicateNamesAndRemovesByName() {
        MsgDispatcherMgr mgr = MsgDispatcherMgr.getInstance();
        assertFalse(mgr.register(null));
        assertTrue(mgr.register(handler("a")));
        assertFalse(mgr.register(handler("a")));
        assertTrue(mgr.register(handler("b")));
        int b = mgr.getIndex("b");
        assertEquals(mgr.getIndex("a") + 1, b);
        assertTrue(mgr.remove("a"));
        assertFalse(mgr.remove("a"));
        assertEquals(b - 1, mgr.getIndex("b"));
    }

    @Test
    public void dispatchReachesEveryHandler() {
        MsgDispatcherMgr mgr = MsgDispatcherMgr.getInstance();
        mgr.register(handler("a"));
        mgr.register(handler("b"));
        mgr.dispatch("OnMessage", "loginSuccess");
        assertTrue(received.contains("a:OnMessage=loginSuccess"));
        assertTrue(received.contains("b:OnMessage=loginSuccess"));
        assertEquals(2, received.size());
    }
}
