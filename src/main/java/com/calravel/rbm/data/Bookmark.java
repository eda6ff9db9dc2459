/*
 * An empty serializable type with no fields.
 */
package com.calravel.rbm.data;

import java.io.Serializable;

public class Bookmark implements Serializable {
}
