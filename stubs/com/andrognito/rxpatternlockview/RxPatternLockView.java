// Stand-in for the RxPatternLockView library, which no registry here serves: a PatternLockView's
// listener calls as an Observable.
package com.andrognito.rxpatternlockview;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.rxpatternlockview.events.PatternLockCompoundEvent;
import com.andrognito.rxpatternlockview.events.PatternLockCompoundEvent.EventType;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

public final class RxPatternLockView {

    private RxPatternLockView() {
    }

    /** Emits every started / progress / complete / cleared call until disposed. */
    public static Observable<PatternLockCompoundEvent> patternChanges(final PatternLockView view) {
        return Observable.create(emitter -> {
            PatternLockView.Listener listener = new PatternLockView.Listener() {
                @Override
                public void onStarted() {
                    emitter.onNext(new PatternLockCompoundEvent(EventType.PATTERN_STARTED, Collections.emptyList()));
                }

                @Override
                public void onProgress(List<PatternLockView.Dot> pattern) {
                    emitter.onNext(new PatternLockCompoundEvent(EventType.PATTERN_PROGRESS, pattern));
                }

                @Override
                public void onComplete(List<PatternLockView.Dot> pattern) {
                    emitter.onNext(new PatternLockCompoundEvent(EventType.PATTERN_COMPLETE, pattern));
                }

                @Override
                public void onCleared() {
                    emitter.onNext(new PatternLockCompoundEvent(EventType.PATTERN_CLEARED, Collections.emptyList()));
                }
            };
            view.addListener(listener);
            emitter.setCancellable(() -> view.removeListener(listener));
        });
    }
}
