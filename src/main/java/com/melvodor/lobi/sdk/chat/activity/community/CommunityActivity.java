/*
 * Browses the public group category tree as a stack of list fragments. loadCategory opens an empty
 * CategoryFragment and requests the tree from CoreAPI. CategoryTreeCallback then posts a
 * CategoryTreeRunnable that fills that fragment and pushes the category. Row taps either push a
 * locally known category or load it by id, or open a group through GroupJoinCallback, which routes
 * to the group chat. categoryStack, currentCategory and the fragment back stack move together:
 * each pushCategory adds one entry, and onBackPressed pops both or reloads the parent category.
 */
package com.melvodor.lobi.sdk.chat.activity.community;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melvodor.lobi.libnakamap.PathRoutedActivity;
import com.melvodor.lobi.libnakamap.collection.Pair;
import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.libnakamap.components.CustomProgressDialog;
import com.melvodor.lobi.libnakamap.components.SearchBox;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.utils.DebugAssert;
import com.melvodor.lobi.libnakamap.utils.GroupValueUtils;
import com.melvodor.lobi.libnakamap.utils.IntentUtils;
import com.melvodor.lobi.libnakamap.utils.Log;
import com.melvodor.lobi.libnakamap.utils.NotificationUtil;
import com.melvodor.lobi.libnakamap.value.GroupDetailValue;
import com.melvodor.lobi.libnakamap.value.GroupInterface;
import com.melvodor.lobi.libnakamap.value.GroupValue;
import com.melvodor.lobi.libnakamap.value.PublicCategoryValue;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.utils.SDKBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommunityActivity extends PathRoutedActivity {

    /**
     * Last pushed category. It is null until the first tree arrives, and SearchBoxClickListener
     * reads it to scope a search.
     */
    PublicCategoryValue currentCategory;

    /**
     * Read from the "loadParentValue" extra. When set, backing out of the only stacked category
     * loads its parent instead of closing the activity.
     */
    private boolean loadParentValue;

    /**
     * One entry per pushCategory call. The top entry is the one shown, and back navigation removes
     * it and re-applies the new top as current.
     */
    private ArrayList<PublicCategoryValue> categoryStack = new ArrayList<PublicCategoryValue>();

    private ActionBar.BackableContent actionBarContent;

    /**
     * One page of the category browser: a ListView whose adapter is filled from a
     * PublicCategoryValue's items. Optional headers depend on the category, and a hidden loading
     * footer and a PagingLoader handle further pages.
     */
    public static class CategoryFragment extends Fragment {

        private ListView listView;

        CategoryAdapter categoryAdapter;

        boolean loading = false;

        int pageIndex = 0;

        View footerView;

        PublicCategoryValue category;

        public CategoryFragment() {
            super();
        }

        /**
         * The category travels in the fragment arguments; onCreateView reads it back. A null
         * category gives a fragment that stays empty until setCategory is called.
         */
        public static final CategoryFragment newInstance(PublicCategoryValue category) {
            final CategoryFragment fragment = new CategoryFragment();
            final Bundle bundle = new Bundle();
            bundle.putParcelable("ARGS_PUBLIC_CATEGORY", category);
            fragment.setArguments(bundle);
            return fragment;
        }

        private void addTopicsHeader(ListView listView) {
            final View rootView = SDKBridge
                    .communityGetTopics(this, LayoutInflater.from(listView.getContext()));
            listView.addHeaderView(rootView);
        }

        private void addPrizeHeader(ListView listView) {
            final View header = LayoutInflater.from(listView.getContext()).inflate(
                    R.layout.lobi_prize_groups_header, null);
            listView.addHeaderView(header);
        }

        private void addAuthorizedRootHeader(ListView listView) {
            final View header = LayoutInflater.from(listView.getContext()).inflate(
                    R.layout.lobi_authorized_root_header, null);
            header.findViewById(R.id.lobi_authorized_root_header_btn).setOnClickListener(
                    new AuthorizedRootClickListener(this));
            listView.addHeaderView(header);
        }

        /**
         * Replaces the adapter's contents with the current category's items, so showing a new
         * category never keeps rows from the previous one.
         */
        private void refreshAdapter() {
            this.categoryAdapter.clearItems();
            this.categoryAdapter.addItems(category.getItems());
            this.categoryAdapter.notifyDataSetChanged();
        }

        /**
         * Binds a category to the list. It refills the adapter, picks the header from the first
         * item's kind, and sets the pager's next page. Headers are added before setAdapter is
         * called on the list.
         */
        private void showCategory(PublicCategoryValue category) {
            this.category = category;
            refreshAdapter();

            final CategoryScrollListener scrollListener = new CategoryScrollListener(
                    this);
            final ListView list = getListView();
            // An empty category gets no header, no scroll listener and no authorized-group load,
            // only the cleared adapter.
            if (getActivity() != null && category.getItems().size() > 0) {
                final boolean groups = "group".equals(category
                        .getItems().get(0).first);
                if (groups) {
                    // A "group" first item holds a GroupDetailValue. If that group is authorized,
                    // its uid is loaded in the background with LoadCategoryRunnable.
                    final GroupDetailValue detail = (GroupDetailValue) category.getItems()
                            .get(0).second;
                    if (detail.isAuthorized()) {
                        loadCategoryAsync(detail.getUid());
                    }
                    list.setOnScrollListener(scrollListener);
                }
                // At most one header is added. A non-group "root" category gets the topics header,
                // a group list with a prize gets the prize header, and a non-group authorized root
                // gets the authorized-root header.
                if (!groups && "root".equals(category.getType())) {
                    addTopicsHeader(list);
                } else if (groups && category.hasPrize()) {
                    addPrizeHeader(list);
                } else if (!groups && category.isAuthorizedRoot()) {
                    addAuthorizedRootHeader(list);
                }
            }
            list.setAdapter(this.categoryAdapter);
            this.pager.setNextPage(category.getNextPage());
        }

        /**
         * Each call creates its own single-thread executor, so the load always runs off the UI
         * thread; the executor is shut down once the load is handed to it, so its thread ends.
         */
        private void loadCategoryAsync(String gid) {
            final ExecutorService ex = Executors.newSingleThreadExecutor();
            ex.execute(new LoadCategoryRunnable(this, gid));
            ex.shutdown();
        }

        private ListView getListView() {
            return listView;
        }

        private void setListView(ListView listView) {
            this.listView = listView;
        }

        public PublicCategoryValue getCategory() {
            return category;
        }

        public View getFooterView() {
            return footerView;
        }

        public void setCategory(PublicCategoryValue category) {
            showCategory(category);
        }

        /**
         * Builds the list with a hidden loading footer and the row click listener. It then shows
         * the category from the arguments, or the one already set on the fragment if the arguments
         * hold none.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            final FragmentActivity activity = getActivity();
            final ListView list = (ListView) inflater.inflate(
                    R.layout.lobi_community_activity_list, null);
            categoryAdapter = new CategoryAdapter(activity);
            footerView = inflater.inflate(R.layout.lobi_loading_footer, null);
            footerView.setVisibility(View.GONE);
            footerView.setBackgroundResource(R.drawable.lobi_bg_light_repeat);
            list.addFooterView(footerView);
            list.setOnItemClickListener(new CategoryItemClickListener(this, list, activity));
            setListView(list);

            PublicCategoryValue value = null;
            // getArguments() must be non-null here, so the fragment is expected to come from
            // newInstance.
            if (getArguments().getParcelable("ARGS_PUBLIC_CATEGORY") != null) {
                value = getArguments().getParcelable("ARGS_PUBLIC_CATEGORY");
            }
            value = value != null ? value : getCategory();
            if (value != null) {
                showCategory(value);
            }
            return list;
        }

        /**
         * Created with the fragment. Its next page is set each time a category is shown.
         */
        final PagingLoader pager = new PagingLoader(new PagingListener(this, null));

    }

    /**
     * Replaces the container with a new fragment tagged "community:category" and adds the change
     * to the back stack. The tag lets pushCategory with async set find the fragment later.
     */
    void showCategoryFragment(PublicCategoryValue category) {
        final CategoryFragment fragment = CategoryFragment.newInstance(category);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.lobi_slide_in_right,
                        R.anim.lobi_slide_out_left, R.anim.lobi_slide_in_left,
                        R.anim.lobi_slide_out_right)
                .replace(R.id.lobi_fragment_container, fragment, "community:category")
                .addToBackStack(null).commit();

        // hide the loading footer
        final View footerView = fragment.getFooterView();
        // Acts only if the new fragment already has a footer view. That view is created in
        // onCreateView, and the transaction is only committed, not executed, at this point.
        if (footerView != null) {
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) footerView
                    .getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            footerView.setVisibility(View.GONE);
            // A height of 1 pixel rather than 0, together with GONE, keeps the footer from taking
            // space in the list.
            params.height = 1;
            footerView.setLayoutParams(params);
        }
    }

    /**
     * Sends the session token and, if given, the category id; a null id omits the "category"
     * parameter. The progress dialog is attached to the callback. An empty fragment is pushed
     * before the request, so the result has a tagged fragment to fill.
     */
    void loadCategory(String id) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountDatastore.getCurrentUser().getToken());
        if (id != null) {
            params.put("category", id);
        }
        final CustomProgressDialog dialog = new CustomProgressDialog(this);
        dialog.setMessage(getString(R.string.lobi_loading_loading));
        dialog.show();

        final CategoryTreeCallback cb = new CategoryTreeCallback(this);
        cb.setProgress(dialog);
        showCategoryFragment(null);
        CoreAPI.getPublicGroupsTree(params, cb);
    }

    /**
     * A null category leaves the current category and the title unchanged. A category with an
     * empty title is made current but keeps the old title.
     */
    private void setCurrentCategory(PublicCategoryValue category) {
        if (category != null) {
            this.currentCategory = category;
            if (!currentCategory.getTitle().equals("")) {
                setTitle(category.getTitle());
            }
        }
    }

    private void setTitle(String title) {
        this.actionBarContent.setText(title);
    }

    /**
     * Looks only at the first item's icon. A null category or no items gives false.
     */
    final boolean hasGroupIcon(PublicCategoryValue category) {
        if (category == null) {
            return false;
        }
        final List<Pair<String, GroupInterface>> groups = category.getItems();
        return groups.size() != 0 && !TextUtils.isEmpty(groups.get(0).second.getIcon());
    }

    /**
     * With async set, the category is also bound to the fragment tagged "community:category", if
     * one exists. With async clear, the caller has just created a fragment for it. The category is
     * pushed and made current either way.
     */
    public void pushCategory(PublicCategoryValue category, boolean async) {
        if (async) {
            final CategoryFragment fragment = (CategoryFragment) getSupportFragmentManager()
                    .findFragmentByTag("community:category");
            if (fragment != null) {
                fragment.setCategory(category);
            }
        }
        categoryStack.add(category);
        setCurrentCategory(category);
    }

    /**
     * Loads the group with the current user's token and the group uid behind a cancelable progress
     * dialog. GroupJoinCallback takes over when the response arrives. A null context does nothing.
     */
    public static void openGroup(GroupDetailValue detail, Context context) {
        if (context == null) {
            return;
        }
        final CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setMessage(context.getString(R.string.lobi_loading_loading));
        dialog.setCancelable(true);
        dialog.show();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountDatastore.getCurrentUser().getToken());
        params.put("uid", detail.getUid());
        final GroupJoinCallback cb = new GroupJoinCallback(context,
                detail);
        cb.attachProgressDialog(dialog);
        CoreAPI.getGroup(params, cb);

    }

    /**
     * Keeps categoryStack in line with the fragment back stack. Each time super.onBackPressed pops
     * a fragment, the top stack entry is removed and the entry below becomes current.
     */
    @Override
    public void onBackPressed() {
        if (currentCategory == null) {
            finish();
            return;
        }
        // In parent-loading mode, a root category closes the activity, and a deeper stack pops one
        // level. A lone category reloads its parent, unless the parent is empty or "-1", in which
        // case the activity closes.
        if (loadParentValue) {
            final String parent = currentCategory.getParent();
            if ("root".equals(currentCategory.getType())) {
                finish();
            } else if (categoryStack.size() > 1) {
                super.onBackPressed();
                categoryStack.remove(categoryStack.size() - 1);
                setCurrentCategory(categoryStack.get(categoryStack.size() - 1));
            } else {
                if (TextUtils.isEmpty(parent) || "-1".equals(parent)) {
                    Log.i("[community]", "parent value is empty!");
                    finish();
                } else {
                    // The current category, the stack and the fragment are cleared before
                    // loadCategory, which pushes a fresh fragment and makes the parent the only
                    // stack entry.
                    currentCategory = null;
                    categoryStack.clear();
                    getSupportFragmentManager().popBackStack();
                    loadCategory(parent);
                }
            }
        } else {
            // Without parent loading, backing out of the last stacked category closes the
            // activity.
            if (categoryStack.size() > 1) {
                super.onBackPressed();
                categoryStack.remove(categoryStack.size() - 1);
                setCurrentCategory(categoryStack.get(categoryStack.size() - 1));
            } else {
                finish();
            }
        }
    }

    /**
     * An intent carrying a data Uri is forwarded to the public groups tree route and this instance
     * closes. Otherwise the action bar, notifications and search box are set up, and the category
     * from the "categoryId" extra is loaded; a missing id loads without a category parameter.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        final Uri uri = getIntent().getData();
        if (uri != null) {
            finish();
            IntentUtils.startPublicGroupsTree(this, uri);
        } else {
            setContentView(R.layout.lobi_community_activity);
            final ActionBar actionBar = (ActionBar) findViewById(R.id.lobi_action_bar);
            DebugAssert.assertNotNull(actionBar);
            actionBarContent = (ActionBar.BackableContent) actionBar.getContent();
            actionBarContent
                    .setOnBackButtonClickListener(new BackButtonListener(this));
            NotificationUtil.setupActionBarNotifications(this, actionBar);
            NotificationUtil.getNotifications(this, actionBar);
            final SearchBox searchBox = (SearchBox) findViewById(R.id.lobi_search_box);
            // The search box does not take text input here; a tap opens the search screen for the
            // current category instead.
            searchBox.getEditText().setFocusable(false);
            searchBox.getEditText().setOnClickListener(new SearchBoxClickListener(this));
            final Bundle args = getIntent().getExtras();
            // getExtras() must be non-null on this path, or this line throws.
            loadParentValue = args.getBoolean("loadParentValue", false);
            final String categoryId = args.getString("categoryId");
            loadCategory(categoryId);
        }
    }

    /**
     * Clears the origin category recorded by row taps, so a later group open does not report a
     * stale category.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TransactionDatastore
                .deleteValue("FROM_CATEGORY_ID");
    }

    /**
     * Receives the public groups tree response and moves the push onto the UI thread. An error
     * logs and behaves as a back press, which closes the activity if no category was ever loaded.
     */
    static final class CategoryTreeCallback extends CoreAPI.DefaultAPICallback {

        final CommunityActivity activity;

        public CategoryTreeCallback(CommunityActivity parent) {
            super(parent);
            this.activity = parent;
        }

        public void onTreeLoaded(APIRes.GetPublicGroupsTree tree) {
            super.onResponse(tree);
            activity.runOnUiThread(new CategoryTreeRunnable(this, tree));
        }

        @Override
        public void onError(int statusCode, String message) {
            Log.w("[community]", "onError: " + statusCode + " " + message);
            activity.onBackPressed();
        }

        @Override
        public void onResponse(Object result) {
            onTreeLoaded((APIRes.GetPublicGroupsTree) result);
        }
    }

    /**
     * Completes a group open. It merges the loaded GroupValue into the tapped GroupDetailValue,
     * stores the detail for the current user, and posts an OpenChatRunnable with routing arguments
     * for the public group chat.
     */
    static final class GroupJoinCallback extends CoreAPI.DefaultAPICallback {

        /**
         * Created on the thread that builds the callback, so OpenChatRunnable runs on that
         * thread's looper.
         */
        private final Handler handler = new Handler();

        public GroupDetailValue groupDetail;

        public CustomProgressDialog progressDialog;

        public GroupJoinCallback(Context context, GroupDetailValue detail) {
            super(context);
            groupDetail = detail;
        }

        public void attachProgressDialog(CustomProgressDialog dialog) {
            progressDialog = dialog;
            setProgress(dialog);
        }

        public void onGroupLoaded(APIRes.GetGroup getGroup) {
            final GroupValue value = getGroup.group;
            final UserValue user = AccountDatastore.getCurrentUser();
            final GroupDetailValue detail = GroupValueUtils
                    .updateGroupDetailValue(groupDetail, value);
            // If the update returns null, nothing is stored and no chat is opened.
            if (detail != null) {
                AccountDatastore.setCurrentUser(user);
                TransactionDatastore
                        .setGroupDetail(detail, user.getUid());
                final Bundle args = new Bundle();
                args.putString("path", "/grouplist/chat");
                args.putString("gid", detail.getUid());
                args.putString("type", "Public");
                args.putString("streamHost", detail.getStreamHost());
                // Present only when the group was reached from a category row. Search taps delete
                // it first.
                final String categoryId = (String) TransactionDatastore
                        .getValue("FROM_CATEGORY_ID");
                if (categoryId != null) {
                    args.putString("EXTRA_CATEGORY_ID", categoryId);
                }
                handler.post(new OpenChatRunnable(this, args));

            }
        }

        @Override
        public void onResponse(Object result) {
            onGroupLoaded((APIRes.GetGroup) result);
        }
    }

}
