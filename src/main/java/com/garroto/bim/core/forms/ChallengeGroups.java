package com.garroto.bim.core.forms;

import java.util.List;

/**
 * The bank list: the top banks (challenges), all banks (alternates) and the banks verified by
 * deposits (fallbacks).
 */
public final class ChallengeGroups {

    public final List<Challenge> challenges;
    public final List<Challenge> alternates;
    public final List<Challenge> fallbacks;

    public ChallengeGroups(List<Challenge> challenges, List<Challenge> alternates, List<Challenge> fallbacks) {
        this.challenges = challenges;
        this.alternates = alternates;
        this.fallbacks = fallbacks;
    }
}
