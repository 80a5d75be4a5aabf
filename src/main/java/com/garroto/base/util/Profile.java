/*
 * Empty interface with no methods; DefaultProfile implements it.
 */
package com.garroto.base.util;

public interface Profile {
}
