package com.melvodor.lobi.sdk.chat.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvodor.lobi.libnakamap.PathRoutedActivity;
import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.libnakamap.components.PathRouter;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.ApiClient;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.libnakamap.utils.TutorialUtil;
import com.melvodor.lobi.libnakamap.value.ChatValue;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.chat.JoinWithMessageCallback;
import com.melvodor.lobi.sdk.chat.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A group's chat (/grouplist/chat): the group's name in the action bar and its chats, one
 * "name: message" row each, oldest first. The group comes from one of these extras:
 * EXTRA_CREATE_GROUP_EX_ID (+ EXTRA_CREATE_GROUP_NAME): joins it, creating it when absent;
 * EXTRA_PEEK_GROUP_EX_ID: shows it without joining; "gid" (with "type" "Public": joins that public
 * group first); pending_group_ex_id (+ pending_group_name, pending_message): asks for the terms of
 * use first, then joins, posts the message and opens the chat in a new screen.
 */
public class ChatActivity extends PathRoutedActivity implements View.OnClickListener,
        DialogInterface.OnClickListener {

    public static final String EXTRA_CREATE_GROUP_EX_ID = "EXTRA_CREATE_GROUP_EX_ID";

    public static final String EXTRA_CREATE_GROUP_NAME = "EXTRA_CREATE_GROUP_NAME";

    public static final String EXTRA_PEEK_GROUP_EX_ID = "EXTRA_PEEK_GROUP_EX_ID";

    private ActionBar.BackableContent titleContent;

    private ArrayAdapter<String> chatAdapter;

    /** Joins the group with that external id (created when absent; name may be null); shows it. */
    public static void startCreateChatActivity(String exId, String name) {
        final Bundle args = new Bundle();
        args.putString("path", "/grouplist/chat");
        args.putString(EXTRA_CREATE_GROUP_EX_ID, exId);
        args.putString(EXTRA_CREATE_GROUP_NAME, name);
        PathRouter.startPath(args);
    }

    /** Shows the group with that external id without joining it. */
    public static void startPeekChatActivity(String exId) {
        final Bundle args = new Bundle();
        args.putString("path", "/grouplist/chat");
        args.putString(EXTRA_PEEK_GROUP_EX_ID, exId);
        PathRouter.startPath(args);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lobi_chat_activity);
        final ActionBar actionBar = (ActionBar) findViewById(R.id.lobi_action_bar);
        titleContent = (ActionBar.BackableContent) actionBar.getContent();
        titleContent.setOnBackButtonClickListener(this);
        chatAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lobi_chat_list)).setAdapter(chatAdapter);

        final Bundle extras = getIntent().getExtras();
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountDatastore.getCurrentUser().getToken());
        final GroupCallback callback = new GroupCallback(this);
        if (extras.getString("pending_group_ex_id") != null) {
            new AlertDialog.Builder(this).setTitle(R.string.lobi_terms_of_use_title)
                    .setMessage(R.string.lobi_terms_of_use_description)
                    .setPositiveButton(R.string.lobi_agree, this)
                    .setNegativeButton(R.string.lobi_disagree, this)
                    .setCancelable(false).show();
        } else if (extras.getString(EXTRA_CREATE_GROUP_EX_ID) != null) {
            params.put("group_ex_id", extras.getString(EXTRA_CREATE_GROUP_EX_ID));
            if (extras.getString(EXTRA_CREATE_GROUP_NAME) != null) {
                params.put("name", extras.getString(EXTRA_CREATE_GROUP_NAME));
            }
            CoreAPI.postGroupJoinWithExId(params, callback);
        } else if (extras.getString(EXTRA_PEEK_GROUP_EX_ID) != null) {
            params.put("group_ex_id", extras.getString(EXTRA_PEEK_GROUP_EX_ID));
            CoreAPI.getGroupWithExIdV2(params, callback);
        } else {
            params.put("uid", extras.getString("gid"));
            if ("Public".equals(extras.getString("type"))) {
                CoreAPI.postGroupJoin(params, callback);
            } else {
                CoreAPI.getGroupChats(params, callback);
            }
        }
    }

    /** The action bar's back button. */
    @Override
    public void onClick(View view) {
        finish();
    }

    /** The terms dialog: agreeing joins the pending group with its message; both close this. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AccountDatastore.setValue("hasAcceptedTermsOfUse", true);
            final Bundle extras = getIntent().getExtras();
            final UserValue user = AccountDatastore.getCurrentUser();
            CoreAPI.postGroupJoinWithExId(ApiClient.withToken(
                    "group_ex_id", extras.getString("pending_group_ex_id"),
                    "name", extras.getString("pending_group_name")),
                    new JoinWithMessageCallback(this, user, extras.getString("pending_message")));
        }
        finish();
    }

    private void showChats(APIRes.GetGroupChats answer) {
        setTitle(answer.group.getName());
        titleContent.setText(answer.group.getName());
        chatAdapter.clear();
        for (ChatValue chat : answer.chats) {
            chatAdapter.add(chat.getUser().getName() + ": " + chat.getMessage());
        }
    }

    /**
     * Answers on the background thread: a group (joined or fetched) leads to loading its chats,
     * the chats are shown on the UI thread. An error closes the screen.
     */
    static final class GroupCallback extends CoreAPI.DefaultAPICallback {

        final ChatActivity activity;

        GroupCallback(ChatActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onResponse(Object response) {
            if (response instanceof APIRes.GetGroupChats) {
                final APIRes.GetGroupChats answer = (APIRes.GetGroupChats) response;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showChats(answer);
                    }
                });
                return;
            }
            if (response instanceof APIRes.PostGroupJoin) {
                TutorialUtil.setIsShown("JOINED_PUBLIC_GROUP");
            }
            CoreAPI.getGroupChats(ApiClient.withToken("uid",
                    ((APIRes.GetGroup) response).group.getUid()), this);
        }

        @Override
        public void onError(int code, String message) {
            activity.finish();
        }
    }
}
