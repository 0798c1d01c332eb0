package com.example.mylinkspaste

class BuscarStreamsActualizado(
    private val codigo: String,
    private val activity: MainActivity,
    private val resultado: List<MainActivity.ElementoStream>
) : Runnable {
    /**
     * Logs, then redraws the results for codigo with esActualizacion set.
     */
    override fun run() {
        L.d("Cache", "Fresh data obtained for $codigo, updating display")
        activity.mostrarResultados(resultado, codigo, false, esActualizacion = true)
    }
}
