/*
 * Holds a form type number, a list of field identifiers and a map from identifier to FormField,
 * filled by Gson through the serialized names. Any field may be null, so equals and hashCode treat
 * each one null-safely over the same three fields.
 */
package com.garroto.bim.core.forms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Immutable form schema, deserialized with Gson.
 */
public class FormSchema implements Serializable {
  /**
   * Form type.
   */
  @SerializedName("form_type")
  public final Integer formType;

  /**
   * Identifiers of the input fields.
   */
  @SerializedName("field_index")
  public final List<String> fieldIndex;

  /**
   * Input identifiers and corresponding definitions.
   */
  @SerializedName("field_table")
  public final Map<String, FormField> fieldTable;

  /**
   * Gson constructor.
   */
  protected FormSchema() {
    // Gson sets the final fields reflectively after this no-argument constructor runs; a key
    // absent from the JSON leaves its field null.
    formType = null;
    fieldIndex = null;
    fieldTable = null;
  }

  /**
   * Three parameter constructor.
   */
  public FormSchema(Integer formType, List<String> fieldIndex,
      Map<String, FormField> fieldTable) {
    this.formType = formType;
    this.fieldIndex = fieldIndex;
    this.fieldTable = fieldTable;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain FormSchema.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    FormSchema that = (FormSchema) o;

    if (fieldIndex != null ? !fieldIndex.equals(that.fieldIndex) : that.fieldIndex != null) {
      return false;
    }
    if (fieldTable != null ? !fieldTable.equals(that.fieldTable) : that.fieldTable != null) {
      return false;
    }
    if (formType != null ? !formType.equals(that.formType) : that.formType != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Example: formType 2 with both collections null gives 2, then 31*2+0 = 62, then 31*62+0 =
    // 1922; all fields null hashes to 0.
    int result = formType != null ? formType.hashCode() : 0;
    result = 31 * result + (fieldIndex != null ? fieldIndex.hashCode() : 0);
    result = 31 * result + (fieldTable != null ? fieldTable.hashCode() : 0);
    return result;
  }
}
