/*
 * Lets the user type a code, downloads the text at a base URL plus that code on a background
 * thread, parses each non-blank line into a name and a URL, and lists them under the buttons.
 * Results are cached in memory per code with a fetch time. A search within ten minutes of that
 * time shows the cached list at once and refetches in the background. leerPaste writes the cache
 * on the UI thread before it runs the success Runnable, and it also runs error Runnables on the UI
 * thread.
 */
package com.example.mylinkspaste

import android.app.*
import android.os.Bundle
import android.view.View
import android.widget.*
import java.net.URL
import kotlin.concurrent.thread

class MainActivity : Activity() {
    class ElementoStream(val nombre: String, val url: String)
    /**
     * timestamp holds System.currentTimeMillis() at fetch time; buscarStreams compares its age
     * against 600_000 ms.
     */
    class CacheEntry(val data: List<ElementoStream>, val timestamp: Long)

    /**
     * Keyed by the trimmed code, and written only inside runOnUiThread in leerPaste.
     */
    val cacheContainer = HashMap<String, CacheEntry>()
    lateinit var progressBar: ProgressBar
    lateinit var contenedorResultados: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val campoCodigo = EditText(this)
        // Trimming makes " abc " and "abc" share one cache key and one URL.
        val buscar = Button(this).apply { text = "Buscar"; setOnClickListener { buscarStreams("${campoCodigo.text}".trim()) } }
        val actualizar = Button(this).apply { text = "Actualizar" }
        actualizar.setOnClickListener {
            val codigo = "${campoCodigo.text}".trim()
            val originalText = "${actualizar.text}"
            // The button is disabled while the fetch runs, and its original label is passed to
            // both callback factories.
            actualizar.text = "Actualizando..."
            actualizar.isEnabled = false
            leerPaste(codigo, { PerformManualUpdateExito(actualizar, originalText, this, it, codigo) }) { PerformManualUpdateError(actualizar, originalText, this, codigo, it) }
        }
        progressBar = ProgressBar(this).apply { visibility = View.GONE }
        contenedorResultados = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val raiz = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (v in listOf(campoCodigo, buscar, actualizar, progressBar, contenedorResultados)) raiz.addView(v)
        setContentView(raiz)
    }

    fun getCachedData(codigo: String) = cacheContainer[codigo]

    fun mostrarResultados(data: List<ElementoStream>, codigo: String, desdeCache: Boolean, esActualizacion: Boolean = false) {
        contenedorResultados.removeAllViews()
        // The tagged indicator appears only when cached data is shown as a first pass, not when
        // showing an update.
        if (desdeCache && !esActualizacion) contenedorResultados.addView(TextView(this).apply { text = "Actualizando..."; tag = "indicador_actualizacion" })
        for (s in data) contenedorResultados.addView(TextView(this).apply { text = "${s.nombre}\n${s.url}" })
    }

    fun showToastSafe(mensaje: String, duracion: Int) {
        if (!isFinishing) Toast.makeText(this, mensaje, duracion).show()
    }

    fun mostrarErrorConOpciones(codigo: String, e: Exception) {
        // Retry reruns the whole search, so a fresh cache entry would be used first.
        AlertDialog.Builder(this).setMessage(e.message).setPositiveButton("Reintentar") { _, _ -> buscarStreams(codigo) }
            .setNegativeButton("Cancelar", null).show()
    }

    private fun buscarStreams(codigo: String) {
        val entry = getCachedData(codigo)
        // Example: an entry fetched 300_000 ms ago takes the cached path, while one fetched
        // 660_000 ms ago is refetched with the spinner shown.
        if (entry != null && System.currentTimeMillis() - entry.timestamp < 600_000) {
            mostrarResultados(entry.data, codigo, true)
            leerPaste(codigo, { BuscarStreamsActualizado(codigo, this, it) }) { BuscarStreamsFallo(this) }
        } else {
            progressBar.visibility = View.VISIBLE
            // The stale entry, which may be null, is handed to the error factory.
            leerPaste(codigo, { BuscarDatosFrescosExito(this, it, codigo) }) { BuscarDatosFrescosError(this, entry, codigo, it) }
        }
    }

    /**
     * Returns the started Thread. Both callbacks are factories that build a Runnable from the
     * result or the exception.
     */
    private fun leerPaste(codigo: String, exito: (List<ElementoStream>) -> Runnable, error: (Exception) -> Runnable) = thread {
        try {
            // Without the url_base extra, the pastebin raw prefix is used. Example: "Canal Uno u1"
            // gives nombre "Canal Uno" and url "u1". A line with no space gives the whole line for
            // both.
            val streams = URL((intent.getStringExtra("url_base") ?: "https://pastebin.com/raw/") + codigo).readText().lines()
                .map { it.trim() }.filter { it.isNotEmpty() }.map { ElementoStream(it.substringBeforeLast(' ').trim(), it.substringAfterLast(' ')) }
            runOnUiThread {
                // The cache is updated before the success Runnable runs, so that Runnable already
                // sees the new entry.
                cacheContainer[codigo] = CacheEntry(streams, System.currentTimeMillis())
                exito(streams).run()
            }
        } catch (e: Exception) {
            // Any exception, from the network or the URL, skips the cache write.
            runOnUiThread(error(e))
        }
    }
}
