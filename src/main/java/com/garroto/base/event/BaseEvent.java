/*
 * Declares an empty abstract base type with no members.
 */
package com.garroto.base.event;

public abstract class BaseEvent {
}
