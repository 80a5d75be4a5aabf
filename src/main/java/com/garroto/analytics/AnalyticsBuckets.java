/*
 * Maps raw counts and durations to fixed label strings, so analytics attributes take a small set
 * of values. Counts clamp at a top label, and millisecond durations round to the nearest second
 * before being placed in ranges.
 */
package com.garroto.analytics;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class AnalyticsBuckets {
    final static String[] errorLabels = new String[] {
            "000",
            "001",
            "002",
            "003",
            "004",
            "005+"
    };

    public static String yesNo(boolean bool) {
        return bool ? "Yes" : "No";
    }

    public static String errorBucket(int errors) {
        // Counts of 5 or more share the top label, so 7 yields "005+"; a negative count gives a
        // negative index and throws ArrayIndexOutOfBoundsException.
        return errorLabels[Math.min(errors, 5)];
    }

    final static String[] countLabels = new String[] {
            "000",
            "001",
            "002",
            "003",
            "004",
            "005",
            "006",
            "007",
            "008",
            "009",
            "010",
            "011+"
    };

    public static String countBucket(int counts) {
        return countLabels[Math.min(counts, 11)];
    }

    public static String sessionDurationBucket(DateTime sessionStart) {
        DateTime sessionEnd = DateTime.now();
        Seconds sessionDuration = Seconds.secondsBetween(sessionStart, sessionEnd);
        // secondsBetween counts whole seconds, so 10.9 s elapsed gives 10 and "001-010".
        return shortDurationBucket(sessionDuration.getSeconds());
    }

    public static String durationBucket(long duration) {
        // Adding 500 before dividing rounds to the nearest second: 1499 ms gives 1, 1500 ms gives
        // 2.
        long durationSeconds = (500L + duration) / 1000L;
        return shortDurationBucket(durationSeconds);
    }

    private static String shortDurationBucket(long durationSeconds) {
        // Zero and negative seconds also land in "001-010"; 121 s and above return "120+".
        return durationSeconds <= 10 ? "001-010" :
                durationSeconds <= 20 ? "011-020" :
                        durationSeconds <= 30 ? "021-030" :
                                durationSeconds <= 45 ? "031-045" :
                                        durationSeconds <= 60 ? "046-060" :
                                                durationSeconds <= 120 ? "061-120" : "120+";
    }

    public static String networkDurationBucket(long duration) {
        long durationSeconds = (500L + duration) / 1000L;
        // Uses finer ranges than shortDurationBucket: 1500 ms rounds to 2 s and yields "002-003",
        // while anything under 1500 ms yields "<= 001".
        return durationSeconds <= 1 ? "<= 001" :
                durationSeconds <= 3 ? "002-003" :
                        durationSeconds <= 5 ? "004-005" :
                                durationSeconds <= 10 ? "006-010" :
                                        durationSeconds <= 20 ? "011-020" :
                                                durationSeconds <= 60 ? "021-060" :
                                                        durationSeconds <= 120 ? "061-120" : "121+";
    }
}
