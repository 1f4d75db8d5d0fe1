/*
 * Types into SearchCommunityActivity's search box, moves the main looper's clock forward and
 * counts result-list updates to check when a search is sent, what it lists and where a hit leads.
 * The answers field counts onChanged calls from every activity opened through open() in one test,
 * so the count is cumulative: the second screen in the second test waits for 2, not 1.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.melvodor.lobi.LobiTestCase;
import com.melvodor.lobi.libnakamap.components.SearchBox;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.sdk.chat.R;

import org.junit.Test;

import java.time.Duration;

public class SearchCommunityActivityTest extends LobiTestCase {
    private int answers;

    private SearchCommunityActivity open(String gid) throws Exception {
        SearchCommunityActivity a = launch(new Intent(app, SearchCommunityActivity.class).putExtra("gid", gid));
        a.resultAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answers++;
            }
        });
        return a;
    }

    private static EditText field(SearchCommunityActivity a) {
        return ((SearchBox) a.findViewById(R.id.lobi_search_box)).getEditText();
    }

    /**
     * Advances the Robolectric main looper's clock by ms and runs the delayed tasks that fall due
     * in that span.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void listsMatchesAndOpensOneWithoutCategory() throws Exception {
        signup("ann");
        // A category is set in the transaction store to show that a search hit still opens its
        // chat without one.
        TransactionDatastore.setValue("FROM_CATEGORY_ID", "games");
        SearchCommunityActivity a = open("games");
        field(a).setText("quest");
        idle(200);
        await(() -> answers == 1);
        assertEquals("Quest Guild", a.resultAdapter.getItemAt(0).name);
        ((ListView) a.findViewById(R.id.lobi_search_friend_list)).performItemClick(null, 0, 0);
        Intent[] chat = {null};
        await(() -> (chat[0] = nextStarted()) != null);
        assertEquals("pub-quest", chat[0].getStringExtra("gid"));
        assertNull(chat[0].getStringExtra("EXTRA_CATEGORY_ID"));
    }

    @Test
    public void debouncesKeepsOldResultsOnEmptyAndStaysInCategory() throws Exception {
        signup("ann");
        SearchCommunityActivity a = open("games");
        // Each change restarts the delay. After "u", 150 ms, "ue" and 150 ms more, 300 ms have
        // passed but only 150 since the last change, so nothing is sent. Another 60 ms makes 210
        // and the search fires, so the delay is longer than 150 ms and at most 210.
        field(a).setText("u");
        idle(150);
        field(a).setText("ue");
        idle(150);
        settle();
        assertEquals(0, answers);
        idle(60);
        await(() -> answers == 1);
        assertEquals(1, a.resultAdapter.getCount());
        // Clearing the box sends no search and leaves the earlier hit listed.
        field(a).setText("");
        idle(250);
        settle();
        assertEquals(1, answers);
        assertEquals("Quest Guild", a.resultAdapter.getItemAt(0).name);
        SearchCommunityActivity talk = open("talk");
        // StubServer searches only the public groups under the given category, so "u" finds
        // nothing under talk. The empty answer still counts as a change.
        field(talk).setText("u");
        idle(200);
        await(() -> answers == 2);
        assertEquals(0, talk.resultAdapter.getCount());
    }
}
