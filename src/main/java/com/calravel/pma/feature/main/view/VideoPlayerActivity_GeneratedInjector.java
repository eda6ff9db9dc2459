/*
 * An empty interface that declares no injection method for VideoPlayerActivity.
 */
package com.calravel.pma.feature.main.view;

public interface VideoPlayerActivity_GeneratedInjector {
}
