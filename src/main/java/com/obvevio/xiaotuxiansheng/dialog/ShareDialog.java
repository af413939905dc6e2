/*
 * Acts as an invisible step: on creation it opens a chooser to share the app name as plain text,
 * then finishes at once.
 */
package com.obvevio.xiaotuxiansheng.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obvevio.xiaotuxiansheng.R;

/**
 * Share button of the goods pages: opens the system share sheet with the app name, then closes.
 */
public class ShareDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String appName = getString(R.string.app_name);
        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, appName);
        send.putExtra(Intent.EXTRA_TEXT, appName);
        try {
            // The chooser runs as its own activity, so finishing this one right afterwards does
            // not close it.
            startActivity(Intent.createChooser(send, "分享到"));
        } catch (ActivityNotFoundException e) {
            // When no app can take the text, a toast appears instead of the chooser, and finish
            // still runs.
            Toast.makeText(this, "没有可分享的应用", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
