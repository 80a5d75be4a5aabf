package com.lorvolor.blelibrary.ble;

import java.util.ArrayList;
import java.util.UUID;

/**
 * <code>PDBTServiceItem</code> - It represents services known by consumer. Service item characterized
 * by an identifier, represented service by the framework or for advertisement and a collection of characteristics
 *
 */
public class PDBTServiceItem {

    /**
     * Identifier of the service.
     */
    private String _identifier;

    /**
     * UUID of the service.
     */
    private UUID _uuid;

    /**
     * A collection of characteristic items within the given Service.
     * Each CharacteristicItem represents characteristic known by consumer.
     */
    private ArrayList<PDBTCharacteristicItem> _characteristicItems;

    /**
     * Indicates whether this service item is disabled.
     */
    private Boolean _disabled = false;

    /**
     * Initialize the service item by identifier, uuid and characteristic items of the service.
     * @param identifier: Service identifier
     * @param uuid: UUID of the Service
     * @param characteristicItems: represents characteristic known by consumer
     */
    public PDBTServiceItem(String identifier, UUID uuid, ArrayList<PDBTCharacteristicItem> characteristicItems) {
        // The list is kept by reference, so later changes made by the caller show up in lookups
        // here.
        _identifier = identifier;
        _uuid = uuid;
        _characteristicItems = characteristicItems;
    }

    /**
     * Returns the UUID of the service.
     * @return UUID: Service uuid
     */
    public UUID getUUID() {
        return _uuid;
    }

    /**
     * Identifier of the service item.
     * @return identifier
     */
    public String getIdentifier() {
        return _identifier;
    }

    /**
     * A collection of characteristic items within the given Service.
     * @return ArrayList<PDBTCharacteristicItem>
     */
    public ArrayList<PDBTCharacteristicItem> getCharacteristicItems() {
        // Returns the live list, not a copy; changes to it alter this service item.
        return _characteristicItems;
    }

    /**
     * Indicates whether or not the service is being disabled, false by default.
     * @return Boolean : True or false
     */
    public Boolean getDisabled() {
        return _disabled;
    }

    /**
     * Sets whether the service item is disabled.
     * @param disabled: flag to disable the service item
     */
    public void setDisabled(Boolean disabled) {
        // Null is stored as given; a caller that unboxes getDisabled then fails.
        _disabled = disabled;
    }

    /**
     * Returns the first item whose UUID equals the one given, or null when the list is null, empty
     * or has no match.
     */
    PDBTCharacteristicItem getCharacteristicByUUID(UUID uuid) {
        if (_characteristicItems == null || _characteristicItems.size() == 0) {
            return null;
        }
        for (PDBTCharacteristicItem characteristicItem : _characteristicItems) {
            // Equality is on UUID value, not identity; an item with a null UUID makes this line
            // throw.
            if (characteristicItem.getUUID().equals(uuid)) {
                return characteristicItem;
            }
        }

        return null;
    }

}
