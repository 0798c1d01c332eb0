/*
 * Runnable that logs the arrival of fresh data for a code and redisplays the fetched list through
 * mostrarResultados with esActualizacion set to true.
 */
package com.example.mylinkspaste

import android.util.Log

class BuscarStreamsActualizado(
    private val codigo: String,
    private val activity: MainActivity,
    private val resultado: List<MainActivity.ElementoStream>
) : Runnable {
    override fun run() {
        Log.d("Cache", "Fresh data obtained for $codigo, updating display")
        activity.mostrarResultados(resultado, codigo, false, esActualizacion = true)
    }
}
