/*
 * Empty public class with no fields, methods or behavior.
 */
package com.renriRo.ranchManager.ui.widgets.event;

public class Class1 {}
