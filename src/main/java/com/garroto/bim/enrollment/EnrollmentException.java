/*
 * Unchecked exception signalling enrollment failures.
 */
package com.garroto.bim.enrollment;

public final class EnrollmentException
    extends RuntimeException
{
    public EnrollmentException() {}

    public EnrollmentException(Throwable cause)
    {
        // cause must be non-null; its message becomes this exception's message.
        super(cause.getMessage(), cause);
    }
}
