/*
 * Runnable for a failed manual update: it restores the button's label and enabled state. It then
 * shows cached data for the code if any exists, or the exception message otherwise, and logs the
 * failure in both cases.
 */
package com.example.mylinkspaste

import android.util.Log
import android.widget.Button
import android.widget.Toast

class PerformManualUpdateError(
    private val button: Button,
    private val originalText: String,
    private val activity: MainActivity,
    private val codigo: String,
    private val e: Exception
) : Runnable {
    override fun run() {
        button.text = originalText
        button.isEnabled = true
        // The cache is looked up when this runs rather than passed in, unlike
        // BuscarDatosFrescosError.
        val cachedEntry = activity.getCachedData(codigo)
        if (cachedEntry != null) {
            activity.mostrarResultados(cachedEntry.data, codigo, true, true)
            activity.showToastSafe("Error de conexión\nUsando datos guardados", Toast.LENGTH_LONG)
        } else {
            activity.showToastSafe("Error: ${e.message}", Toast.LENGTH_LONG)
        }
        Log.e("ManualUpdate", "Manual update failed for $codigo: ${e.message}")
    }
}
