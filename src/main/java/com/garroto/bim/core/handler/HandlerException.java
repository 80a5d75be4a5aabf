/*
 * Unchecked exception that carries only a message; UnknownHandler throws it when a response cannot
 * be handled.
 */
package com.garroto.bim.core.handler;

@SuppressWarnings("SerializableHasSerializationMethods")
public final class HandlerException extends RuntimeException
{
    public HandlerException(final String message)
    {
        super(message);
    }
}
