package com.garroto.auth.events;

/**
 * Posted by CheckAccountsTask. It is a CheckAccountsCompleteEvent, so the bus hands it to the
 * screens subscribed to that type.
 */
public final class AccountsCheckedEvent extends CheckAccountsCompleteEvent {
}
