/*
 * Parses a form description map into a BankInfo the same way the hash form parser builds a
 * BankList. The difference is that fields are stored in a LinkedHashMap, so iterating fieldTable
 * follows the order of field_index. Each field description from "field_table" goes through the
 * injected FormFieldParser and receives its position as its index.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.BankInfo;
import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.reader.MapReader;
import com.google.inject.Inject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultOrderedFormParser
    implements OrderedFormParser
{
    final FormFieldParser fieldParser;
    
    @Inject public DefaultOrderedFormParser(FormFieldParser fieldParser)
    {
        this.fieldParser = fieldParser;
    }
    
    public final BankInfo parseOrderedForm(Map<String, ?> input)
    {
        final MapReader reader = new MapReader(input);

        final Integer formType = reader.getInteger("form_type");
        final List<String> fieldIndex = reader.getList("field_index");
        final MapReader fieldTableReader = new MapReader(reader.getMap("field_table"));
        // Insertion order equals field_index order. A repeated name keeps its first place in the
        // map but holds the later FormField, whose index is the later position.
        final Map<String, FormField> fieldTable = new LinkedHashMap();
        
        for (int i = 0; i < fieldIndex.size(); i++)
        {
            String field = fieldIndex.get(i);
            FormField formField = fieldParser.parseFormField(fieldTableReader.getMap(field));
            formField.index = i;
            fieldTable.put(field, formField);
        }
        
        final String bankId = reader.getString("bank_id");
        final String bankDisplayName = reader.getString("bank_display_name");
        final String bankLogoFilename = reader.getString("bank_logo_filename");
        
        return new BankInfo(formType, fieldIndex, fieldTable, bankId, bankDisplayName, bankLogoFilename);
    }
}
