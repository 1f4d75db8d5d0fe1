/*
 * Hosts the group list screen. A two-page pager shows private groups at index 0 and community
 * groups at index 1, with an action bar, a drawer and a popup for switching user accounts.
 * onCreate builds the views in a fixed order, then registers for local account-change and refresh
 * broadcasts, which onDestroy unregisters. An account change, from the popup or a broadcast, runs
 * onAccountChanged to relabel the account, rebuild both pages and reselect a page. onResume
 * reloads the account list, checks notifications and picks a first-run tutorial; the join dialog
 * and the tutorial chain coordinate through two showing flags.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvodor.lobi.common.fragment.PageFragment;
import com.melvodor.lobi.libnakamap.PathRoutedActivity;
import com.melvodor.lobi.libnakamap.cache.CacheManager;
import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.libnakamap.components.AdComponent;
import com.melvodor.lobi.libnakamap.components.CustomDialog;
import com.melvodor.lobi.libnakamap.components.CustomProgressDialog;
import com.melvodor.lobi.libnakamap.components.FixedTab;
import com.melvodor.lobi.libnakamap.components.InterceptableViewPager;
import com.melvodor.lobi.libnakamap.components.ListPopupWindow;
import com.melvodor.lobi.libnakamap.components.ListRow;
import com.melvodor.lobi.libnakamap.components.MenuDrawer;
import com.melvodor.lobi.libnakamap.components.PathRouterEventReceiver;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.utils.AdManager;
import com.melvodor.lobi.libnakamap.utils.DebugAssert;
import com.melvodor.lobi.libnakamap.utils.Log;
import com.melvodor.lobi.libnakamap.utils.NakamapBroadcastManager;
import com.melvodor.lobi.libnakamap.utils.NotificationUtil;
import com.melvodor.lobi.libnakamap.utils.TutorialUtil;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.activity.group.sdk.UserAccountAdapter;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.chat.activity.community.CommunityGroupFragment;
import com.melvodor.lobi.sdk.service.chat.GroupEventManager;
import com.melvodor.lobi.sdk.utils.SDKBridge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupListActivity extends PathRoutedActivity {
    /**
     * The action name is built from the class's canonical name plus a fixed suffix, so it stays
     * tied to this class.
     */
    public static final String GROUP_LIST_REFRESHED_ACTION = GroupListActivity.class.getCanonicalName() + ".GROUP_LIST_REFRESHED";
    
    private static final String[] tabNames = { "private_group", "public_group" };

    ActionBar actionBar;

    /**
     * Popup that lists user accounts. onCreate gives it a UserAccountAdapter, and onResume reads
     * that adapter back from here.
     */
    ListPopupWindow accountPopup;

    /**
     * Cached copy of the datastore's current user, set in onCreate and refreshCurrentAccount; most
     * other checks read the datastore directly.
     */
    UserValue currentUser;

    InterceptableViewPager viewPager;

    DrawerLayout drawerLayout;

    /**
     * Action bar content cast once in onCreate. refreshCurrentAccount writes the account label
     * into it, and UnreadStateListener shows its notice mark.
     */
    ActionBar.SelectAccountContent accountContent;

    /**
     * Tags of pages that registered themselves. A tag registered twice is stored twice and
     * refreshed twice, and unregisterFragment removes only the first copy.
     */
    private ArrayList<String> fragmentTags = new ArrayList<String>();

    /**
     * Set from the open_notification extra. checkNotifications opens the popup once and clears the
     * flag, so later resumes don't reopen it.
     */
    private boolean openNotificationPending;

    /**
     * Index of the selected page, written only by ViewPagerPageListener; it stays 0 until the
     * pager reports its first page change.
     */
    int currentPosition;

    TabPagerAdapter pagerAdapter;

    /**
     * Read by pages through isShouldLoadFromNetwork. onCreate computes it, and onAccountChanged
     * sets it to true again; nothing here sets it to false otherwise.
     */
    private boolean shouldLoadFromNetwork = true;

    /**
     * True while the join-popular dialog is up. It blocks a second dialog and keeps
     * showTutorialChain from starting until JoinDialogDismissListener clears it.
     */
    boolean joinTutorialShowing = false;

    /**
     * True from the start of the tutorial chain until IntroHintDismissListener runs after the
     * chain's last step.
     */
    boolean chainTutorialShowing = false;

    /**
     * Set to this activity in onCreate before the action bar setup and footer inflation that use
     * it; it is null before that.
     */
    Context context;

    /**
     * Pager adapter over a replaceable list of page fragments. setFragments keeps the given list
     * itself rather than a copy, and getItem returns the fragment at that index.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private List<PageFragment> pageFragments = new ArrayList<PageFragment>();

        public PageFragment getFragment(int pos) {
            // Throws IndexOutOfBoundsException for an index outside the current list, which
            // includes every index while the list is empty.
            return pageFragments.get(pos);
        }

        public void setFragments(List<PageFragment> newFragments) {
            pageFragments = newFragments;
            // Makes the pager re-query getCount and getItemPosition against the new list.
            notifyDataSetChanged();
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        // Pages are rebuilt whenever the fragment list is replaced
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop each current page and obtain it again through
            // getItem.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Shows the footer button and picks its icon and click action. true gives the search icon,
     * false gives the invite icon. Each call installs a fresh FooterClickListener carrying the
     * same flag, replacing the previous one.
     */
    void updateFooter(final boolean showList) {
        final int IMAGE_SEARCH = R.drawable.lobi_btn_home_search;
        final int IMAGE_INVITE = R.drawable.lobi_btn_home_invite;
        FrameLayout container = (FrameLayout) findViewById(R.id.lobi_group_list_footer_container);
        // Made visible on every call, which undoes a GONE that loadTabs may have set earlier.
        container.setVisibility(View.VISIBLE);
        ImageView image = (ImageView) findViewById(R.id.lobi_group_list_footer_icon);
        image.setImageResource(showList ? IMAGE_SEARCH : IMAGE_INVITE);
        container.setOnClickListener(new FooterClickListener(this, showList));
    }

    /**
     * Shows the join-popular dialog at most once at a time. The flag set here blocks repeat
     * dialogs and the tutorial chain until the dialog's dismissal clears it.
     */
    private void showJoinPopularDialog() {
        if (!joinTutorialShowing) {
            joinTutorialShowing = true;
            CustomDialog dialog = CustomDialog.createTextDialog(this,
                    getString(R.string.lobi_public_group_list_join_popular_description));
            dialog.setTitle(getString(R.string.lobi_public_group_list_join_popular_title));
            dialog.setCancelButton(getString(R.string.lobi_ok), new JoinDialogButtonListener(this, dialog));
            dialog.setOnDismissListener(new JoinDialogDismissListener(this));
            dialog.show();
            // The dialog is recorded as shown as soon as it opens, before the user dismisses it.
            TutorialUtil.setIsShown("TUTORIAL_GROUP_JOIN_SHOWN");
        }
    }

    /**
     * Chooses the page from the launching intent. If open_private_tab is true, page 0 (private
     * groups) is selected; otherwise page 1 (community). Callers run this right after
     * updateSelectedTab, so this choice wins.
     */
    private void selectInitialTab() {
        Intent intent = getIntent();
        boolean openPrivateTab = intent.getBooleanExtra("open_private_tab", false);
        final int position = openPrivateTab ? 0 : 1;
        viewPager.setCurrentItem(position);
    }

    /**
     * Links the fixed tab and the pager. Tab taps reach the pager through TabPositionListener, and
     * page changes reach the tab through ViewPagerPageListener. The adapter starts with no pages,
     * and loadTabs fills it.
     */
    private void setupViewPager() {
        viewPager = (InterceptableViewPager) findViewById(R.id.lobi_sample_view_pager);
        FixedTab tab = (FixedTab) findViewById(R.id.lobi_sample_fixed_tab);
        tab.setPosition(0);
        tab.setOnPositionChangeListener(new TabPositionListener(this));
        tab.setVisibility(View.VISIBLE);

        viewPager.setOnPageChangeListener(new ViewPagerPageListener(this, tab));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setCurrentItem(1);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Rebuilds both pages as new fragment instances and sets the footer's visibility.
     * setupActionBar and setupViewPager must run first, because this uses notificationButton and
     * pagerAdapter.
     */
    private void loadTabs() {
        notificationButton.hideTopImage();

        FixedTab fixedTab = (FixedTab) findViewById(R.id.lobi_sample_fixed_tab);
        fixedTab.setVisibility(View.VISIBLE);

        FrameLayout container = (FrameLayout) findViewById(R.id.lobi_group_list_footer_container);
        // For example, a non-default user with currentPosition 0 gets GONE. The default user gets
        // VISIBLE on either page.
        if (!AccountDatastore.getCurrentUser().isDefault() && currentPosition == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
        List<PageFragment> newPages = new ArrayList<PageFragment>();
        // Insertion order sets the indexes: 0 is private groups and 1 is community.
        // IntroHintDismissListener and ViewPagerPageListener rely on this order.
        newPages.add(new PrivateGroupFragment());
        newPages.add(new CommunityGroupFragment());
        pagerAdapter.setFragments(newPages);
    }

    /**
     * Removes existing buttons first, so adding buttons never stacks them on old ones. The buttons
     * are added before the account selector is set up.
     */
    private void setupActionBar() {
        DebugAssert.assertNotNull(actionBar);
        actionBar.removeAllActionBarButton();
        setupActionBarButtons();
        setupAccountSelector();
    }

    /**
     * Re-reads the current user and sets the account label. The default user shows its own name;
     * any other user shows the name of its app.
     */
    private void refreshCurrentAccount() {
        currentUser = AccountDatastore.getCurrentUser();
        DebugAssert.assertNotNull(accountContent);
        if (currentUser.isDefault()) {
            accountContent.setText(currentUser.getName());
        } else {
            accountContent.setText(currentUser.getApp().getName());
        }
    }

    private void setupActionBarButtons() {

        DebugAssert.assertNotNull(actionBar);
        // The returned button is kept because checkNotifications posts to it and loadTabs hides
        // its top image, so both need this to have run.
        notificationButton = NotificationUtil.setupActionBarNotifications(context, actionBar);

        ActionBar.Button button = new ActionBar.Button(context);
        button.setOnClickListener(new CloseButtonClickListener(this));
        button.setIconImage(R.drawable.lobi_action_bar_close_selector);
        actionBar.addActionBarButtonWithSeparator(button);
    }

    ActionBar.TextButton notificationButton;

    /**
     * Uses INVISIBLE rather than GONE for the account view, so it keeps its space in the layout.
     * The menu button is wired to open the drawer.
     */
    private void setupAccountSelector() {
        DebugAssert.assertNotNull(actionBar);

        ActionBar.SelectAccountContent content = (ActionBar.SelectAccountContent) actionBar.getContent();
        content.findViewById(R.id.lobi_action_bar_account).setVisibility(View.INVISIBLE);
        content.setOnMenuButtonClickListener(new DrawerOpenClickListener(this));
        content.setNewMarkForMenuActionButton();
    }

    /**
     * Fetches notifications for the action bar on every call. Posting the popup runner to the
     * button defers opening until the UI thread's queue reaches it.
     */
    private void checkNotifications() {
        NotificationUtil.getNotifications(context, actionBar);
        if (openNotificationPending) {
            Log.i("[groups]", "open notification");
            // Cleared before posting, so a later resume cannot open the popup a second time.
            openNotificationPending = false;
            notificationButton.post(new NotificationPopupRunner(this));
        }
    }

    /**
     * Acts only once JOINED_PUBLIC_GROUP is set for the new user, and then picks one step per
     * call. It shows the join dialog while that dialog's flag is unset, otherwise the tutorial
     * chain while INTRO_HINT_CHAIN_SHOWN is unset; with both set, nothing happens.
     */
    public void showTutorialIfNeeded() {
        if (TutorialUtil.getIsShownForNewUser("JOINED_PUBLIC_GROUP")) {
            if (!TutorialUtil.getIsShownForNewUser("TUTORIAL_GROUP_JOIN_SHOWN")) {
                showJoinPopularDialog();
            } else if (!TutorialUtil.getIsShown("INTRO_HINT_CHAIN_SHOWN")) {
                showTutorialChain();
            }
        }
    }

    public void registerFragment(PageFragment fragment) {

        fragmentTags.add(fragment.getTag());
    }

    /**
     * Acts only for the default user. If a user is passed and the hint is not yet recorded, it
     * records the hint. In every other case, if JOINED_PUBLIC_GROUP is unset, it switches to
     * community page 1.
     */
    public void showAccountChangeHint(UserValue hintThisUser) {
        if (AccountDatastore.getCurrentUser().isDefault()) {
            boolean accountHintAlreadyShown = TutorialUtil.getIsShown("ACCOUNT_CHANGE_HINT_SHOWN");
            if (hintThisUser != null && !accountHintAlreadyShown) {
                TutorialUtil.setIsShown("ACCOUNT_CHANGE_HINT_SHOWN");

            } else if (!TutorialUtil.getIsShownForNewUser("JOINED_PUBLIC_GROUP")) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Builds a three-step chain: private group, then public group, then account switch. Each
     * step's dismiss listener is handed the next step. The chain won't start while the join dialog
     * or a chain is showing, or for a non-default user.
     */
    public void showTutorialChain() {
        if (!joinTutorialShowing
                && !chainTutorialShowing
                && AccountDatastore.getCurrentUser().isDefault()) {

            // Set before any step shows; in this code, only IntroHintDismissListener clears it.
            chainTutorialShowing = true;
            final TutorialUtil.CommonTutorial.Tutorial private_group_tutorial = TutorialUtil.TutorialPrivateGroup
                    .build(GroupListActivity.this);
            final TutorialUtil.CommonTutorial.Tutorial public_group_tutorial = TutorialUtil.TutorialPublicGroup
                    .build(GroupListActivity.this);
            final TutorialUtil.CommonTutorial.Tutorial account_switch_tutorial = TutorialUtil.TutorialAccountSwitch
                    .build(GroupListActivity.this);
            private_group_tutorial.setOnDismissListener(
                    new PrivateGroupTutorialDismissListener(this, public_group_tutorial));

            public_group_tutorial.setOnDismissListener(
                    new PublicGroupTutorialDismissListener(this, account_switch_tutorial));
            account_switch_tutorial.setOnDismissListener(new IntroHintDismissListener(this));
            // Only the first step is displayed here; the later steps are reached through the
            // dismiss listeners.
            private_group_tutorial.display();
        }
    }

    public void unregisterFragment(PageFragment fragment) {
        fragmentTags.remove(fragment.getTag());
    }

    /**
     * Reloads everything tied to the account in order. updateSelectedTab makes the footer visible
     * and loadTabs may then hide it, so their order decides the footer's final state.
     * selectInitialTab runs after both and makes the final page choice.
     */
    protected void onAccountChanged() {
        refreshCurrentAccount();
        shouldLoadFromNetwork = true;
        updateSelectedTab();
        loadTabs();
        selectInitialTab();
        checkNotifications();
        MenuDrawer.setMenuItems(drawerLayout, R.id.lobi_popup_menu_home);
        // With null there is no user to hint for, so the call can at most switch to the community
        // page.
        showAccountChangeHint(null);
    }

    public boolean isShouldLoadFromNetwork() {
        return shouldLoadFromNetwork;
    }

    /**
     * The default user gets the invite footer and private page 0; any other user gets the search
     * footer and community page 1.
     */
    protected void updateSelectedTab() {
        if (AccountDatastore.getCurrentUser().isDefault()) {

            updateFooter(false);
            viewPager.setCurrentItem(0);
        } else {

            updateFooter(true);
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Looks each tag up in the fragment manager at call time and skips tags that no longer resolve
     * to a fragment.
     */
    public void refreshRegisteredFragments() {
        for (Iterator<String> i = fragmentTags.iterator(); i.hasNext();) {

            String tag = i.next();
            PageFragment taggedFragment = (PageFragment)
                    getSupportFragmentManager().findFragmentByTag(tag);
            if (taggedFragment != null) {
                taggedFragment.refresh();
            }
        }
    }

    /**
     * Created with the instance, so the same object is registered in onCreate and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver accountChangeReceiver = new AccountChangeReceiver(this);
    /**
     * Handed to the base class's onCreate; the field initializer builds it before onCreate runs.
     */
    private final PathRouterEventReceiver routerEventReceiver = new GroupRouterEventReceiver(this, this);

    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, routerEventReceiver);
        setContentView(R.layout.lobi_group_list_activity);

        currentUser = AccountDatastore.getCurrentUser();

        actionBar = (ActionBar) findViewById(R.id.lobi_action_bar);
        DebugAssert.assertNotNull(actionBar);
        // Stored now because refreshCurrentAccount asserts that this is not null.
        accountContent = ((ActionBar.SelectAccountContent) actionBar.getContent());

        // Must be set before the footer inflation and setupActionBar, which both use context.
        context = this;

        UserAccountAdapter adapter = new UserAccountAdapter(this);
        adapter.load();
        adapter.setOnHasUnreadListener(new UnreadStateListener(this));
        SDKBridge.setBackButtonForSDK(this, actionBar);

        // The returned layout is kept for the drawer menu button, the menu item updates and
        // onStop.
        drawerLayout = MenuDrawer.setMenuDrawer(this, (DrawerLayout) findViewById(R.id.drawer_layout), (ViewGroup) findViewById(R.id.content_frame));

        accountPopup = new ListPopupWindow(GroupListActivity.this);

        accountPopup.setLayoutId(R.layout.lobi_main_popup_menu);
        final Resources res = getResources();


        // Builds the popup's footer row, with gray text, the add-account strings and an add icon.
        final View footer = LayoutInflater.from(context).inflate(
                R.layout.lobi_group_user_accounts_list_footer, null, false);
        ListRow footerRow = (ListRow) footer.findViewById(R.id.lobi_group_user_accounts_list_item_listrow);
        final ImageView avatar = (ImageView) footerRow.getContent(0);
        final ListRow.TwoLine twoLine = (ListRow.TwoLine) footerRow.getContent(1);
        twoLine.getTextView(0).setTextColor(context.getResources().getColor(R.color.lobi_gray));
        twoLine.getTextView(1).setTextColor(context.getResources().getColor(R.color.lobi_gray));
        twoLine.setText(0, res.getString(R.string.lobi_add_game_account_title));
        twoLine.setText(1, res.getString(R.string.lobi_add_game_account_description));
        avatar.setImageDrawable(getResources().getDrawable(R.drawable.lobi_thumb_add));
        footerRow.setOnClickListener(new PopupDismissClickListener(this));
        accountPopup.addFooter(footer);
        FrameLayout popupContentView = (FrameLayout) accountPopup.getContentView();
        int[] adViewIds = {
                R.id.lobi_ad_0,
                R.id.lobi_ad_1,
                R.id.lobi_ad_2
        };

        // Takes the three ad views out of the popup's content view before the account list is
        // attached.
        for (int id : adViewIds) {
            AdComponent ad = (AdComponent) popupContentView.findViewById(id);
            popupContentView.removeView(ad);
        }

        accountPopup.setAdapter(adapter);
        accountPopup.setOnItemClickListener(new AccountItemClickListener(this, adapter));
        
        // For example, no after_signup extra and the default user give false; either the extra or
        // a non-default user gives true.
        shouldLoadFromNetwork = 
            (getIntent().getBooleanExtra("after_signup", false)) || 
                !AccountDatastore.getCurrentUser().isDefault();

        Log.v("nakamap [load_from_network", "EXTRA_AFTER_SIGNUP: " + getIntent().getBooleanExtra("after_signup", false));
        Log.v("nakamap [load_from_network]", "mShouldLoadFromNetwork: " + shouldLoadFromNetwork);
        // Consumed by the first checkNotifications, which runs in onResume rather than here.
        openNotificationPending = getIntent().getBooleanExtra("open_notification", false);
        final UserValue autoBindUser = (UserValue) getIntent().getParcelableExtra("auto_bind_user");

        // The order matters. setupActionBar creates notificationButton and setupViewPager creates
        // pagerAdapter, and loadTabs uses both. updateSelectedTab then selectInitialTab pick the
        // first page, so the intent's choice comes last.
        setupActionBar();
        setupViewPager();
        loadTabs();
        updateSelectedTab();
        selectInitialTab();
        showAccountChangeHint(autoBindUser);
        IntentFilter accountChangeIntentFilter = new IntentFilter();
        accountChangeIntentFilter.addAction("com.melvodor.lobi.libnakamap.activity.group.ON_ACCOUNT_CHANGE");
        accountChangeIntentFilter.addAction("com.melvodor.lobi.libnakamap.activity.group.REFRESH");
        // Registered only after all views are built, because the receiver calls methods that touch
        // them.
        NakamapBroadcastManager.getInstance(this).registerReceiver(accountChangeReceiver, accountChangeIntentFilter);
    }

    @Override
    protected void onDestroy() {
        // Each check skips a window that was never created or is already hidden.
        if (accountPopup != null && accountPopup.isShowing()) {
            accountPopup.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        NakamapBroadcastManager.getInstance(this).unregisterReceiver(accountChangeReceiver);
        SDKBridge.onGroupListActivityDestroy();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();

        SDKBridge.updateLastSeenAt();
        // Every resume stops the group event manager's polling.
        GroupEventManager.getManager(getApplicationContext()).stopPolling();
        
        refreshCurrentAccount();
        ((ActionBar.MenuButtonContent) actionBar.getContent()).setNewMarkForMenuActionButton();

        // Reloads the accounts and the current user's data, then redraws the popup list.
        UserAccountAdapter adapter = (UserAccountAdapter) accountPopup.getAdapter();

        if (adapter != null) {
            adapter.load();
            adapter.reloadUser();
            adapter.notifyDataSetChanged();
        }

        final ViewGroup content = (ViewGroup) findViewById(R.id.content_frame);
        // setAlpha exists only from API 11, so older devices skip restoring the content to full
        // opacity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            content.setAlpha(1.0f);
        }

        MenuDrawer.setMenuItems(drawerLayout, R.id.lobi_popup_menu_home);

        checkNotifications();
        showTutorialIfNeeded();
        AdManager.getInstance().updateAdRecommend(this);
    }

    @Override
    protected void onStop() {
        // Each stop starts a cache sync and closes the drawer, so the drawer is shut when the user
        // comes back.
        CacheManager.startSyncCache();

        drawerLayout.closeDrawers();
        super.onStop();
    }
}
