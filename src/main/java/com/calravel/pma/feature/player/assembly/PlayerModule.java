/*
 * Binds the Player interface to SbtPlayer in the singleton component, so every injection of Player
 * receives an SbtPlayer.
 */
package com.calravel.pma.feature.player.assembly;

import com.calravel.player.SbtPlayer;
import com.calravel.pra.player.Player;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@Module
@InstallIn(SingletonComponent.class)
public abstract class PlayerModule {

    @Binds
    abstract Player bindPlayer(SbtPlayer player);
}
