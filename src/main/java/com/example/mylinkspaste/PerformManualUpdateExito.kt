/*
 * Runnable for a successful manual update: it restores the button, shows the fetched list as an
 * update, and reports completion with the current cache size.
 */
package com.example.mylinkspaste

import android.util.Log
import android.widget.Button
import android.widget.Toast

class PerformManualUpdateExito(
    private val button: Button,
    private val originalText: String,
    private val activity: MainActivity,
    private val resultado: List<MainActivity.ElementoStream>,
    private val codigo: String
) : Runnable {
    override fun run() {
        button.text = originalText
        button.isEnabled = true
        activity.mostrarResultados(resultado, codigo, false, esActualizacion = true)
        // The count is cacheContainer.size, the number of cache entries, not the number of items
        // in resultado.
        activity.showToastSafe("Actualización completada\n${activity.cacheContainer.size} elementos en caché", Toast.LENGTH_LONG)
        Log.d("ManualUpdate", "Manual update completed for $codigo")
    }
}
