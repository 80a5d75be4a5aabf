/*
 * Two kinds of outside activity: social networking and reaching a game level.
 */
package com.lorvolor.android.core.enums.loyalty;

public enum ExternalActivityType {

    SOCIAL_NETWORKING,

    GAME_LEVEL_REACHED
}
