/*
 * Writes Date values as JSON strings using the serialize pattern of a LorvolorDateFormat
 * annotation. createContextual looks up the annotation on the property and then on its context,
 * and returns a new serializer holding a SimpleDateFormat for that pattern. serialize then formats
 * each date with it.
 */
package com.lorvolor.android.core.util.json;

import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.BeanProperty;
import org.codehaus.jackson.map.ContextualSerializer;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.JsonGenerator;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LorvolorDateSerializer extends JsonSerializer<Date> implements ContextualSerializer<Date>
{

    /**
     * Set only by the pattern constructor; while null, serialize passes null to writeString
     * instead of a formatted date.
     */
    protected SimpleDateFormat dateFormat;

    public LorvolorDateSerializer()
    {

    }

    public LorvolorDateSerializer(String patternString)
    {
        if (dateFormat == null)
        {
            dateFormat = new SimpleDateFormat(patternString);
        }
    }

    @Override
    public void serialize(Date date, JsonGenerator jsonGenerator, SerializerProvider provider) throws IOException
    {
        // With the pattern "HH:mm", a time of ten past nine in the morning is written as the
        // string "09:10".
        String formattedDate = dateFormat != null ? dateFormat.format(date) : null;
        jsonGenerator.writeString(formattedDate);
    }

    @Override
    public JsonSerializer<Date> createContextual(SerializationConfig provider, BeanProperty property)
    {
        LorvolorDateFormat lorvolorDateFormatAnnotation = property.getAnnotation(LorvolorDateFormat.class);

        if (lorvolorDateFormatAnnotation == null)
        {
            lorvolorDateFormatAnnotation = property.getContextAnnotation(LorvolorDateFormat.class);
        }

        // Takes the serialize value of the annotation; the deserialize value belongs to
        // LorvolorDateDeserializer.
        String datePattern = lorvolorDateFormatAnnotation == null ? null : lorvolorDateFormatAnnotation.serialize();

        if (lorvolorDateFormatAnnotation != null && !lorvolorDateFormatAnnotation.toString().equals(""))
        {
            return new LorvolorDateSerializer(datePattern);
        }
        // Without an annotation, the current instance is used unchanged, with whatever format it
        // already holds.
        return this;
    }
}
