/*
 * Shows video pages in a WebView beneath an action bar with a close button and a menu drawer.
 * onCreate chooses the URL: the "list" template, or a video page on the Thanks authority when a
 * video_uid extra is present. ensureAccount then either signs up a new account behind a progress
 * dialog or posts RefreshRunnable to the UI thread. Runnables, listeners and callbacks built with
 * this activity call back into its package-private methods such as refreshUi, onLoadingFailed,
 * onAccuseClick and showNameDialog. The back key walks WebView history before finishing, and an
 * image picked under request code 1001 is uploaded as the user icon.
 */
package com.melvodor.lobi.sdk.rec.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.melvodor.lobi.libnakamap.PathRoutedActivity;
import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.libnakamap.components.MenuDrawer;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.APIUtil;
import com.melvodor.lobi.libnakamap.utils.ImageUtils;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.LobiCore;
import com.melvodor.lobi.sdk.LobiCoreAPI;
import com.melvodor.lobi.sdk.auth.AccountUtil;
import com.melvodor.lobi.sdk.rec.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;

public class RecPlayActivity extends PathRoutedActivity {

    /**
     * Assigned in onCreate before setupActionBar runs, because setActionBarMode enables or
     * disables the drawer through this field.
     */
    DrawerLayout drawerLayout;

    WebView webView;

    /**
     * Created on first use in onSignupStart and then reused, so every later show targets the same
     * dialog.
     */
    ProgressDialog progressDialog = null;

    /**
     * Displayed as the title in both the back-button and the menu action bar modes.
     */
    private String titleText = "プレイ動画";

    private WebViewClient webViewClient = new RecPlayWebViewClient(this);

    String videoUrl;

    /**
     * Static, so all instances share the map; onCreate reads only its "list" entry.
     */
    private final static Map<String, String> urlTemplates = new PageUrlMap();

    private void setupActionBar() {
    	// Starts in menu mode with the drawer enabled; this path also calls onResume directly.
    	this.setActionBarMode(false, false);
        // setup ActionBar
        ActionBar actionBar = (ActionBar) findViewById(R.id.lobi_action_bar);
        ActionBar.Button closeButton = new ActionBar.Button(RecPlayActivity.this);
        closeButton.setOnClickListener(new CloseClickListener(this));
        closeButton.setIconImage(R.drawable.lobi_action_bar_close_selector);
        actionBar.addActionBarButtonWithSeparator(closeButton);
    }

    final void onMessage(final String message) {
    }

    /**
     * A missing user or a user with an empty token counts as signed out and triggers signup with
     * the base name from LobiCore, whose result goes to PlayResultCallback.
     */
    private void ensureAccount() {
        UserValue user = AccountDatastore.getCurrentUser();
        if (user == null || user.getToken().length() == 0) {
            onSignupStart();
            LobiCoreAPI.signupWithBaseName(LobiCore.sharedInstance()
                    .getNewAccountBaseName(), new PlayResultCallback(this));
        } else {
            runOnUiThread(new RefreshRunnable(this));
        }
    }

    /**
     * runOnUiThread lets the dialog work run on the UI thread whichever thread calls this.
     */
    final void onLoadingFailed() {
        runOnUiThread(new ConnectionErrorDialogRunnable(this));
    }

    final void onAccuseClick(final String videoId) {
        runOnUiThread(new AccuseDialogRunnable(this, videoId));
    }

