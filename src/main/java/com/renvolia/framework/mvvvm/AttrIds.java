/*
 * Three arrays of attribute resource ids, the first with three entries and the others with one
 * each.
 */
package com.renvolia.framework.mvvvm;

/**
 * Attribute ids
 */
public final class AttrIds {

  public static final int[] attrsFirst = new int[]{2130969441, 2130969442, 2130969443};
  public static final int[] attrsSecond = new int[]{2130968715};
  public static final int[] attrsThird = new int[]{2130969705};
}
