// Stand-in for the RxPatternLockView library's event, which no registry here serves.
package com.andrognito.rxpatternlockview.events;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockCompoundEvent {

    public enum EventType { PATTERN_STARTED, PATTERN_PROGRESS, PATTERN_COMPLETE, PATTERN_CLEARED }

    private final EventType eventType;
    private final List<PatternLockView.Dot> pattern;

    public PatternLockCompoundEvent(EventType eventType, List<PatternLockView.Dot> pattern) {
        this.eventType = eventType;
        this.pattern = pattern;
    }

    public EventType getEventType() {
        return eventType;
    }

    public List<PatternLockView.Dot> getPattern() {
        return pattern;
    }
}
