package com.melvodor.lobi.sdk.rec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.melvodor.lobi.LobiTestCase;
import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.net.APIUtil;
import com.melvodor.lobi.sdk.auth.AccountUtil;
import com.melvodor.lobi.sdk.rec.R;
import com.melvodor.lobi.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

public class RecPlayActivityTest extends LobiTestCase {
    private RecPlayActivity open(String videoUid) throws Exception {
        RecPlayActivity a = launch(new Intent(app, RecPlayActivity.class).putExtra("video_uid", videoUid));
        // The screen is returned only after its WebView has been asked to load a page.
        await(() -> shadowOf(a.webView).getLastLoadedUrl() != null);
        return a;
    }

    /**
     * Types into the dialog's EditText, confirms, and then runs the main looper so that the work
     * posted by the click has happened.
     */
    private static void answer(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signsUpLoadsPagesWithTokenAndBacksThroughHistory() throws Exception {
        // There is no signup here: opening the screen leaves a current user, and the loaded URL
        // must carry that user's token.
        RecPlayActivity a = open(null);
        String token = AccountDatastore.getCurrentUser().getToken();
        assertTrue(shadowOf(a.webView).getLastLoadedUrl().endsWith("/videos?token=" + token));
        assertFalse(a.progressDialog.isShowing());
        // A video uid selects /video/<uid> on the APIUtil.Thanks authority, over https.
        RecPlayActivity v = open("v1");
        assertEquals("https://" + new APIUtil.Thanks().getAuthority() + "/video/v1?token=" + token,
                shadowOf(v.webView).getLastLoadedUrl());
        shadowOf(v.webView).pushEntryToHistory("https://h/1");
        shadowOf(v.webView).pushEntryToHistory("https://h/2");
        // With two pushed history entries, the first back only steps back in the WebView and the
        // second closes the screen.
        v.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(v.isFinishing());
        v.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(v.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void urlCommandsRenameShareOpenPlayerAndReport() throws Exception {
        signup("ann");
        RecPlayActivity a = open(null);
        WebViewClient c = shadowOf(a.webView).getWebViewClient();
        // Returning true means the client handles the URL itself instead of letting the WebView
        // load it.
        assertTrue(c.shouldOverrideUrlLoading(a.webView, "lobirec://name"));
        answer("Neo");
        await(() -> !a.progressDialog.isShowing());
        Result r = new Result();
        // The new name is read back from the server's reply to a token refresh.
        AccountUtil.refreshTokenIfNecessary(r);
        assertEquals("Neo", r.await().json.getJSONObject("user").getString("name"));

        // The videoURL parameter arrives decoded and is joined to the title with one space.
        assertTrue(c.shouldOverrideUrlLoading(a.webView, "lobirec://share?videoTitle=Run&videoURL=https%3A%2F%2Fh%2Fv"));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Run https://h/v", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(c.shouldOverrideUrlLoading(a.webView, "https://h/a.m3u8"));
        Intent play = nextStarted();
        assertEquals(RecVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://h/a.m3u8", play.getStringExtra("EXTRA_URI"));
        // An unknown lobirec command is swallowed, while an ordinary page is left to the WebView;
        // nextStarted() returning null shows that neither started a screen.
        assertTrue(c.shouldOverrideUrlLoading(a.webView, "lobirec://unknown"));
        assertFalse(c.shouldOverrideUrlLoading(a.webView, "https://h/page"));
        assertNull(nextStarted());

        assertTrue(c.shouldOverrideUrlLoading(a.webView, "lobirec://accuse?videoId=v9"));
        answer("spam");
        // The reports are read from StubServer's private list through reflection.
        Field f = StubServer.class.getDeclaredField("videoReports");
        f.setAccessible(true);
        List<JSONObject> reports = (List<JSONObject>) f.get(server);
        await(() -> reports.size() == 1);
        assertEquals("v9 spam", reports.get(0).get("video_id") + " " + reports.get(0).get("text"));
        // With the server stopped, the same report fails and the screen shows lobirec_failed as a
        // toast.
        server.stop();
        c.shouldOverrideUrlLoading(a.webView, "lobirec://accuse?videoId=v9");
        answer("spam");
        await(() -> a.getString(R.string.lobirec_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
