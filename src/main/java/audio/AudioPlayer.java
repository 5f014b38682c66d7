/*
 * Plays recorded answer segments through a single MediaPlayer. Each segment is a Track, keyed by
 * id, that keeps its path, a play flag and a resume position. Raw .pcm/.raw recordings get a 16
 * kHz mono 16-bit WAV header in a temporary file first, while .wav paths are played directly.
 * Every play or prepare call starts with reset(), which releases the current player, so each
 * playback builds a fresh MediaPlayer and seeks to the Track's stored position. The pause paths
 * also release the player, so playing, currentPath and getPosition() return to idle values after
 * any pause. A registered callback gets duration, progress, pause and completion events tagged
 * with the segment id, and an optional bound SeekBar mirrors playback.
 */
package audio;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SeekBar;

import com.bravano.vvportal.exam.oralsimu.OralSimuScoreAnalyseFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 音频播放控制类
 */
public class AudioPlayer {
    /**
     * Tracks keyed by segment id. getTrack creates entries on first use, and they stay until
     * release() discards them.
     */
    private HashMap<String, Track> tracks = new HashMap<>();
    // 播放音频
    private MediaPlayer player;
    // 当前播放的音频路径
    private String currentPath = null;
    /**
     * Player-wide flag, set only after a successful start in playTrack and cleared by any pause,
     * completion or reset. isTrackPlaying combines it with the Track's own flag.
     */
    private boolean playing;
    /**
     * Bar given to bindSeekBar. playTrack sets its max to the duration and pauseTrack moves it to
     * the pause point. The bar passed to prepareAudio is not stored here.
     */
    private SeekBar seekBar;
    // 注册页面监听器 用于刷新音频播放状态
    private OralSimuScoreAnalyseFragment.AudioCallback listener;

    /**
     * 将pcm文件加上wav头后写入临时文件
     */
    private File toWavFile(String pcmFilePath) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        File wavFile = null;
        try {
            // The temp file is deleted at VM exit, and also by playTrack's completion handler when
            // a .pcm/.raw track finishes.
            wavFile = File.createTempFile("temp", ".wav");
            wavFile.deleteOnExit();
            File pcmFile = new File(pcmFilePath);
            // The whole PCM payload is held in one array, so the file length is cast to int and
            // read with a single call.
            int size = (int) pcmFile.length();
            byte[] data = new byte[size];
            fis = new FileInputStream(pcmFile);
            fis.read(data);
            fos = new FileOutputStream(wavFile);
            // The header's two length fields are derived from the payload length read here.
            byte[] header = wavHeader(data.length);
            fos.write(header);
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On IOException the trace is printed and the temp file is still returned, or null if
        // createTempFile itself failed.
        return wavFile;
    }

