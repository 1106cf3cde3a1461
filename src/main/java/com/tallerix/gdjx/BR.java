/*
 * Integer ids of the binding variables; viewModel is 2, data 1.
 */
package com.tallerix.gdjx;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int viewModel = 2;
}
