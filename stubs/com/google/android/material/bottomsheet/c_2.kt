// Stand-in for the shrunk com.google.android.material.bottomsheet.BottomSheetDialogFragment (c_2).
package com.google.android.material.bottomsheet

typealias c_2 = BottomSheetDialogFragment
