/*
 * Calls LobiChatBridge, the Unity-facing entry points, and reads what it sends back through
 * UnityPlayer.messages; each entry holds a target object, a method name and a JSON payload. The
 * tests check that replies echo the request id, that member ids are split from one comma-separated
 * string, that a numeric list type picks the tab, and that the SDK is set up before the first
 * screen opens.
 */
package com.melvodor.lobi.sdk.chat.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melvodor.lobi.LobiTestCase;
import com.melvodor.lobi.sdk.LobiCore;
import com.melvodor.lobi.sdk.activity.RootActivity;
import com.melvodor.lobi.sdk.chat.activity.group.GroupListActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class LobiChatBridgeTest extends LobiTestCase {
    @Before
    public void clearMessages() {
        // The list is static, so clearing it before each test keeps reply(i) counting only this
        // test's messages.
        UnityPlayer.messages.clear();
    }

    private static JSONObject reply(int index) throws Exception {
        await(() -> UnityPlayer.messages.size() > index);
        String[] m = UnityPlayer.messages.get(index);
        assertEquals("Obj/OnDone", m[0] + "/" + m[1]);
        return new JSONObject(m[2]);
    }

    @Test
    public void repliesCarryTheRequestId() throws Exception {
        signup("alice");
        LobiChatBridge.createGroupWithExternalId("Obj", "OnDone", "r1", "g1", "Group");
        JSONObject m = reply(0);
        assertEquals("r1", m.getString("requestId"));
        assertEquals("success", m.getString("status"));
        // No group has external id "none", so the reply is an error with code 101.
        LobiChatBridge.fetchGroupWithExternalId("Obj", "OnDone", "none", "r2");
        m = reply(1);
        assertEquals("r2", m.getString("requestId"));
        assertEquals("error", m.getString("status"));
        assertEquals(101, m.getInt("code"));
    }

    @Test
    public void splitsIdsAndMapsTheListType() throws Exception {
        signup("alice");
        LobiChatBridge.createGroupWithExternalId("Obj", "OnDone", "r1", "g1", "Group");
        reply(0);
        // Splitting "u1,u2," on commas gives u1 and u2 with no empty third id. With the creator
        // that makes 3 members, and u1 is listed before u2.
        LobiChatBridge.addGroupMembersWithExternalIds("Obj", "OnDone", "r3", "g1", "u1,u2,");
        JSONObject g = reply(1).getJSONObject("result").getJSONObject("group");
        assertEquals(3, g.getInt("total_users"));
        assertTrue(g.getJSONArray("members").toString().matches(".*\"u1\".*\"u2\".*"));
        LobiChatBridge.presentGroupListWithGroupListType(0);
        Intent i = nextStarted();
        assertEquals(GroupListActivity.class.getName(), i.getComponent().getClassName());
        // The default of true means type 0 must set the extra to false; below, type 2 must set it
        // to true.
        assertFalse(i.getBooleanExtra("open_private_tab", true));
        LobiChatBridge.presentGroupListWithGroupListType(2);
        assertTrue(nextStarted().getBooleanExtra("open_private_tab", false));
    }

    @Test
    public void setsTheSdkUpOnTheGamesActivityFirst() throws Exception {
        // Clearing LobiCore's static instance makes the SDK look unset, so the bridge has to set
        // it up on UnityPlayer.currentActivity, and that starts RootActivity.
        Field instance = LobiCore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
        LobiChatBridge.presentGroupList();
        assertEquals(RootActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
