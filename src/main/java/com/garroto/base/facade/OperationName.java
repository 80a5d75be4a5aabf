/*
 * Method annotation kept at runtime so the proxy's invocation handler can read operationName
 * reflectively when it reports errors.
 */
package com.garroto.base.facade;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface OperationName {
    String operationName();
}
