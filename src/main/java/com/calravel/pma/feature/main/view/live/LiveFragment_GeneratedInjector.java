/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.calravel.pma.feature.main.view.live;

public interface LiveFragment_GeneratedInjector {
}