    // Shows the progress dialog; refreshUi (UiUpdateRunnable) dismisses it.
    final void onSignupStart() {
        // Reuse matters because this runs both before signup and before the icon upload.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.lobi_loading_loading));
        }
        progressDialog.show();
    }

    final void refreshAccountToken(final String message) {
        // The message is handed to PlayPageLoadCallback, which receives the outcome of the token
        // refresh.
        AccountUtil.refreshTokenIfNecessary(new PlayPageLoadCallback(this, message));
    }

    final void refreshUi() {
    	runOnUiThread(new UiUpdateRunnable(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lobi_rec_activity_play);

        // setContentView must come first so the drawer and content views exist when looked up by
        // id.
        drawerLayout = MenuDrawer.setMenuDrawer(this, (DrawerLayout) findViewById(R.id.drawer_layout), (ViewGroup) findViewById(R.id.content_frame));

        setupActionBar();

        webView = (WebView) findViewById(R.id.lobi_rec_play_content);
        webView.setWebViewClient(webViewClient);
        // The pages need JavaScript; the SuppressLint annotation on this method silences the
        // related lint warning.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setAppCachePath(getCacheDir().getAbsolutePath());
        webView.getSettings().setAppCacheEnabled(true);
        // Although an app cache path is set and enabled, LOAD_NO_CACHE makes page loads go to the
        // network rather than the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        String videoUid = getIntent().getStringExtra("video_uid");
        videoUrl = urlTemplates.get("list");
        if (videoUid != null) {
        	videoUrl = String.format("https://%s/video/%s",
            		new APIUtil.Thanks().getAuthority(), videoUid);
        }

        // Runs last so the WebView, its client and videoUrl are all ready before any refresh or
        // signup result arrives.
        ensureAccount();
    }

    private boolean canGoBackInWebView()
    {
        // Looks the view up again by id and reassigns the field before asking about history.
        webView = (WebView)findViewById(R.id.lobi_rec_play_content);
        return webView.canGoBack();
    }

    private void goBackInWebView()
    {
        webView = (WebView)findViewById(R.id.lobi_rec_play_content);
        webView.goBack();
    }

    /**
     * Switches the action bar between a back button (menu drawer disabled) and a menu button (menu drawer enabled).
     * @param showBackButton true shows the back button and disables the menu drawer
     */
    public void setActionBarMode(boolean showBackButton, boolean isFirstTime) {

    	ActionBar actionBar = (ActionBar) findViewById(R.id.lobi_action_bar);

    	if (showBackButton) {
    		MenuDrawer.disableMenuDrawer(drawerLayout);
    		ActionBar.BackableContent backableContent = new ActionBar.BackableContent(RecPlayActivity.this);
    		actionBar.setContent(backableContent);
    		backableContent.setText(titleText);
    		backableContent.setOnBackButtonClickListener(new BackClickListener(this));
            onResume();

    	}
    	else {
    		MenuDrawer.enableMenuDrawer(drawerLayout);
    		ActionBar.MenuContent menuContent = new ActionBar.MenuContent(RecPlayActivity.this);
			actionBar.setContent(menuContent);
			menuContent.setText(titleText);
			menuContent.setOnMenuButtonClickListener(new DrawerClickListener(this));
            onResume();
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	boolean ret;

    	// Back walks one step back in WebView history when possible, otherwise it finishes the
    	// activity; both cases return false, while other keys go to the superclass.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(canGoBackInWebView()) {
                goBackInWebView();

    		}
	    	else {
                finish();
	    	}
	    	ret = false;
    	}else {
    		ret = super.onKeyDown(keyCode, event);
    	}
    	return ret;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restores the rec popup menu items on the drawer each time the activity resumes or the
        // action bar mode changes.
        MenuDrawer.setMenuItems(drawerLayout, R.id.lobi_popup_menu_rec);
    }

    void showNameDialog() {
        final String title = getString(R.string.lobirec_insert_name);
        final String cancel = getString(android.R.string.cancel);
        final String register = getString(android.R.string.ok);
        final EditText et = new EditText(this);
        et.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        // Keeps the name field to a single line; UserNameOkListener receives the EditText to read
        // the entered name, and cancelling goes to PlayDialogCancelListener.
        et.setMaxLines(1);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setView(et);
        builder.setPositiveButton(register, new UserNameOkListener(this, et));
        builder.setNegativeButton(cancel, new PlayDialogCancelListener(this));

        builder.create().show();
    }

    @Override
    protected void onActivityResult(final int requestCode,
        final int resultCode, final Intent data) {
        switch (requestCode) {
        // Result of the image picker; other request codes and non-OK results are ignored.
        case 1001:
            if (resultCode == RESULT_OK) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                Cursor cursor = null;

                try {
                    final ContentResolver cr = getContentResolver();
                    // Asks only for the DATA column, which holds a file path when the provider has
                    // one.
                    final String[] projection = new String[] { android.provider.MediaStore.Images.Media.DATA };
                    cursor = cr.query(data.getData(), projection, null, null,
                        null);
                    if (cursor.moveToFirst()) {
                        String imagePath = cursor.getString(0);
                        File imageFile = null;
                        // Records whether imageFile is a temporary copy made here (true) or the
                        // picked file itself (false); the flag and the file are both passed to
                        // FileDeleteResultCallback.
                        boolean direct = false;
                        if (imagePath != null) {
                            imageFile = new File(imagePath);
                            direct = false;
                        } else {
                            // With no file path, the content is read through a stream and copied
                            // into the cache instead.
                            inputStream = ImageUtils.getInputStreamFromUri(this,
                                data.getData());

                            if (inputStream != null) {
                                // copy the picked image into the cache directory
                                File cd = new File(this.getCacheDir(),
                                        "lobi-ranking");

                                // A plain file named lobi-ranking would block the directory, so it
                                // is deleted first; if mkdir still fails, FileOutputStream throws
                                // FileNotFoundException and the error toast is shown.
                                if (!cd.isDirectory()) {
                                    cd.delete();
                                }
                                if (!cd.exists()) {
                                    cd.mkdir();
                                }

                                // A random UUID name keeps each pick in its own file, so repeated
                                // picks do not overwrite one another.
                                File tmp = new File(cd, UUID.randomUUID()
                                        .toString());
                                outputStream = new FileOutputStream(tmp);
                                imageFile = tmp;

                                byte[] buf = new byte[4096];
                                int sz;
                                // Copies in 4096-byte chunks until read returns -1 at end of
                                // stream; only the sz bytes actually read are written.
                                while ((sz = inputStream.read(buf)) != -1) {
                                    outputStream.write(buf, 0, sz);
                                }
                                inputStream.close();
                                // Cleared so the finally block does not close it again.
                                inputStream = null;

                                outputStream.close();
                                direct = true;

                            } else {
                                Toast.makeText(this, getString(R.string.lobirec_cant_open_image), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // imageFile stays null when the stream could not be opened, and that case
                        // has already shown its toast.
                        if (imageFile != null) {
                            // Covers a DATA path that points to a file that no longer exists.
                            if (imageFile.exists()) {
                                // The progress dialog is shown before the upload begins; the
                                // result is handled by FileDeleteResultCallback.
                                onSignupStart();
                                LobiCoreAPI.updateUserIcon(
                                    imageFile,
                                    new FileDeleteResultCallback(RecPlayActivity.this, direct, imageFile));
                            } else {
                                Toast.makeText(this, getString(R.string.lobirec_cant_open_image), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    Toast.makeText(this, getString(R.string.lobirec_cant_open_image), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(this, getString(R.string.lobirec_cant_open_image), Toast.LENGTH_SHORT).show();
                } finally {
                    // Releases any stream still open and the cursor on every exit path, including
                    // after an exception.
                    if (null != inputStream) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                    if (null != outputStream) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }

                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
            break;
        }
    }

}
