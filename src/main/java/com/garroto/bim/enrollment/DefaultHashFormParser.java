/*
 * Parses a form description map into a BankList. Field names come from "field_index". Each name's
 * description in "field_table" goes through the injected FormFieldParser, receives its position as
 * its index and is stored under its name. The bank id, display name and logo file name are read as
 * plain strings.
 */
package com.garroto.bim.enrollment;

import com.garroto.bim.core.forms.BankList;
import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.reader.MapReader;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultHashFormParser
    implements HashFormParser
{
    final FormFieldParser fieldParser;

    @Inject public DefaultHashFormParser(FormFieldParser fieldParser)
    {
        this.fieldParser = fieldParser;
    }

    public final BankList parseHashForm(Map<String, ?> input)
    {
        final MapReader reader = new MapReader(input);

        final Integer formType = reader.getInteger("form_type");
        final List<String> fieldIndex = reader.getList("field_index");
        final MapReader fieldTableReader = new MapReader(reader.getMap("field_table"));
        // A HashMap keeps no order, so field order survives only in fieldIndex and in each
        // FormField.index.
        final Map<String, FormField> fieldTable = new HashMap();

        for (int i = 0; i < fieldIndex.size(); i++)
        {
            String field = fieldIndex.get(i);
            FormField formField = fieldParser.parseFormField(fieldTableReader.getMap(field));
            // checkEnrollment sorts answers by this index. If a name repeats in field_index, the
            // entry from its later position replaces the earlier one.
            formField.index = i;
            fieldTable.put(field, formField);
        }

        final String bankId = reader.getString("bank_id");
        final String bankDisplayName = reader.getString("bank_display_name");
        final String bankLogoFilename = reader.getString("bank_logo_filename");

        return new BankList(formType, fieldIndex, fieldTable, bankId, bankDisplayName, bankLogoFilename);
    }
}
