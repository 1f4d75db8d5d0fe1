/*
 * Checks GroupListActivity, a two-page pager whose page 0 lists the user's groups with an invite
 * footer and whose page 1 has a search footer that opens CommunityActivity. The tests reach it
 * through LobiChat's entry points and its own intent extras. They cover the first start through
 * RootActivity and signup, the group list reloading when a group is joined, the side drawer and
 * close button, the notification count and popup, and a join dialog followed by a chain of
 * tutorial dialogs. page() and footerIcon() read the current page and the resource the footer icon
 * came from.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvodor.lobi.LobiTestCase;
import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.libnakamap.utils.TutorialUtil;
import com.melvodor.lobi.sdk.activity.RootActivity;
import com.melvodor.lobi.sdk.chat.LobiChat;
import com.melvodor.lobi.sdk.chat.LobiChatAPI;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.chat.activity.community.CategoryAdapter;
import com.melvodor.lobi.sdk.chat.activity.community.CommunityActivity;
import com.melvodor.lobi.sdk.chat.activity.community.GroupItem;
import com.melvodor.lobi.sdk.rec.activity.RecPlayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GroupListActivityTest extends LobiTestCase {
    GroupListActivity list;

    int page() {
        return ((ViewPager) list.findViewById(R.id.lobi_sample_view_pager)).getCurrentItem();
    }

    int footerIcon() {
        ImageView icon = (ImageView) list.findViewById(R.id.lobi_group_list_footer_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstOpenSignsUpAndShowsCommunityTabWithFooters() throws Exception {
        // With no user signed up, the group list is first routed through RootActivity.
        LobiChat.presentGroupList();
        Intent root = nextStarted();
        assertEquals(RootActivity.class.getName(), root.getComponent().getClassName());
        launch(root);
        Intent[] started = new Intent[1];
        await(() -> (started[0] = nextStarted()) != null);
        // The screen that RootActivity starts after signing up carries after_signup, and the new
        // account lands on page 1.
        assertTrue(started[0].getBooleanExtra("after_signup", false));
        list = launch(started[0]);
        assertEquals(1, page());
        assertEquals(R.drawable.lobi_btn_home_search, footerIcon());
        list.findViewById(R.id.lobi_group_list_footer_container).performClick();
        assertEquals(CommunityActivity.class.getName(), nextStarted().getComponent().getClassName());

        ((ViewGroup) list.findViewById(R.id.lobi_sample_fixed_tab)).getChildAt(0).performClick();
        // Tapping the first tab moves the pager to page 0, where the footer becomes an invite
        // button.
        assertEquals(0, page());
        assertEquals(R.drawable.lobi_btn_home_invite, footerIcon());
        list.findViewById(R.id.lobi_group_list_footer_container).performClick();
        // The footer starts a chooser that holds the share intent under EXTRA_INTENT, and
        // showInvitation accepts its text as an invitation URL.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(LobiChat.showInvitation(share.getStringExtra(Intent.EXTRA_TEXT)));
    }

    @Test
    public void privateTabListsGroupsAndReloadsOnRefresh() throws Exception {
        signup("alice");
        Result r = new Result();
        LobiChatAPI.postGroupJoinWithExId("g1", "Guild", r);
        r.await();
        LobiChat.presentGroupListWithGroupListType(LobiChat.GroupListType.Private);
        Intent open = nextStarted();
        list = launch(open);
        assertEquals(1, page()); // the account hint: a default user who never joined a public group
        // Once the tutorial flag is marked shown, a relaunch of the same intent opens on page 0.
        TutorialUtil.setIsShown("JOINED_PUBLIC_GROUP");
        list = launch(open);
        assertEquals(0, page());
        assertEquals(R.drawable.lobi_btn_home_invite, footerIcon());
        // rows is the adapter behind page 0's ListView, so the waits below see the list change in
        // place.
        CategoryAdapter rows = (CategoryAdapter) ((ListView) list.pagerAdapter.getFragment(0).getView()).getAdapter();
        await(() -> rows.getCount() == 1 && ((GroupItem) rows.getItemAt(0).second).name.equals("Guild"));

        // The Result is not awaited; the wait below passes only once the list has reloaded with
        // the new group. StubServer lists a user's groups in creation order, so Team comes after
        // Guild.
        LobiChatAPI.joinGroupWithExternalId("g2", "Team", new Result());
        await(() -> rows.getCount() == 2 && ((GroupItem) rows.getItemAt(1).second).name.equals("Team"));
    }

    @Test
    public void drawerPlayVideoCloseAndRootPath() throws Exception {
        signup("alice");
        LobiChat.presentGroupListWithGroupListType(LobiChat.GroupListType.Public);
        list = launch(nextStarted());
        ActionBar bar = (ActionBar) list.findViewById(R.id.lobi_action_bar);
        ((ViewGroup) bar.getContent()).getChildAt(0).performClick();
        // Each check first calls computeScroll() to step the drawer's slide, then asks whether the
        // drawer is visible.
        await(() -> {
            list.drawerLayout.computeScroll();
            return list.drawerLayout.isDrawerVisible(Gravity.START);
        });
        list.findViewById(R.id.lobi_popup_menu_rec).performClick();
        assertEquals(RecPlayActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The action bar's last child closes the list screen.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertTrue(list.isFinishing());
        // A second list screen also finishes when routing goes to the root path "/".
        GroupListActivity other = launch(new Intent(app, GroupListActivity.class));
        PathRouter.startPath("/");
        assertTrue(other.isFinishing());
    }

    @Test
    public void notificationCountAndPopupFromTheIntent() throws Exception {
        // Alice creates g1, then bob joins and posts. StubServer then queues "bob posted in Guild"
        // for every member except the poster, so alice has one notification and one unread chat.
        UserValue alice = signup("alice");
        Result r = new Result();
        LobiChatAPI.postGroupJoinWithExId("g1", "Guild", r);
        r.await();
        signup("bob");
        LobiChatAPI.joinGroupWithExternalId("g1", null, r = new Result());
        r.await();
        LobiChatAPI.postChatWithGroupExternalId("g1", "hi", null, r = new Result());
        r.await();
        AccountDatastore.setCurrentUser(alice);
        // open_notification makes the screen open its notification popup, and the popup's first
        // item must be bob's post.
        list = launch(new Intent(app, GroupListActivity.class).putExtra("open_notification", true));
        TextView count = (TextView) ((ViewGroup) list.findViewById(R.id.lobi_action_bar_notification)).getChildAt(1);
        await(() -> "1".contentEquals(count.getText()) && ShadowDialog.getLatestDialog() != null);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getItems()[0].toString().contains("bob posted in Guild"));
    }

    @Test
    public void joinDialogThenTutorialChainAfterJoiningAPublicGroup() throws Exception {
        signup("alice");
        TutorialUtil.setIsShown("JOINED_PUBLIC_GROUP");
        // The join dialog opens at once, and the last child of its body is clicked to go on.
        list = launch(new Intent(app, GroupListActivity.class).putExtra("open_private_tab", true));
        ViewGroup join = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup body = (ViewGroup) join.getChildAt(0);
        body.getChildAt(body.getChildCount() - 1).performClick();
        // Each round runs pending main-looper work so that the next dialog of the chain is shown,
        // then confirms it.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // After the third confirmation the chain's flag is set and the pager has moved to page 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TutorialUtil.getIsShown("INTRO_HINT_CHAIN_SHOWN"));
        assertEquals(1, page());
    }
}
