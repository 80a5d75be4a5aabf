package com.lorvolor.blelibrary.ble;

import java.util.UUID;

/**
 * <code>PDBTCharacteristicItem</code> - It represents a characteristics known by consumers
 */
public class PDBTCharacteristicItem {

    /**
     * Identifier of the characteristic.
     */
    private String _identifier;

    /**
     * UUID of the characteristic.
     */
    private UUID _uuid;

    /**
     * Indicates whether this characteristic should be disabled.
     */
    private Boolean _disabled = false;

    /**
     * Initialize the characteristic item by identifier and uuid of characteristic.
     * @param identifier: identifier of the characteristic
     * @param uuid: UUID of the characteristic
     */
    public PDBTCharacteristicItem(String identifier, UUID uuid) {
        // The identifier and UUID are fixed at construction; only the disabled flag can change
        // later.
        _identifier = identifier;
        _uuid = uuid;
    }

    /**
     * Identifier of the characteristic.
     * @return Identifier
     */
    public String getIdentifier() {
        return _identifier;
    }

    /**
     * UUID of the characteristic.
     * @return UUID
     */
    public UUID getUUID() {
        return _uuid;
    }

    /**
     * Indicates whether or not the characteristic is disabled, false by default.
     * @return Boolean
     */
    public Boolean getDisabled() {
        // The getter returns a boxed Boolean, so a caller that unboxes it fails if setDisabled was
        // given null.
        return _disabled;
    }

    /**
     * Indicates whether this characteristic should be disabled or not.
     * @param disabled
     */
    public void setDisabled(Boolean disabled) {
        // Null is stored as given, with no check.
        _disabled = disabled;
    }
}
