package com.lorvolor.android.core.util.json;

import org.codehaus.jackson.annotate.JacksonAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * @class LorvolorDateFormat
 * @description Annotation which can be used to indicate the date formats for JSON serialization and deserialization
 */
@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target(
{ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface LorvolorDateFormat
{
    // Pattern used when reading JSON into a Date.
    public String deserialize();

    // Pattern used when writing a Date out to JSON.
    public String serialize();
}
