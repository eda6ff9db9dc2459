/*
 * An empty model type. ModelImpl holds one instance of it and hands that instance out.
 */
package com.calravel.model;

public class ChildSecurity {
}
