/*
 * Builds and starts an explicit activity intent. Extras collect in the public intent field and
 * launch flags accumulate in flags. start() combines them into a new Intent for activityClass.
 */
package com.garroto.base.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class IntentBuilder {
    private final Context context;
    private int flags;

    public final Intent intent = new Intent();
    public Class<? extends Activity> activityClass;

    public IntentBuilder(final Context context) {
        this.context = context;
    }

    public final IntentBuilder withExtras(final Bundle extras) {
        this.intent.putExtras(extras);
        return this;
    }

    private IntentBuilder addFlags(final int flag) {
        // Flags are OR-ed together, so clearTask().newTask() yields FLAG_ACTIVITY_CLEAR_TASK |
        // FLAG_ACTIVITY_NEW_TASK.
        this.flags |= flag;
        return this;
    }

    public final IntentBuilder clearTask() {
        return this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public final IntentBuilder newTask() {
        return this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public final IntentBuilder singleTop() {
        return this.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public final IntentBuilder start() {
        // activityClass must be set first. setFlags sets exactly the accumulated flags, and only
        // the extras of intent are copied across.
        context.startActivity(new Intent(context, activityClass).putExtras(intent).setFlags(flags));
        return this;
    }

    public static void launch(final Class<? extends android.app.Activity> activityClass, Bundle data, Context context) {
        final IntentBuilder launcher = new IntentBuilder(context);
        launcher.activityClass = activityClass;

        launcher.withExtras(data).start();
    }

}
