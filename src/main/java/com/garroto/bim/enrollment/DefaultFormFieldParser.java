/*
 * Reads one field description map into a FormField through MapReader: the identifier, maximum
 * length, display name, mask, field type, choices and image tag.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.reader.MapReader;

import java.util.List;
import java.util.Map;

public class DefaultFormFieldParser
    implements FormFieldParser
{
    public final FormField parseFormField(Map input)
    {
        MapReader reader = new MapReader(input);
        // The "valueIdentifier" key fills the first FormField argument, held here as dataType.
        String dataType = reader.getString("valueIdentifier");
        Integer maxLength = reader.getInteger("maxLength");
        String displayName = reader.getString("displayName");
        String valueMask = reader.getString("valueMask");
        String fieldType = reader.getString("fieldType");
        List<String> choices = reader.getList("choices");
        String imageTag = reader.getString("imageTag");

        return new FormField(dataType, maxLength, displayName, valueMask, fieldType, choices, imageTag);
    }
}
