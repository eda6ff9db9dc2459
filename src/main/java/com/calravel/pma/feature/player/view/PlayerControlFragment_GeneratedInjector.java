/*
 * Hilt_PlayerControlFragment casts its component to this type to inject PlayerControlFragment.
 */
package com.calravel.pma.feature.player.view;

public interface PlayerControlFragment_GeneratedInjector {
  void injectPlayerControlFragment(PlayerControlFragment playerControlFragment);
}
