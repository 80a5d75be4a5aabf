/*
 * Final subclass of BaseEvent that adds no fields or methods of its own.
 */
package com.garroto.base.payment;

import com.garroto.base.event.BaseEvent;

public final class ExtendedEntity extends BaseEvent {
}
