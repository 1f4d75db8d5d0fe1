/*
 * Drives LobiChat's entry points end to end against the test server. Each test signs a user up,
 * makes one call, follows the screens it starts with open() and checks the chat's title or rows.
 * The tests cover opening a group by external id through a RootActivity hop, holding a message
 * back until the terms dialog is accepted, peeking at a group without joining it, and telling
 * invitation URLs apart from other links.
 */
package com.melvodor.lobi.sdk.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.melvodor.lobi.LobiTestCase;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.sdk.activity.InvitationActivity;
import com.melvodor.lobi.sdk.chat.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LobiChatTest extends LobiTestCase {
    /** Waits for the next started screen and builds it. */
    <T extends android.app.Activity> T open() throws Exception {
        // The one-slot array lets the await lambda keep the intent it found, because a lambda
        // cannot assign to a local variable.
        Intent[] i = new Intent[1];
        await(() -> (i[0] = nextStarted()) != null);
        return launch(i[0]);
    }

    /**
     * Joins each row's string form with a trailing '|', so one chat by alice reading "hello" gives
     * exactly "alice: hello|".
     */
    static String chats(ChatActivity a) {
        ListView l = (ListView) a.findViewById(R.id.lobi_chat_list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getCount(); i++) s.append(l.getItemAtPosition(i)).append('|');
        return s.toString();
    }

    @Test
    public void openChatCreatesGroupAndShowsIt() throws Exception {
        signup("alice");
        LobiChat.openChatWithGroupExternalId("g1", "Guild");
        open(); // RootActivity routes through LobiChatModule.overrideRouting
        ChatActivity chat = open();
        await(() -> "Guild".equals(String.valueOf(chat.getTitle())));
    }

    @Test
    public void messageWaitsForTermsThenJoinsAndPosts() throws Exception {
        signup("alice");
        LobiChat.openChatWithGroupExternalIdWithMessage("g1", "hello");
        open();
        ChatActivity terms = open();
        // The flag is still false while the dialog is open, so nothing may have been posted yet.
        assertFalse(AccountDatastore.getValue("hasAcceptedTermsOfUse", false));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatActivity chat = open();
        assertTrue(terms.isFinishing());
        assertTrue(AccountDatastore.getValue("hasAcceptedTermsOfUse", false));
        await(() -> chats(chat).equals("alice: hello|"));

        // With the terms accepted, one open() reaches the chat directly. No name is passed, and
        // StubServer names a new group after its external id, hence the title "g2".
        LobiChat.openChatWithGroupExternalIdWithMessage("g2", "again");
        ChatActivity direct = open();
        await(() -> "g2".equals(String.valueOf(direct.getTitle())) && chats(direct).equals("alice: again|"));
    }

    @Test
    public void peekShowsChatsWithoutJoining() throws Exception {
        signup("alice");
        Result r = new Result();
        LobiChatAPI.postGroupJoinWithExId("g1", "Guild", r);
        r.await();
        LobiChatAPI.postChatWithGroupExternalId("g1", "hi", null, r = new Result());
        r.await();
        signup("bob");
        LobiChat.peekChatWithGroupExternalId("g1");
        open();
        ChatActivity chat = open();
        await(() -> chats(chat).equals("alice: hi|"));
        // StubServer's part request answers 404 for a non-member, so this code shows that the peek
        // did not join bob.
        LobiChatAPI.partGroupWithExternalId("g1", r = new Result());
        assertEquals(404, (int) r.await().code); // bob is still not a member
    }

    @Test
    public void invitationUrlOpensInvitationScreenOthersGoToViewer() throws Exception {
        signup("alice");
        assertTrue(LobiChat.showInvitation("https://lobi.co/invite/abc"));
        InvitationActivity inv = open();
        WebView web = (WebView) inv.findViewById(R.id.lobi_invitation_content);
        assertEquals("https://lobi.co/invite/abc", shadowOf(web).getLastLoadedUrl());

        assertFalse(LobiChat.showInvitation("https://example.com/invite/abc"));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/invite/abc", view.getDataString());
    }
}
