/*
 * Declares an empty final subtype of BaseEvent, adding no state or behaviour.
 */
package com.garroto.accounts.events;

import com.garroto.base.event.BaseEvent;

public final class AccountsResponse extends BaseEvent {
}
