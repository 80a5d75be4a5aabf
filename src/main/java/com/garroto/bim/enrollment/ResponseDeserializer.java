/*
 * Reads a character stream and produces a value of type T.
 */
package com.garroto.bim.enrollment;

import java.io.Reader;

public interface ResponseDeserializer<T> {
    T deserialize(Reader reader);
}
