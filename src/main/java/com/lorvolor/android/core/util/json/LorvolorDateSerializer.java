package com.lorvolor.android.core.util.json;

import c.a.a.e.aj;
import c.a.a.e.al;
import c.a.a.e.d_2;
import c.a.a.e.i_2;
import c.a.a.e.v;
import c.a.a.g_2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes dates as strings using the pattern from the property's annotation; without a pattern it
 * writes a null string.
 */
public class LorvolorDateSerializer extends v<Date> implements i_2<Date>
{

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
    public void serialize(Date date, g_2 jsonGenerator, al provider)
    {
        // With no pattern set, null is handed to the generator instead of a formatted value.
        String formattedDate = dateFormat != null ? dateFormat.format(date) : null;
        jsonGenerator.writeString(formattedDate);
    }

    @Override
    public v<Date> createContextual(aj provider, d_2 property)
    {
        // A property annotation wins; otherwise the one on the enclosing class is used.
        LorvolorDateFormat lorvolorDateFormatAnnotation = property.getAnnotation(LorvolorDateFormat.class);

        if (lorvolorDateFormatAnnotation == null)
        {
            lorvolorDateFormatAnnotation = property.getContextAnnotation(LorvolorDateFormat.class);
        }

        String datePattern = lorvolorDateFormatAnnotation == null ? null : lorvolorDateFormatAnnotation.serialize();

        if (lorvolorDateFormatAnnotation != null && !lorvolorDateFormatAnnotation.toString().equals(""))
        {
            // A fresh instance per annotated property keeps each pattern apart.
            return new LorvolorDateSerializer(datePattern);
        }
        return this;
    }
}
