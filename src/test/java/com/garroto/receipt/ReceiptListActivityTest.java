package com.garroto.receipt;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.garroto.AppSession;
import com.garroto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The activity (receipt history) from the Home menu. A receipt itself can't be shown:
 * every receipt becomes a ReceiptModel, whose created-time pattern is blank in the first commit
 * (like the SDK's blanked literals it stays so), and the class can't be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptListActivityTest {

    private AppSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    /** A new customer's history: the first page comes back empty and the loading row goes. */
    @Test
    public void emptyHistoryLoadsFromHome() throws Exception {
        session = AppSession.loggedIn();
        // The activity list is reached through the Home menu, which the hamburger opens.
        session.click(R.id.action_panel_hamburger);
        session.click(R.id.btn_activity);

        ReceiptListActivity list = session.waitFor(ReceiptListActivity.class);
        ListView receipts = (ListView) list.findViewById(android.R.id.list);
        // page turns 1 once the first page has come back. Counting rows earlier could catch the
        // list before the load.
        session.waitUntil("the first page", () -> list.page == 1);
        // Zero rows means the loading row is gone and the new customer has no receipts.
        assertEquals(0, receipts.getAdapter().getCount());
    }
}