    /**
     * Builds the 44-byte RIFF/WAVE header for fixed mono, 16-bit, 16000 Hz PCM, so callers must
     * supply PCM in that format. Multi-byte fields are written little-endian, lowest byte first.
     */
    private byte[] wavHeader(int pcmByteLength) {
        long sampleRate = 16000;
        // Byte rate, not a length: 16000 samples/s × 1 channel × 2 bytes = 32000 bytes per second.
        long audioLen = 32000;
        // RIFF size counts everything after the first 8 bytes: the payload plus the other 36
        // header bytes. For a one-second recording of 32000 bytes this gives 32036 = 0x7D24,
        // written as 0x24, 0x7D, 0x00, 0x00.
        long rLen = pcmByteLength + 44 - 8;

        byte[] data = new byte[44];

        //RIFF
        data[0] = 'R';
        data[1] = 'I';
        data[2] = 'F';
        data[3] = 'F';

        //FileSize
        data[4] = (byte) (rLen & 0xff);
        data[5] = (byte) (rLen >> 8 & 0xff);
        data[6] = (byte) (rLen >> 16 & 0xff);
        data[7] = (byte) (rLen >> 24 & 0xff);

        //WAVE
        data[8] = 'W';
        data[9] = 'A';
        data[10] = 'V';
        data[11] = 'E';
        //FMT Chunk
        data[12] = 'f'; // 'fmt '
        data[13] = 'm';
        data[14] = 't';
        data[15] = ' '; //过渡字节
        //数据大小
        data[16] = 16; // 4 bytes: size of 'fmt ' chunk
        data[17] = 0;
        data[18] = 0;
        data[19] = 0;
        //编码方式 1为PCM编码格式
        data[20] = 1; // format = 1
        data[21] = 0;

        //通道数
        data[22] = 1;
        data[23] = 0;

        //采样率，每个通道的播放速度
        data[24] = (byte) (sampleRate & 0xff);
        data[25] = (byte) (sampleRate >> 8 & 0xff);
        data[26] = (byte) (sampleRate >> 16 & 0xff);
        data[27] = (byte) (sampleRate >> 24 & 0xff);

        //音频数据传送速率,采样率*通道数*采样深度/8
        data[28] = (byte) (audioLen & 0xff);
        data[29] = (byte) (audioLen >> 8 & 0xff);
        data[30] = (byte) (audioLen >> 16 & 0xff);
        data[31] = (byte) (audioLen >> 24 & 0xff);

        // 确定系统一次要处理多少个这样字节的数据，确定缓冲区，通道数*采样位数/8
        data[32] = 2;
        data[33] = 0;

        //每个样本的数据位数
        data[34] = 16;
        data[35] = 0;

        //Data
        data[36] = 'd';
        data[37] = 'a';
        data[38] = 't';
        data[39] = 'a';
        // The data chunk size is the raw payload length alone, without the header.
        data[40] = (byte) (pcmByteLength & 0xff);
        data[41] = (byte) (pcmByteLength >> 8 & 0xff);
        data[42] = (byte) (pcmByteLength >> 16 & 0xff);
        data[43] = (byte) (pcmByteLength >> 24 & 0xff);

        return data;
    }

    /**
     * Returns the stored Track for id, or creates one at position 0 with the given path. For an
     * existing id the path argument is ignored, so a Track keeps its first path. The put runs on
     * every call, so even a query like isTrackPlaying registers a new Track.
     */
    private Track getTrack(String id, String path) {
        Track track = null;
        if (tracks.isEmpty()) {
            track = new Track(id, 0, path);
        } else {
            if (tracks.containsKey(id)) {
                track = tracks.get(id);
            } else {
                track = new Track(id, 0, path);
            }
        }
        tracks.put(id, track);
        return track;
    }

    /**
     * Clears only the playing flag of every other Track. Their saved positions are kept.
     */
    private void stopOthers(String id) {
        for (String it : tracks.keySet()) {
            if (!it.equals(id)) {
                Track track = tracks.get(it);
                track.playing = false;
            }
        }
    }

    /**
     * Per-segment playback state. position is in milliseconds and is passed to MediaPlayer.seekTo
     * when the segment next plays.
     */
    class Track {
        // 分段id
        private String id;
        // 已完成的播放进度
        private long position;
        // 是否播放
        private boolean playing = false;
        // 加载的音频路径
        private String path;

        public Track(String id, long position, String path) {
            this.id = id;
            this.position = position;
            this.path = path;
        }
    }

