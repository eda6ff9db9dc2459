/*
 * An empty interface that declares no injection method.
 */
package com.calravel.pra.player.service;

public interface MediaService_GeneratedInjector {
}
