/*
 * Concrete class with no members that implements the empty Session interface.
 */
package com.garroto.base.util;

public class BaseSession implements Session {
}
