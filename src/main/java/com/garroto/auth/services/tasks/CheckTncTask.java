/*
 * Compares three terms versions and reports the outcome as an IntFloatPair event, or reports an
 * error event when the first version is zero.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import com.garroto.auth.events.IntFloatPair;
import com.garroto.auth.events.TncVersionErrorEvent;
import com.garroto.base.ProgressTracker;
import com.google.inject.Inject;

public final class CheckTncTask extends BaseTask {

    @Inject
    ProgressTracker memoryPrefsManager;
    private final float currentVersion;
    private final float remoteVersion;

    /**
     * LorvolorService passes the web version as currentVersion and the user's version as
     * remoteVersion.
     */
    public CheckTncTask(Service service, int requestCode, float currentVersion, float remoteVersion) {
        super(service, requestCode);
        this.currentVersion = currentVersion;
        this.remoteVersion = remoteVersion;
    }

    @Override
    protected void execute2() {

        if (currentVersion != 0.0f) {
            // The third value comes from the injected ProgressTracker's getProgress().
            float localversion = memoryPrefsManager.getProgress();
            StringBuilder sb = new StringBuilder();
            sb.append("Terms versions: Current:").append(currentVersion).append(" local:")
                    .append(localversion).append(" remote:").append(remoteVersion);

            boolean currentisMax = currentVersion > Math.max(localversion, remoteVersion);
            boolean localIsMax = localversion > remoteVersion;
            // Result is 1 when currentVersion is strictly above both others, else 2 when local is
            // above remote, else 0: current 1.3, local 1.2, remote 1.2 gives 1; current 1.2, local
            // 1.3, remote 1.1 gives 2; three equal values give 0.
            int result = 0;
            if (currentisMax) {
                result = 1;
            } else if (localIsMax) {
                result = 2;
            }
            postEvent(new IntFloatPair(result, currentVersion));
        } else {
            // A zero currentVersion is treated as a failed fetch.
            postEvent(new TncVersionErrorEvent());
        }
    }
}
