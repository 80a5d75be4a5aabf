package com.garroto.bim.core.forms;

import java.util.List;

/**
 * The bank list: the top banks (alternates), all banks (challenges) and the banks verified by
 * deposits (fallbacks).
 */
public final class ChallengeGroups {

    public final List<Challenge> alternates;
    public final List<Challenge> challenges;
    public final List<Challenge> fallbacks;

    /**
     * The three lists are stored as passed, not copied; the bank list getters hand these same
     * lists to callers.
     */
    public ChallengeGroups(List<Challenge> alternates, List<Challenge> challenges, List<Challenge> fallbacks) {
        this.alternates = alternates;
        this.challenges = challenges;
        this.fallbacks = fallbacks;
    }
}
