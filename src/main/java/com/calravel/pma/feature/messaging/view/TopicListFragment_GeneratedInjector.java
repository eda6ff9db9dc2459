/*
 * An empty interface that asks nothing of whatever implements it.
 */
package com.calravel.pma.feature.messaging.view;

public interface TopicListFragment_GeneratedInjector {
}
