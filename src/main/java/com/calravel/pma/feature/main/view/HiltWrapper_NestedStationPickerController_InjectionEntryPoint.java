package com.calravel.pma.feature.main.view;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Installs NestedStationPickerController.InjectionEntryPoint in the singleton component.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_NestedStationPickerController_InjectionEntryPoint extends NestedStationPickerController.InjectionEntryPoint {
}
