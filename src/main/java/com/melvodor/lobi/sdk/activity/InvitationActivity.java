package com.melvodor.lobi.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvodor.lobi.libnakamap.PathRoutedActivity;
import com.melvodor.lobi.libnakamap.components.ActionBar;
import com.melvodor.lobi.sdk.chat.R;

/**
 * The invitation screen (/invitation): the page at EXTRA_URL, under EXTRA_TITLE in the action
 * bar, whose back button closes the screen.
 */
public class InvitationActivity extends PathRoutedActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lobi_invitation_activity);
        final ActionBar actionBar = (ActionBar) findViewById(R.id.lobi_action_bar);
        final ActionBar.BackableContent content =
                (ActionBar.BackableContent) actionBar.getContent();
        content.setText(getIntent().getStringExtra("EXTRA_TITLE"));
        content.setOnBackButtonClickListener(this);
        final WebView webView = (WebView) findViewById(R.id.lobi_invitation_content);
        // links open inside this screen
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("EXTRA_URL"));
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
