package app.resources

import android.content.res.Resources

object ResourceNameFormatter {
	/**
	 * Formats the given resource ID as "@package:type/entry", for example "@android:id/text1".
	 * Resources with package ID 0x7f are written without the package, for example "@layout/item".
	 * Without [Resources] the result is "#" followed by the ID in hex.
	 *
	 * @param id a resource id along with a package ID, such as <var>0x7f03001e</var>.
	 * @return a string representing the given resource ID.
	 * @throws Resources.NotFoundException if there is no resource for the given ID.
	 */
	@JvmStatic
	@Throws(Resources.NotFoundException::class)
	fun formatResourceName(res: Resources?, id: Int): String {
		val packageName: String
		val separator: String
		// No lookup is done without Resources. Example: 0x7f03001e gives "#7f03001e".
		return if (res == null) "#" + Integer.toHexString(id) else {
			// The top byte is the package ID. Example: 0x7f03001e gives 0x7f (127), so the package
			// name and colon are left out.
			if (id ushr 24 and 0xff != 127) {
				packageName = res.getResourcePackageName(id)
				separator = ":"
			} else {
				packageName = ""
				separator = ""
			}
			val typeName = res.getResourceTypeName(id)
			val entryName = res.getResourceEntryName(id)
			// The capacity is the exact result length, with the 1s for "@" and "/".
			val sb = StringBuilder(packageName.length + 1 + separator.length + typeName.length + 1 + entryName.length)
				.append("@").append(packageName).append(separator).append(typeName)
				.append("/").append(entryName)
			sb.toString()
		}
	}
}
