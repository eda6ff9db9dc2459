/*
 * Declares no injection method for AccountSettingsFragment.
 */
package com.calravel.pma.feature.main.view;

public interface AccountSettingsFragment_GeneratedInjector {
}
