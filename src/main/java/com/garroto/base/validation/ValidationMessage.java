package com.garroto.base.validation;

import android.widget.TextView;

import com.garroto.base.util.StringUtils;
import com.garroto.resources.StringResources;

/**
 * A validation message wraps either a resource that can be pulled from the
 * resource bundle, or plain text that should be used to
 * provide a more detailed, human friendly message.
 */
public final class ValidationMessage {

    final int resId;
    final String[] formatArgs;
    final String text;

    public ValidationMessage(final int resId, final String... formatArgs) {
        this.resId = resId;
        this.formatArgs = formatArgs;
        text = null;
    }

    public ValidationMessage(final String text) {
        this.text = text;
        resId = 0;
        formatArgs = null;
    }

    public final void applyTo(final TextView view) {
        // Plain text wins over the resource id. If neither is usable, the view is cleared.
        if (!StringUtils.isEmpty(text)) {
            view.setText(text);
        } else if (resId > 0) {
            // Only a positive resId is looked up, so a message built with resId 0 and no text
            // shows an empty string.
            view.setText(StringResources.getFormattedString(view.getContext(), resId, (Object[]) formatArgs));
        } else {
            view.setText("");
        }
    }

}
