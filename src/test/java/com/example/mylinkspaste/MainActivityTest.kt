/*
 * Robolectric tests that point the activity at a temporary directory through the url_base extra.
 * Each test writes the paste file, taps a button by its child index and reads back the listed
 * rows. They cover a fresh fetch, a cached hit whose refresh fails, a fetch error with no cache,
 * and a failing manual update.
 */
package com.example.mylinkspaste

import android.content.Intent
import android.widget.*
import kotlin.io.path.createTempDirectory
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    val dir = createTempDirectory().toFile()
    val paste = dir.resolve("abc")
    // "file:$dir/" plus "abc" resolves to the paste file.
    val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("url_base", "file:$dir/")).setup().get()
    val raiz = activity.contenedorResultados.parent as LinearLayout

    // Index 0 is the code field, 1 is Buscar and 2 is Actualizar. The padded " abc " checks
    // trimming.
    fun pulsar(boton: Int, hasta: () -> Boolean): List<String> {
        (raiz.getChildAt(0) as TextView).text = " abc "
        raiz.getChildAt(boton).performClick()
        // The fetch runs on a real thread, so this polls up to 501 times, sleeping 9 ms and
        // draining the main looper each time.
        for (i in 0..500) if (!hasta()) { Thread.sleep(9); ShadowLooper.idleMainLooper() }
        assertTrue(hasta())
        return activity.contenedorResultados.run { (0 until childCount).map { "${(getChildAt(it) as TextView).text}" } }
    }

    @Test
    fun buscar() {
        paste.writeText("Canal Uno u1\n\nDos u2")
        val streams = listOf("Canal Uno\nu1", "Dos\nu2")
        assertEquals(streams, pulsar(1) { !activity.progressBar.isShown })
        paste.delete()
        // After the deletion, the cache hit still lists the old streams while the background
        // refresh fails.
        assertEquals(streams, pulsar(1) { ShadowToast.getTextOfLatestToast() != null })
        // Clearing the cache forces the fresh path, so the failure ends in a dialog.
        activity.cacheContainer.clear()
        pulsar(1) { !activity.progressBar.isShown }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun actualizar() {
        paste.writeText("Uno u1")
        val boton = raiz.getChildAt(2)
        assertEquals(listOf("Uno\nu1"), pulsar(2) { boton.isEnabled })
        paste.delete()
        pulsar(2) { boton.isEnabled }
        // Checks the toast text left after a manual update fails.
        assertEquals("Error de conexión\nUsando datos guardados", ShadowToast.getTextOfLatestToast())
    }
}
