package com.example.common.util

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import java.io.File
import java.io.RandomAccessFile

/**
 * Records the microphone into FileUtils.getRecordDir() + name + ".mp3". The data is 16 kHz mono
 * 16-bit PCM in a WAV container (players detect it by content), which the scoring reads directly.
 */
class SoundRecorder {
    private var record: AudioRecord? = null
    private var worker: Thread? = null
    @Volatile
    private var running = false

    @SuppressLint("MissingPermission")
    fun startRecording(name: String) {
        stopRecording()
        val size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT).coerceAtLeast(RATE / 5)
        val rec = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
        if (rec.state != AudioRecord.STATE_INITIALIZED) {
            Log.w("SoundRecorder", "microphone not available")
            rec.release()
            return
        }
        val file = RandomAccessFile(File(FileUtils.getRecordDir() + name + ".mp3").apply { delete() }, "rw")
        file.write(ByteArray(44))
        record = rec
        running = true
        rec.startRecording()
        worker = Thread {
            val buf = ByteArray(size)
            val start = System.nanoTime()
            var written = 0L
            file.use {
                while (running) {
                    // Never more data than the time passed holds (a device's read blocks; an emulated one may not).
                    if (written >= (System.nanoTime() - start) / 1_000_000 * RATE * 2 / 1000) {
                        Thread.sleep(10)
                        continue
                    }
                    val n = rec.read(buf, 0, buf.size)
                    if (n > 0) {
                        it.write(buf, 0, n)
                        written += n
                    }
                }
                writeHeader(it)
            }
        }.apply { start() }
    }

    /** Stops and completes the file; does nothing when not recording. */
    fun stopRecording() {
        val rec = record ?: return
        running = false
        rec.stop()
        worker?.join()
        rec.release()
        record = null
        worker = null
    }

    private fun writeHeader(f: RandomAccessFile) {
        val data = (f.length() - 44).toInt()
        fun le(v: Int, n: Int) = ByteArray(n) { (v shr (8 * it)).toByte() }
        f.seek(0)
        f.write("RIFF".toByteArray() + le(36 + data, 4) + "WAVEfmt ".toByteArray() + le(16, 4) + le(1, 2) + le(1, 2) +
                le(RATE, 4) + le(RATE * 2, 4) + le(2, 2) + le(16, 2) + "data".toByteArray() + le(data, 4))
    }

    companion object {
        const val RATE = 16000
    }
}