    /**
     * Current player position in ms. It is 0 whenever no player exists, which is the case after
     * any pause or completion because both release the player.
     */
    public int getPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * True only when the player is running and this segment's Track was the one started. Calling
     * it creates the Track if the id is new.
     */
    public boolean isTrackPlaying(String id, String path) {
        return playing && getTrack(id, path).playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 停止播放
     */
    public void pause() {
        // Unlike pauseTrack, this stores no position in any Track and passes an empty id to the
        // callback. The next play of the segment therefore resumes from whatever position its
        // Track last stored.
        if (playing) {
            player.pause();
            playing = false;
            final int current = player.getCurrentPosition();

            if (listener != null) listener.onPause("");
            Log.v("中考模拟——15402_音频控制", "=============== 暂停播放 ====== ");
            // mediaPlayer播放器空间释放
            reset();
        }
    }

    /**
     * 暂停播放
     */
    public void pauseTrack(Track track) {
        // Does nothing unless the player is running. A position at or past the end counts as 0.
        if (playing) {
            int duration = player.getDuration();
            final int current = player.getCurrentPosition();
            int chooseProgress = current >= duration ? 0 : current;
            // Only segments "3_1_1" and "4_1_1" keep their pause point; any other id restarts from
            // 0. Example: with duration 10000 ms and a pause at 4000 ms, "3_1_1" stores 4000 and
            // any other id stores 0.
            track.position = (track.id.equals("3_1_1") || track.id.equals("4_1_1")) ? chooseProgress : 0;

            track.playing = false;
            if (listener != null) listener.onPause(track.id);
            player.pause();
            playing = false;
            // Releasing the player here means the next toggle goes through playTrack, which builds
            // a new player and seeks to track.position.
            reset();
            // The bar shows the pause point even for segments whose stored position was set to 0.
            if (seekBar != null) {
                seekBar.setProgress(chooseProgress);
            }
        }
    }

    /**
     * 播放音频
     */
    public void playTrack(Track track) {
        // reset() runs first, so player is always null here and a new MediaPlayer is built.
        // reset() also clears playing, so the start block below runs.
        reset();
        if (player == null) {
            player = new MediaPlayer();
            Log.d("中考模拟——15402_音频控制", " <play> mediaPlayer为空 ");
        }
        // One-element arrays let the anonymous completion listener read values assigned after it
        // is created. mCompressed records that a temp WAV was made and must be deleted.
        final boolean[] mCompressed = {false};
        if (!tracks.isEmpty()) {
            stopOthers(track.id);
        }
        try {
            String audioPath = track.path;
            final File[] speechFile = new File[1];
            Log.d("中考模拟——15402_音频控制", " 正在播放的音频 audioPath== " + audioPath);
            // The extension check ignores case. Any extension other than .pcm, .raw or .wav sets
            // no data source.
            if (audioPath.toLowerCase().endsWith(".pcm") ||
                    audioPath.toLowerCase().endsWith(".raw")) {
                speechFile[0] = toWavFile(audioPath);
                player.setDataSource(speechFile[0].getAbsolutePath());
                mCompressed[0] = true;
            } else if (audioPath.toLowerCase().endsWith(".wav")) {
                player.setDataSource(audioPath);
            }

            if (!playing) {
                // prepare() is synchronous, so the duration is known before the bar's max is set.
                // Seeking to the saved position resumes a paused segment.
                player.prepare();
                int position = (int) track.position;
                player.seekTo(position);
                player.start();
                playing = true;
                track.playing = true;
                currentPath = track.path;
                if (seekBar != null) {
                    seekBar.setMax(player.getDuration());
                }
            }

            // On completion the player is released and the Track rewound to 0, so the next toggle
            // replays from the start.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mCompressed[0]) {
                        speechFile[0].delete();
                    }
                    reset();
                    track.playing = false;
                    track.position = 0;
                    if (listener != null) listener.onComplete(track.id);
                }
            });
        } catch (IOException e) {
            // Only IOException from conversion, setDataSource or prepare is caught. The flags then
            // stay as reset() left them.
            e.printStackTrace();
        }
    }

    /**
     * 切换播放音频
     */
    public void toggleTrack(Track track) {
        // Pause versus play is decided by path, not id. A Track whose path equals the playing one
        // is paused, and anything else is played.
        if (track != null) {
            if (!TextUtils.isEmpty(currentPath)
                    && currentPath.equals(track.path)
                    && playing) {
                pauseTrack(track);
            } else {
                playTrack(track);
            }
        }
    }

    /**
     * 按分段id和路径切换播放音频
     */
    public void toggleTrackByPath(String id, String path) {
        // Goes through getTrack, so an unknown id gets a Track with this path before toggling.
        toggleTrack(getTrack(id, path));
    }

    /**
     * 准备播放音频
     */
    public void prepareAudio(String id, final String path, final SeekBar seekBar) {
        // Like playTrack, this releases any existing player first and builds a new one.
        reset();
        if (player == null) {
            player = new MediaPlayer();
        }
        if (!tracks.isEmpty()) {
            stopOthers(id);
        }
        final Track track = getTrack(id, path);
        try {
            final File[] speechFile = new File[1];
            if (path.toLowerCase().endsWith(".pcm") ||
                    path.toLowerCase().endsWith(".raw")) {
                speechFile[0] = toWavFile(path);
                player.setDataSource(speechFile[0].getAbsolutePath());
            } else if (path.toLowerCase().endsWith(".wav")) {
                player.setDataSource(path);
            }
            // The player is prepared but never started here. playTrack later releases it and
            // builds its own.
            player.prepare();
            int duration = player.getDuration();
            Log.d("中考模拟——15402_音频控制", "总时长==" + duration);
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration);
            // Splits the duration into mm:ss. For example, 125000 ms gives 2 minutes and 125 − 120
            // = 5 seconds, formatted as "02:05".
            int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minutes));
            String time = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            if (listener != null) listener.onDuration(time, track.id);
            seekBar.setMax(duration);
            //准备好之后默认是暂停状态的
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // This listener is registered after the synchronous prepare() above. When it
                    // runs, it reports the Track's saved position as mm:ss through onProgress, not
                    // the duration.
                    int time = (track != null) ? (int) track.position : mp.getCurrentPosition();
                    int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(time);
                    int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(minutes));
                    String audioTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                    Log.d("中考模拟——15402_音频控制", " <prepareAudio> 音频的最大时长 " + time + " 转化后 >>> " + audioTime);
                    if (listener != null) {
                        listener.onProgress(audioTime, track.id);
                    }
                }
            });
            // Replaces any listener bindSeekBar set on the same bar. Only user drags act: the
            // player seeks and the Track stores the new position, so the next playTrack resumes
            // there even though it builds a new player.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser && player != null) {
                        Log.d("中考模拟——15402_音频控制", "<prepareAudio> onProgressChanged progress== " + progress);
                        player.seekTo(progress);
                        track.position = player.getCurrentPosition();
                        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition());
                        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(minutes));
                        String audioTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                        Log.d("中考模拟——15402_音频控制", " <prepareAudio> 音频的最大时长 " + player.getCurrentPosition() + " 转化后 >>> " + audioTime);
                        if (listener != null) listener.onProgress(audioTime, track.id);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception e) {
            // Any exception, such as a null seekBar, is only printed. By then the callback may
            // already have received onDuration.
            e.printStackTrace();
        }
    }

    /**
     * 停止 MediaPlayer...
     * 可重播...
     */
    public void reset() {
        // Does nothing when no player exists. Tracks and their saved positions are kept.
        Log.d("中考模拟——15402_音频控制", " >>>>> reset <<<  ");
        if (player != null) {
            player.reset();
            player.release();
            player = null;
            playing = false;
            currentPath = null;
        }
    }

    public void pauseTrackByPath(String id, String path) {
        pauseTrack(getTrack(id, path));
    }

    /**
     * One callback serves all tracks, and each event carries the segment id.
     */
    public void setCallback(OralSimuScoreAnalyseFragment.AudioCallback listener) {
        this.listener = listener;
    }

    /**
     * Applies only to the current player. playTrack and prepareAudio each release it and build a
     * new one, so a listener set before those calls is dropped.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        if (player != null)
            player.setOnPreparedListener(listener);
    }

    /**
     * 绑定 SeekBar
     */
    public void bindSeekBar(SeekBar sb) {
        // Stored so playTrack and pauseTrack can update this bar's max and progress.
        seekBar = sb;
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("中考模拟——15402_音频控制", "SeekBar <onStopTrackingTouch> progress==" + progress);
                // Only user drags seek; progress set by code, as in pauseTrack, does not.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses the player and letting go restarts it. After pauseTrack or
                // completion the player is already released, so a drag then only logs.
                if (player != null) {
                    player.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (player != null) {
                    Log.d("中考模拟——15402_音频控制", "SeekBar <onStopTrackingTouch> 播放音频");
                    player.start();
                } else {
                    Log.d("中考模拟——15402_音频控制", "SeekBar <onStopTrackingTouch> 音频播放器为空");
                }

            }
        });
    }

    /**
     * 释放播放
     */
    public void release() {
        // Like reset(), but it also stops the player first and discards every Track with its saved
        // position, leaving the map field null. Nothing happens when no player exists.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
            currentPath = null;
            playing = false;
            tracks.clear();
            tracks = null;
        }
    }
}
