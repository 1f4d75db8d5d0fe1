/*
 * Walks CommunityActivity through the category tree served by the test server: the root list, a
 * sub-category that fills in page by page, opening a group's chat, and back presses that climb to
 * the root before closing. A second test enters by a deep link, which relaunches the screen, and
 * then searches within the shown category. It also checks that a parent which cannot be loaded
 * closes the screen. shown() is the sync point: it waits until the activity's current category has
 * the wanted id, then returns the fragment tagged "community:category".
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.melvodor.lobi.LobiTestCase;
import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.components.SearchBox;
import com.melvodor.lobi.libnakamap.value.PublicCategoryValue;
import com.melvodor.lobi.sdk.chat.R;

import org.junit.Test;

public class CommunityActivityTest extends LobiTestCase {
    private static CommunityActivity.CategoryFragment shown(CommunityActivity a, String id) throws Exception {
        await(() -> a.currentCategory != null && id.equals(a.currentCategory.getId()));
        return (CommunityActivity.CategoryFragment) a.getSupportFragmentManager().findFragmentByTag("community:category");
    }

    @Test
    public void browsesCategoriesPagesGroupsAndOpensAChat() throws Exception {
        signup("ann");
        PathRouter.startPath("/community");
        CommunityActivity a = launch(nextStarted());
        // The root offers two rows, and the first is the Games category.
        CategoryAdapter c = shown(a, "root").categoryAdapter;
        assertEquals(2, c.getCount());
        assertEquals("Games", ((PublicCategoryValue) c.getItemAt(0).second).getTitle());
        ListView l = (ListView) shown(a, "root").getView();
        // Adding the header count turns adapter row 0 into a list position, so this clicks Games.
        l.performItemClick(null, l.getHeaderViewsCount(), 0);
        CategoryAdapter g = shown(a, "games").categoryAdapter;
        // StubServer sends sub-categories only on page 0 and two groups per page, so the third row
        // may arrive with a later page. The count is checked again after settle() to catch a late
        // extra load that adds rows.
        await(() -> g.getCount() == 3);
        settle();
        assertEquals(3, g.getCount());
        assertEquals("Quest Guild", ((GroupItem) g.getItemAt(2).second).name);
        ListView gl = (ListView) shown(a, "games").getView();
        gl.performItemClick(null, gl.getHeaderViewsCount() + 2, 0);
        Intent[] chat = {null};
        await(() -> (chat[0] = nextStarted()) != null);
        // Opening a group from a category passes the category id along with the group uid.
        assertEquals("pub-quest", chat[0].getStringExtra("gid"));
        assertEquals("games", chat[0].getStringExtra("EXTRA_CATEGORY_ID"));
        a.onBackPressed();
        assertEquals("category", shown(a, "root").categoryAdapter.getItemAt(0).first);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void deepLinkBacksUpToParentAndSearchesInCategory() throws Exception {
        signup("ann");
        CommunityActivity link = launch(new Intent(app, CommunityActivity.class)
                .setData(Uri.parse("lobi://community?category=games")));
        // The deep-link launch finishes itself and starts a new CommunityActivity, which
        // nextStarted() picks up.
        assertTrue(link.isFinishing());
        CommunityActivity a = launch(nextStarted());
        shown(a, "games");
        ((SearchBox) a.findViewById(R.id.lobi_search_box)).getEditText().performClick();
        Intent s = nextStarted();
        // The search screen gets the shown category's id as "gid", and that keeps its search
        // inside the category.
        assertEquals(SearchCommunityActivity.class.getName(), s.getComponent().getClassName());
        assertEquals("games", s.getStringExtra("gid"));
        // The deep-linked screen has the root as its parent, so the first back shows the root
        // instead of closing.
        a.onBackPressed();
        shown(a, "root");
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // A parent that fails to load closes the screen instead of being asked for again and again.
        CommunityActivity b = launch(new Intent(app, CommunityActivity.class)
                .putExtra("categoryId", "games").putExtra("loadParentValue", true));
        shown(b, "games");
        server.stop();
        b.onBackPressed();
        await(b::isFinishing);
    }
}
