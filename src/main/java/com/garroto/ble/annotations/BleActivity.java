package com.garroto.ble.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Identifies an activity as being Bluetooth Low Energy scanning context-aware. Payment requests
 * found while it is resumed are launched from it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BleActivity {
}
