package com.example.open_main.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.example.common.bean.TestQuestionThreeVO
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Speech scoring. This stands in for the vendor's scoring engine, which is not available here: it
 * measures the WAV recording it is given (voiced time and loudness) against the spoken length the
 * reference text needs, and answers on the main thread with JSON shaped like the engine's
 * (audioUrl, result, params.request). Result types: 1 word, 2 sentence, 3 open answer (overall out
 * of rank), 4 choice (recognition).
 */
object SoundTestUtil {
    interface ResultCallBack {
        fun onResult(json: JSONObject?, type: Int)
    }

    private const val WORD = 1
    private const val SENTENCE = 2
    private const val OPEN = 3
    private const val CHOICE = 4
    private val main = Handler(Looper.getMainLooper())
    private var worker: ExecutorService? = null

    fun initEngine(context: Context) {
        if (worker == null) worker = Executors.newSingleThreadExecutor()
        Log.i("SoundTestUtil", "scoring ready for ${context.packageName}")
    }

    /** Scores the recording at path for item; the full mark is the item's score (100 when it has none). */
    fun startTest(path: String, item: TestQuestionThreeVO, cb: ResultCallBack) {
        val type = when (item.itemType) { 22 -> WORD; 1, 17 -> CHOICE; 23, 24 -> SENTENCE; else -> OPEN }
        val ref = (if (type == CHOICE || type == OPEN) item.standardAnswer else null).orEmpty().ifEmpty { item.questionDescribe.orEmpty() }
        val full = if (item.score > 0) item.score else 100.0
        val options = item.testQuestionFourList.orEmpty().mapNotNull { it.option } + ref
        if (worker == null) worker = Executors.newSingleThreadExecutor()
        worker!!.execute {
            val json = score(path, type, ref, full, options)
            main.post { cb.onResult(json, type) }
        }
    }

    private class Voice(val voiced: Double, val level: Double, val slices: DoubleArray)

    /** 20 ms frames of 16-bit mono PCM; a frame is voiced above about -36 dBFS. */
    private fun analyse(file: File, parts: Int): Voice {
        val bytes = if (file.isFile) file.readBytes() else ByteArray(0)
        if (bytes.size <= 44 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") return Voice(0.0, 0.0, DoubleArray(parts))
        val rate = ByteBuffer.wrap(bytes, 24, 4).order(ByteOrder.LITTLE_ENDIAN).int.coerceAtLeast(8000)
        val pcm = ByteBuffer.wrap(bytes, 44, bytes.size - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val frame = rate / 50
        val rms = (0 until pcm.remaining() / frame).map { f ->
            sqrt((0 until frame).sumOf { val s = pcm.get(f * frame + it).toDouble(); s * s } / frame)
        }
        val voiced = rms.indices.filter { rms[it] > 500 }
        if (voiced.isEmpty()) return Voice(0.0, 0.0, DoubleArray(parts))
        val span = voiced.last() - voiced.first() + 1
        val slices = DoubleArray(parts) { p ->
            val from = voiced.first() + span * p / parts
            val to = voiced.first() + span * (p + 1) / parts
            if (to > from) voiced.count { it in from until to }.toDouble() / (to - from) else 0.0
        }
        return Voice(voiced.size * 0.02, voiced.map { rms[it] }.average() / 32768, slices)
    }

    /** Seconds a text takes to say: about 0.45 s a word. */
    private fun needed(text: String) = max(0.5, text.split(Regex("\\s+")).count { it.isNotBlank() } * 0.45)

    private fun fit(a: Double, b: Double) = if (a <= 0 || b <= 0) 0.0 else min(a, b) / max(a, b)

    private fun score(path: String, type: Int, ref: String, full: Double, options: List<String>): JSONObject {
        val file = File(path)
        val words = ref.split(Regex("\\s+")).filter { it.isNotBlank() }.ifEmpty { listOf(ref) }
        val voice = analyse(file, words.size)
        val loud = 0.5 + 0.5 * min(1.0, voice.level / 0.05)
        val ratio = fit(voice.voiced, needed(ref)) * loud
        val round = { v: Double -> (v * 10).roundToInt() / 10.0 }
        val result = JSONObject()
        val request = JSONObject().put("refText", ref)
        if (type == CHOICE) {
            val heard = options.filter { it.isNotBlank() }.minByOrNull { abs(needed(it) - voice.voiced) }
                ?.takeIf { fit(voice.voiced, needed(it)) >= 0.5 }.orEmpty()
            result.put("recognition", heard).put("overall", if (heard == ref) full else 0.0)
            request.put("coreType", "en.choc.score").put("scale", full)
        } else {
            result.put("overall", round(ratio * full)).put("words", JSONArray(words.mapIndexed { i, w ->
                JSONObject().put("word", w).put("score", round(ratio * full * (0.6 + 0.4 * voice.slices[i])))
            }))
            if (type == OPEN) {
                result.put("rank", full)
                request.put("coreType", "en.pqan.score").put("rank", full)
            } else request.put("coreType", if (type == WORD) "en.word.score" else "en.sent.score").put("scale", full)
        }
        return JSONObject().put("audioUrl", if (file.isFile) file.path else "").put("result", result)
            .put("params", JSONObject().put("request", request))
    }
}
