/*
 * Checks LobiChatModule's routing from intent extras and its profile view. overrideRouting returns
 * true and starts ChatActivity when a join or peek group id is present, with join taking
 * precedence. With neither, it returns false and starts nothing. getProfileView is checked by
 * finding the user's name among the fragment's views.
 */
package com.melvodor.lobi.sdk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.melvodor.lobi.LobiTestCase;
import com.melvodor.lobi.libnakamap.value.ProfileValue;
import com.melvodor.lobi.sdk.chat.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class LobiChatModuleTest extends LobiTestCase {
    @Test
    public void joinIdWinsOverPeekAndOpensTheChat() throws Exception {
        signup("alice");
        assertTrue(LobiChatModule.overrideRouting(new Intent().putExtra("target_join_group_exid", "g1")
                .putExtra("target_join_group_name", "Guild").putExtra("target_peek_group_exid", "g2")));
        // Reading the next started intent, then asserting that none follows, proves only one
        // activity started even though both extras were set.
        Intent started = nextStarted();
        assertNull(nextStarted());
        ChatActivity chat = launch(started);
        // The title becomes the group name only after the join answer arrives, so the test runs
        // the main looper until it does.
        await(() -> "Guild".equals(String.valueOf(chat.getTitle())));
        assertFalse(chat.isFinishing());
    }

    @Test
    public void peekAloneOrNeither() throws Exception {
        signup("alice");
        assertTrue(LobiChatModule.overrideRouting(new Intent().putExtra("target_peek_group_exid", "g2")));
        Intent started = nextStarted();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g2", started.getStringExtra(ChatActivity.EXTRA_PEEK_GROUP_EX_ID));
        assertNull(started.getStringExtra(ChatActivity.EXTRA_CREATE_GROUP_EX_ID));
        assertFalse(LobiChatModule.overrideRouting(new Intent()));
        // An unrelated extra such as gid is not enough to take over routing.
        assertFalse(LobiChatModule.overrideRouting(new Intent().putExtra("gid", "x")));
        assertNull(nextStarted());
    }

    @Test
    public void profileViewGoesIntoTheFragment() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        // commitNow attaches the fragment at once, so getView is non-null when getProfileView adds
        // to it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LobiChatModule.getProfileView(new ProfileValue(new JSONObject().put("uid", "1").put("name", "alice")),
                fragment, activity, false, "/");
        ArrayList<View> found = new ArrayList<View>();
        fragment.getView().findViewsWithText(found, "alice", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
