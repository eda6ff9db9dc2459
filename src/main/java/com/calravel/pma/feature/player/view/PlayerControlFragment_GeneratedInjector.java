package com.calravel.pma.feature.player.view;

/**
 * Injection entry point for PlayerControlFragment; the fragment instance is passed in to be injected.
 */
public interface PlayerControlFragment_GeneratedInjector {
  void injectPlayerControlFragment(PlayerControlFragment playerControlFragment);
}
