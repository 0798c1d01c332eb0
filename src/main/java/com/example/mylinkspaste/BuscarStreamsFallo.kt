/*
 * Runnable for a failed refresh: it removes the tagged "updating" indicator from the results
 * container and shows a toast saying saved data stays in use.
 */
package com.example.mylinkspaste

import android.widget.Toast

class BuscarStreamsFallo(
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        // Remove the "updating" indicator view, identified by its tag
        for (i in 0 until activity.contenedorResultados.childCount) {
            if (activity.contenedorResultados.getChildAt(i).tag == "indicador_actualizacion") {
                activity.contenedorResultados.removeViewAt(i)
                // Stop at the first match, since removing a child shifts the later indices while
                // the loop range was fixed at the start.
                break
            }
        }
        activity.showToastSafe("No se pudo actualizar (usando datos guardados)", Toast.LENGTH_SHORT)
    }
}
