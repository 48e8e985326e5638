package com.rennedor.util;

public interface Filter {
  /** Returns true if the item matches filter criteria, false otherwise. */
  public boolean accept(Object item);
}
