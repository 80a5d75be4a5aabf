package com.garroto.bim.core.forms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Defines a generic form input: text input, multiple option selection or radio box.
 */
public final class FormField implements Serializable {

  /**
   * Identifier of this field.
   */
  @SerializedName("valueIdentifier")
  public final String identifier;

  /**
   * Length limitation if any.
   */
  @SerializedName("maxLength")
  public final Integer maxLength;

  /**
   * User friendly name of this field.
   */
  @SerializedName("displayName")
  public final String displayName;

  /**
   * UI input mask if required, ignored in Android implementation.
   */
  @SerializedName("valueMask")
  private final String valueMask;

  /**
   * Text string describing field type, should be accessed via {@link #getType()} method.
   */
  @SerializedName("fieldType")
  private final String fieldType;

  /**
   * Options to choose from.
   */
  @SerializedName("choices")
  public final List<String> choices;

  /**
   * Image tag if required.
   */
  @SerializedName("imageTag")
  public final String imageTag;

  /**
   * Index of the input field.
   */
  public int index = 0;

  /**
   * Gson constructor.
   */
  protected FormField() {
    // Gson fills the final fields reflectively after this runs, so the nulls here are only
    // placeholders the compiler requires.
    identifier = null;
    maxLength = null;
    displayName = null;
    valueMask = null;
    fieldType = null;
    choices = null;
    imageTag = null;
  }

  /**
   * Creates a field definition.
   *
   * @param identifier  Field identifier.
   * @param maxLength  Max input length if applicable, otherwise null.
   * @param displayName  Human-readable name.
   * @param valueMask  UI text input mask, ignored here.
   * @param fieldType  String description of field type, should not be accessed directly.
   * @param choices  Options to choose from.
   * @param imageTag  Image tag.
   */
  public FormField(String identifier, Integer maxLength, String displayName, String valueMask,
      String fieldType, List<String> choices, String imageTag) {
    this.identifier = identifier;
    this.maxLength = maxLength;
    this.displayName = displayName;
    this.valueMask = valueMask;
    this.fieldType = fieldType;
    this.choices = choices;
    this.imageTag = imageTag;
  }

  /**
   * Minimal set of field types this implementation understands.
   */
  public enum FieldType {
    TEXT,
    IF_PASSWORD,
    OPTION,
    RADIO
  }

  /**
   * Maps the field type string to a {@link FieldType}, defaulting to TEXT for unknown types.
   */
  public final FieldType getType() {
    // The comparison ignores case, so "radio" and "Radio" both map to RADIO; null or any unlisted
    // string, including "TEXT", falls through to TEXT.
    if ("IF_PASSWORD".equalsIgnoreCase(fieldType)) {
      return FieldType.IF_PASSWORD;
    } else if ("OPTION".equalsIgnoreCase(fieldType)) {
      return FieldType.OPTION;
    } else if ("RADIO".equalsIgnoreCase(fieldType)) {
      return FieldType.RADIO;
    } else {
      return FieldType.TEXT;
    }
  }

  /**
   * Compares the raw fieldType string, not getType(), so "radio" and "RADIO" are unequal even
   * though both report RADIO.
   */
  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final FormField fieldData = (FormField) o;

    // The mutable index is left out here and in hashCode, so two fields that differ only in index
    // are equal.
    if (choices != null ? !choices.equals(fieldData.choices) : fieldData.choices != null) {
      return false;
    }
    if (displayName != null ? !displayName.equals(fieldData.displayName)
        : fieldData.displayName != null) {
      return false;
    }
    if (fieldType != null ? !fieldType.equals(fieldData.fieldType) : fieldData.fieldType != null) {
      return false;
    }
    if (imageTag != null ? !imageTag.equals(fieldData.imageTag) : fieldData.imageTag != null) {
      return false;
    }
    if (maxLength != null ? !maxLength.equals(fieldData.maxLength) : fieldData.maxLength != null) {
      return false;
    }
    if (identifier != null ? !identifier.equals(fieldData.identifier)
        : fieldData.identifier != null) {
      return false;
    }
    if (valueMask != null ? !valueMask.equals(fieldData.valueMask) : fieldData.valueMask != null) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    // Hashes the same seven fields equals compares, with null counted as 0, keeping the two
    // methods consistent.
    int result = identifier != null ? identifier.hashCode() : 0;
    result = 31 * result + (maxLength != null ? maxLength.hashCode() : 0);
    result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
    result = 31 * result + (valueMask != null ? valueMask.hashCode() : 0);
    result = 31 * result + (fieldType != null ? fieldType.hashCode() : 0);
    result = 31 * result + (choices != null ? choices.hashCode() : 0);
    result = 31 * result + (imageTag != null ? imageTag.hashCode() : 0);
    return result;
  }
}
