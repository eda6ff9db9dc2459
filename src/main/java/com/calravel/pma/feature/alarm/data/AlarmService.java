/*
 * A Hilt singleton with an empty injectable constructor and no members.
 */
package com.calravel.pma.feature.alarm.data;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The alarm and sleep-timer service; nothing but App holds it yet.
 */
@Singleton
public class AlarmService {

    @Inject
    public AlarmService() {
    }
}
