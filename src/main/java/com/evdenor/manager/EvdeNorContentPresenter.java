/*
 * Opens an in-app message screen from a message action or from its content, URL and view type. It
 * first brings up the host app's own launch activity. It then starts the message view activity in
 * a new task, passing the content, the URL as text and the type name as string extras.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evdenor.manager.iam.EvdeNorMessageAction;
import com.evdenor.manager.iam.EvdeNorMessageViewType;
import com.evdenor.manager.iam.ui.EvdeNorMessageViewActivity;

import java.net.URL;

class EvdeNorContentPresenter {
    private static final String TAG = "evdenor";
    private Context mContext;

    public EvdeNorContentPresenter(Context context) {
        mContext = context;
    }

    protected void showMessageView(EvdeNorMessageAction evdeNorMessageAction) {
        showMessageView(evdeNorMessageAction.getContent(), evdeNorMessageAction.getUrl(), evdeNorMessageAction.getViewType());
    }

    protected void showMessageView(String content, URL url, EvdeNorMessageViewType type) {
        PackageManager pm = mContext.getPackageManager();
        // Starts the package's launch intent before the message view, so the message activity is
        // started after it.
        mContext.startActivity(pm.getLaunchIntentForPackage(mContext.getPackageName()));
        Intent i = new Intent(mContext, EvdeNorMessageViewActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("content", content);
        // A null URL becomes a null extra, but type is used without a null check, so a null type
        // throws here.
        i.putExtra("url", url != null ? url.toString() : null);
        i.putExtra("type", type.toString());
        mContext.startActivity(i);

    }
}
