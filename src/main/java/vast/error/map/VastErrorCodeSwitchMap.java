/*
 * Builds two int arrays, each indexed by a VASTErrorCode ordinal, that turn an error code into a
 * case number from 1 to 38. Both are filled once in the static initializer when the class is first
 * initialized, so any read of either field sees the complete mapping. A caller reads
 * table[code.ordinal()] and branches on the number it gets back; any constant not listed keeps
 * Java's default value 0. The two arrays hold identical values, so changing one code's number
 * means changing it in both places to keep them matching.
 */
package vast.error.map;

import com.obleno.common.macro.VASTErrorCode;

/**
 * Lookup tables that map each VASTErrorCode ordinal to a switch case index.
 */
public final class VastErrorCodeSwitchMap
{
  /**
   * Sized from the enum's constant count at run time, so every ordinal is a valid index and a
   * lookup with any real constant cannot go out of bounds; slots not assigned below stay 0. Only
   * the array reference is final: the elements can still be rewritten by any code that can see
   * this public field.
   */
  public static final int[] $SwitchMap$com$obleno$common$macro$VASTErrorCode = new int[VASTErrorCode.values().length];
  /**
   * Blank final field, so Java requires the static initializer to assign it exactly once before
   * the block ends; the assignment comes after the first table is filled.
   */
  public static final int[] $SwitchMap$com$obleno$common$macro$VASTErrorCode$;

