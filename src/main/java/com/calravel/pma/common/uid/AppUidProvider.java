/*
 * A Hilt singleton with an empty injectable constructor and no members.
 */
package com.calravel.pma.common.uid;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The installation's id; nothing but App holds it yet.
 */
@Singleton
public class AppUidProvider {

    @Inject
    public AppUidProvider() {
    }
}
