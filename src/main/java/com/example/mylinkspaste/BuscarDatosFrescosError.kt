/*
 * Runnable for a failed fresh-data fetch: it hides the progress bar, then shows the cached entry
 * it was given or, if there is none, an error with options.
 */
package com.example.mylinkspaste

import android.view.View

class BuscarDatosFrescosError(
    private val activity: MainActivity,
    private val cachedEntry: MainActivity.CacheEntry?,
    private val codigo: String,
    private val e: Exception
) : Runnable {
    override fun run() {
        activity.progressBar.visibility = View.GONE
        // The cache entry is captured when this runnable is built, not looked up again here.
        if (cachedEntry != null) {
            activity.mostrarResultados(cachedEntry.data, codigo, true, true)
        } else {
            activity.mostrarErrorConOpciones(codigo, e)
        }
    }
}
