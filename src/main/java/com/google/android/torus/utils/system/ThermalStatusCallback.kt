/*
 * Declares one callback that receives the new integer thermal status on each change.
 */
package com.google.android.torus.utils.system

interface ThermalStatusCallback {
  fun onThermalStatusChanged(status: Int)
}
