/*
 * An empty interface that asks nothing of whatever implements it.
 */
package com.calravel.pma.feature.player.view;

public interface ExperimentalFragment_GeneratedInjector {
}
