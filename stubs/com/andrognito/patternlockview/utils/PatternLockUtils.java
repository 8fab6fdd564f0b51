// Stand-in for the PatternLockView library's PatternLockUtils, which no registry here serves.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockUtils {

    private PatternLockUtils() {
    }

    /** Writes each dot's id (row * 3 + column) as one digit, in drawing order. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        // The view is ignored here; the library takes the dot count from it.
        for (PatternLockView.Dot dot : pattern) sb.append(dot.getId());
        return sb.toString();
    }
}
