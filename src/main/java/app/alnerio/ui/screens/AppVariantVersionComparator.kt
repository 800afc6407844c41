/*
 * Sorts app variants by version code, highest first, by swapping the compared arguments.
 */
package app.alnerio.ui.screens

import app.alnerio.data.local.AppVariant

class AppVariantVersionComparator : Comparator<AppVariant> {
  override fun compare(a: AppVariant, b: AppVariant): Int {
    return compareValues(b.versionCode, a.versionCode)
  }
}
