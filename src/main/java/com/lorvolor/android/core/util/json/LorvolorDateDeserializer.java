/*
 * Parses JSON string values into Date objects using a SimpleDateFormat pattern taken from a
 * LorvolorDateFormat annotation. Jackson calls createContextual for each property. It reads the
 * annotation's deserialize pattern from the property or, failing that, from its context, and
 * returns a new instance holding that pattern. deserialize then parses the token with a copy of
 * that format. An instance made by the no-argument constructor has no format, so it yields null
 * until a pattern is supplied this way.
 */
package com.lorvolor.android.core.util.json;

import org.codehaus.jackson.map.BeanProperty;
import org.codehaus.jackson.map.ContextualDeserializer;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonDeserializer;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LorvolorDateDeserializer extends JsonDeserializer<Date> implements ContextualDeserializer<Date>
{
    /**
     * Null unless built with a pattern; while null, deserialize returns null for every token.
     */
    protected SimpleDateFormat dateFormat;

    public LorvolorDateDeserializer()
    {

    }

    public LorvolorDateDeserializer(String patternString)
    {
        if (dateFormat == null)
        {
            dateFormat = new SimpleDateFormat(patternString);
        }
    }

    @Override
    public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException
    {
        Date returnDate = null;
        // Only string tokens are parsed; numbers, nulls and other tokens, or a missing format,
        // give null rather than an error.
        if (parser.getCurrentToken() == JsonToken.VALUE_STRING && dateFormat != null)
        {
            String temp = parser.getText();
            if(temp != null && !temp.isEmpty())
            {
                // Replaces UTC in any letter case with a numeric offset so that a pattern ending
                // in Z can read it; with pattern "HH:mm Z", the text "10:00 UTC" becomes "10:00
                // +0000".
                temp = temp.replaceAll("(?i)UTC","+0000");   
            }
            try
            {
                // SimpleDateFormat keeps mutable state while parsing, so each call works on a
                // clone and one deserializer can be shared across threads.
                returnDate = ((SimpleDateFormat) dateFormat.clone()).parse(temp);
            }
            catch (ParseException e)
            {
                // A string that does not match the pattern becomes a Jackson mapping error naming
                // Date as the target type.
                throw context.weirdStringException(Date.class, e.getMessage());
            }
        }

        return returnDate;
    }

    @Override
    public JsonDeserializer<Date> createContextual(DeserializationConfig config, BeanProperty property)
    {
        LorvolorDateFormat lorvolorDateFormatAnnotation = property.getAnnotation(LorvolorDateFormat.class);

        if (lorvolorDateFormatAnnotation == null)
        {
            // Falls back to the annotation found in the property's context, such as its declaring
            // class, so one class-level annotation can cover all of its Date properties.
            lorvolorDateFormatAnnotation = property.getContextAnnotation(LorvolorDateFormat.class);
        }

        String datePattern = lorvolorDateFormatAnnotation == null ? null : lorvolorDateFormatAnnotation.deserialize();

        if (lorvolorDateFormatAnnotation != null && !lorvolorDateFormatAnnotation.toString().equals(""))
        {
            return new LorvolorDateDeserializer(datePattern);
        }
        // Without an annotation, the current instance is used unchanged, with whatever format it
        // already holds.
        return this;
    }

}
