package app.ui.attrs;

/**
 * Kept in ascending order, as Android requires for attribute arrays passed to
 * obtainStyledAttributes.
 */
public final class StyleableIds {
   // Attribute resource ids of one styleable declaration.
   public static final int[] ids = new int[]{16843071, 16843072, 2130968729, 2130968730, 2130968731, 2130968733, 2130968734, 2130968735, 2130968917, 2130968918, 2130968920, 2130968921, 2130968923};
}
