/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.garroto.base.payment;

public final class Constants {
}
