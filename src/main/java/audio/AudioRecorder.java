/*
 * Records the microphone on a background thread that writes each filled buffer straight to a file.
 * start hands an open AudioRecord to that writer thread. stop ends the thread's loop, waits for
 * it, then releases the recorder.
 */
package audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.AppLogger;

/**
 * Records the microphone to a raw PCM file: 16 kHz, mono, 16-bit little-endian, the format AudioPlayer and the
 * evaluators read. One recording at a time; start stops the previous one.
 */
public class AudioRecorder {

    private static final int SAMPLE_RATE = 16000;

    private AudioRecord record;
    private Thread writer;
    private volatile boolean recording;

    @SuppressLint("MissingPermission")
    public void start(String pcmPath) {
        // Ending any earlier recording first means only one AudioRecord holds the microphone at a
        // time.
        stop();
        File file = new File(pcmPath);
        file.getParentFile().mkdirs();
        // 3200 bytes is 100 ms at 16000 samples per second of 2 bytes each; taking the larger
        // value also covers the negative error codes getMinBufferSize can return.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord current = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        current.startRecording();
        record = current;
        recording = true;
        // The thread reads from the local current rather than the field, so stop clearing record
        // cannot affect it mid-loop.
        writer = new Thread(() -> {
            byte[] buffer = new byte[size];
            try (FileOutputStream out = new FileOutputStream(file)) {
                while (recording) {
                    int n = current.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                AppLogger.log("AudioRecorder: " + e);
            }
        });
        writer.start();
    }

    /** Ends the recording; the PCM file is complete when this returns. */
    public void stop() {
        if (record == null) {
            return;
        }
        // The flag is volatile, so the writer sees this change; its loop ends after the read in
        // progress returns.
        recording = false;
        try {
            // The writer closes the file before the recorder is stopped and released, so read
            // never runs on a released AudioRecord.
            writer.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        record.stop();
        record.release();
        record = null;
        writer = null;
    }
}
