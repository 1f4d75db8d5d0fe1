/*
 * Exercises LobiChatAPI end to end against the test server. One test walks a new user through
 * group, chat, unread, friend and stamp calls, checking the JSON after each. The other checks the
 * result codes that errors give.
 */
package com.melvodor.lobi.sdk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvodor.lobi.LobiTestCase;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Consumer;

public class LobiChatAPITest extends LobiTestCase {
    /**
     * Runs one API call with a fresh Result and waits for its callback, failing after the base
     * class's time limit; it does not check the code.
     */
    private static Result run(Consumer<Result> call) throws Exception {
        Result r = new Result();
        call.accept(r);
        return r.await();
    }

    /**
     * Like run, but also requires code 0 and hands back the JSON for further checks.
     */
    private static JSONObject ok(Consumer<Result> call) throws Exception {
        Result r = run(call);
        assertEquals(0, (int) r.code);
        return r.json;
    }

    @Test
    public void walkThroughAsANewUser() throws Exception {
        UserValue alice = signup("alice");
        assertNull(ok(r -> LobiChatAPI.postGroupJoinWithExId("g1", "Guild", r)));
        assertNull(ok(r -> LobiChatAPI.fetchGroupWithExternalId("g1", r)));
        JSONObject g = ok(r -> LobiChatAPI.addGroupMembersWithExternalIds("g1", Arrays.asList("u1", "u2"), r))
                .getJSONObject("group");
        // Three members: alice, who joined first, plus u1 and u2.
        assertEquals(3, g.getInt("total_users"));
        g = ok(r -> LobiChatAPI.kickUserWithExternalId("g1", "u1", r)).getJSONObject("group");
        assertEquals(2, g.getInt("total_users"));
        assertFalse(g.getJSONArray("members").toString().contains("\"u1\""));
        g = ok(r -> LobiChatAPI.changeLeaderWithExternalId("g1", "u2", r)).getJSONObject("group");
        assertEquals("u2", g.getJSONObject("leader").getString("ex_id"));
        ok(r -> LobiChatAPI.updateGroupWithExternalId("g1", "Guild 2", "about", r));
        // Rejoining with a null name leaves the name and description set by the update.
        g = ok(r -> LobiChatAPI.joinGroupWithExternalId("g1", null, r)).getJSONObject("group");
        assertEquals("Guild 2", g.getString("name"));
        assertEquals("about", g.getString("description"));

        assertEquals("hi", ok(r -> LobiChatAPI.postChatWithGroupExternalId("g1", "hi", null, r))
                .getJSONObject("chat").getString("message"));
        // The picture is a three-byte temp file; the server answers with an image URL under its
        // own /image/ path.
        File png = File.createTempFile("pic", ".png");
        Files.write(png.toPath(), new byte[] {1, 2, 3});
        JSONObject chat = ok(r -> LobiChatAPI.postChatWithGroupExternalId("g1", "pic", png, r)).getJSONObject("chat");
        assertTrue(chat.getString("image").startsWith(server.url() + "/image/"));
        assertEquals(0, ok(r -> LobiChatAPI.getUnreadGroupCount(r)).getInt("count"));
        // signup makes bob the current user, so the join and post below are his. Setting alice
        // back makes his "yo" unread for her, counted once overall and once in g1.
        signup("bob");
        ok(r -> LobiChatAPI.joinGroupWithExternalId("g1", null, r));
        ok(r -> LobiChatAPI.postChatWithGroupExternalId("g1", "yo", null, r));
        AccountDatastore.setCurrentUser(alice);
        assertEquals(1, ok(r -> LobiChatAPI.getUnreadGroupCount(r)).getInt("count"));
        assertEquals(1, ok(r -> LobiChatAPI.getUnreadGroupCount("g1", r)).getInt("count"));
        g = ok(r -> LobiChatAPI.partGroupWithExternalId("g1", r)).getJSONObject("group");
        assertFalse(g.getJSONArray("members").toString().contains(alice.getUid()));

        ok(r -> LobiChatAPI.joinGroupWithExternalId("g2", "Other", r));
        ok(r -> LobiChatAPI.deleteGroupWithExternalId("g2", r));
        // A deleted group fetches as code 101, the same code a never-created group gets below.
        assertEquals(101, (int) run(r -> LobiChatAPI.fetchGroupWithExternalId("g2", r)).code);

        assertEquals(2, ok(r -> LobiChatAPI.addFriendsWithExternalIds(Arrays.asList("u2", "u3"), r))
                .getJSONArray("friends").length());
        JSONObject f = ok(r -> LobiChatAPI.removeFriendWithExternalId("u2", r));
        assertEquals("u3", f.getJSONArray("friends").getJSONObject(0).getString("ex_id"));
        JSONObject s = ok(r -> LobiChatAPI.askUnlockStamp("s1", r));
        assertTrue(s.getBoolean("asked") && !s.getBoolean("unlocked"));
        assertTrue(ok(r -> LobiChatAPI.unlockStamp("s1", r)).getBoolean("unlocked"));
    }

    @Test
    public void errorsMapToResultCodes() throws Exception {
        signup("alice");
        assertEquals(101, (int) run(r -> LobiChatAPI.fetchGroupWithExternalId("none", r)).code);
        assertEquals(404, (int) run(r -> LobiChatAPI.getUnreadGroupCount("none", r)).code);
        // With the server stopped, the request fails and also maps to 101, while an unknown
        // group's unread count gives 404.
        server.stop();
        assertEquals(101, (int) run(r -> LobiChatAPI.postGroupJoinWithExId("g1", "Guild", r)).code);
    }
}
