/*
 * An empty serializable type, held by StationConfiguration's triton field.
 */
package com.calravel.pma.feature.triton.entity;

import java.io.Serializable;

public class Triton implements Serializable {
}