  /**
   * Runs once, during class initialization, before any other class can read either field; the
   * JVM's class-initialization locking means every thread that touches the class afterward sees
   * both arrays fully filled.
   */
  static
  {
    // The index is ordinal() evaluated at run time, so reordering the enum's constants still gives
    // each name the same case number here. For example, if XML_PARSING_ERROR is declared first,
    // its ordinal is 0, slot 0 gets 1, and a lookup with that code yields 1.
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.XML_PARSING_ERROR.ordinal()] = 1;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.SCHEME_VALIDATION_ERROR.ordinal()] = 2;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.RESPONSE_NOT_SUPPORTED.ordinal()] = 3;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.TRAFFICKING.ordinal()] = 4;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.DIFFERENT_LINEARITY.ordinal()] = 5;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.DIFFERENT_DURATION.ordinal()] = 6;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.DIFFERENT_SIZE.ordinal()] = 7;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.AD_CATEGORY_NOT_PROVIDED.ordinal()] = 8;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.INLINE_CATEGORY_VIOLATION.ordinal()] = 9;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.AD_BREAK_SHORTENED.ordinal()] = 10;
    // Case numbers rise by one per line in the order listed here, not in the enum's declaration
    // order; GENERAL_WRAPPER gets 11 whatever its ordinal is.
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.GENERAL_WRAPPER.ordinal()] = 11;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.TIMEOUT_IN_WRAPPER.ordinal()] = 12;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.LIMIT_IN_WRAPPER.ordinal()] = 13;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER.ordinal()] = 14;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.INLINE_WITH_NO_AD.ordinal()] = 15;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.GENERAL_LINEAR_ERROR.ordinal()] = 16;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.FILE_NOT_FOUND.ordinal()] = 17;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.TIMEOUT_OF_MEDIA_FILE.ordinal()] = 18;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.MEDIA_FILE_NOT_SUPPORTED.ordinal()] = 19;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.MEDIA_FILE_DISPLAY.ordinal()] = 20;
    // Each value from 1 to 38 appears exactly once in this table, so no two listed codes share a
    // case number.
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.NO_MEZZANINE.ordinal()] = 21;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.MEZZANINE_NOT_DOWNLOADED.ordinal()] = 22;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.CONDITIONAL_AD_REJECTED.ordinal()] = 23;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.INTERACTIVE_UNIT_NOT_EXECUTED.ordinal()] = 24;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.VERIFICATION_NOT_EXECUTED.ordinal()] = 25;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.MEZZANINE_NOT_MATCHING.ordinal()] = 26;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.GENERAL_NON_LINEAR_ERROR.ordinal()] = 27;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.NON_LINEAR_CREATIVE_DIMENSIONS_TOO_LARGE.ordinal()] = 28;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.UNABLE_TO_FETCH_NON_LINEAR_RESOURCE.ordinal()] = 29;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.UNABLE_TO_FIND_SUPPORTED_NON_LINEAR_RESOURCE.ordinal()] = 30;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.GENERAL_COMPANION_ADS_ERROR.ordinal()] = 31;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.COMPANION_BAD_DIMENSIONS.ordinal()] = 32;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.COMPANION_DISPLAY.ordinal()] = 33;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.UNABLE_TO_FETCH_COMPANION.ordinal()] = 34;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.COMPANION_NOT_FOUND.ordinal()] = 35;
    // UNDEFINED is mapped like any other constant, to 36, so it does not read as the unassigned
    // value 0.
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.UNDEFINED.ordinal()] = 36;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.GENERAL_VPAID.ordinal()] = 37;
    // Last of the 38 assignments to this table; a constant present in the enum but not named here
    // reads as 0.
    $SwitchMap$com$obleno$common$macro$VASTErrorCode[VASTErrorCode.GENERAL_INTERACTIVE_CREATIVE_FILE.ordinal()] = 38;

    // Second table with the same mapping, used by another switch over the same enum
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$ = new int[VASTErrorCode.values().length];
    // Same constant-to-number pairs as the first table, so for any code both arrays return the
    // same value; TRAFFICKING, for example, gives 4 in either one.
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.XML_PARSING_ERROR.ordinal()] = 1;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.SCHEME_VALIDATION_ERROR.ordinal()] = 2;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.RESPONSE_NOT_SUPPORTED.ordinal()] = 3;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.TRAFFICKING.ordinal()] = 4;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.DIFFERENT_LINEARITY.ordinal()] = 5;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.DIFFERENT_DURATION.ordinal()] = 6;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.DIFFERENT_SIZE.ordinal()] = 7;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.AD_CATEGORY_NOT_PROVIDED.ordinal()] = 8;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.INLINE_CATEGORY_VIOLATION.ordinal()] = 9;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.AD_BREAK_SHORTENED.ordinal()] = 10;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.GENERAL_WRAPPER.ordinal()] = 11;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.TIMEOUT_IN_WRAPPER.ordinal()] = 12;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.LIMIT_IN_WRAPPER.ordinal()] = 13;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER.ordinal()] = 14;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.INLINE_WITH_NO_AD.ordinal()] = 15;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.GENERAL_LINEAR_ERROR.ordinal()] = 16;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.FILE_NOT_FOUND.ordinal()] = 17;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.TIMEOUT_OF_MEDIA_FILE.ordinal()] = 18;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.MEDIA_FILE_NOT_SUPPORTED.ordinal()] = 19;
    // MEDIA_FILE_DISPLAY maps to 20 here just as it does in the first table; keeping the pairs
    // identical is what lets either array be used for the same code.
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.MEDIA_FILE_DISPLAY.ordinal()] = 20;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.NO_MEZZANINE.ordinal()] = 21;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.MEZZANINE_NOT_DOWNLOADED.ordinal()] = 22;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.CONDITIONAL_AD_REJECTED.ordinal()] = 23;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.INTERACTIVE_UNIT_NOT_EXECUTED.ordinal()] = 24;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.VERIFICATION_NOT_EXECUTED.ordinal()] = 25;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.MEZZANINE_NOT_MATCHING.ordinal()] = 26;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.GENERAL_NON_LINEAR_ERROR.ordinal()] = 27;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.NON_LINEAR_CREATIVE_DIMENSIONS_TOO_LARGE.ordinal()] = 28;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.UNABLE_TO_FETCH_NON_LINEAR_RESOURCE.ordinal()] = 29;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.UNABLE_TO_FIND_SUPPORTED_NON_LINEAR_RESOURCE.ordinal()] = 30;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.GENERAL_COMPANION_ADS_ERROR.ordinal()] = 31;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.COMPANION_BAD_DIMENSIONS.ordinal()] = 32;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.COMPANION_DISPLAY.ordinal()] = 33;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.UNABLE_TO_FETCH_COMPANION.ordinal()] = 34;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.COMPANION_NOT_FOUND.ordinal()] = 35;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.UNDEFINED.ordinal()] = 36;
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.GENERAL_VPAID.ordinal()] = 37;
    // This final entry completes the second table; once the block ends, the only zeros left in
    // either array are the slots of enum constants that no line names.
    $SwitchMap$com$obleno$common$macro$VASTErrorCode$[VASTErrorCode.GENERAL_INTERACTIVE_CREATIVE_FILE.ordinal()] = 38;
  }
}
