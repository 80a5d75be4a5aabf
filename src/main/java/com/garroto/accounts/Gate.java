/*
 * A single boolean condition, queried through isOpen.
 */
package com.garroto.accounts;

public interface Gate {
  boolean isOpen();
}
