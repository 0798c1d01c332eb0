/*
 * Runnable for a successful fresh fetch: it hides the progress bar, then hands the fetched list
 * and code to mostrarResultados with the flag false.
 */
package com.example.mylinkspaste

import android.view.View

class BuscarDatosFrescosExito(
    private val activity: MainActivity,
    private val resultado: List<MainActivity.ElementoStream>,
    private val codigo: String
) : Runnable {
    override fun run() {
        activity.progressBar.visibility = View.GONE
        activity.mostrarResultados(resultado, codigo, false)
    }
}
