/*
 * Concrete class with no members that implements the empty Profile interface.
 */
package com.garroto.base.util;

public class DefaultProfile implements Profile {
}
