/*
 * Base screen for press-and-hold voice capture with a live loudness chart. onCreate builds the
 * views and sets up an AudioRecord, with automatic gain control and noise suppression where
 * available, and finishes the activity if setup fails. Holding the record button starts a worker
 * thread that reads the microphone into a private temp file and turns each read into a normalized
 * loudness. Throttled loudness samples go into volumeQueue, and a message to chartUpdateHandler
 * redraws three scaled sine curves on the main thread in a colour chosen by level. Releasing the
 * button clears the volatile isRecording flag so the worker leaves its loop and posts
 * resetChartHandler to gray the chart, then calls the subclass hooks and deletes the temp file.
 * onResume starts the AudioRecord and runs a 100 ms capture cycle, and onPause and onStop stop the
 * AudioRecord and restore the saved ringer mode.
 */
package com.welbeno.android.smb.ui.baseactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbeno.android.smb.data.Constant;
import com.welbeno.android.smb.kq.R;
import com.welbeno.android.smb.ui.view.RoundProgressBar.RoundCornerProgressBar;
import app.util.log.Logger;
import com.welbeno.android.utils.SmbDrawCurveUtil;
import com.welbeno.android.utils.SmbIOFileUtil;
import com.welbeno.android.utils.SmbVolumeUtil;
import com.welbeno.huffman.vpr.HuffmanUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * recorder 录制 voice 方法 ， 和 图形界面
 *
 *
 */
public abstract class VoiceBaseActivity extends BaseActivity implements View.OnClickListener {


    /**====================声音频谱======================*/

    protected LinearLayout chartContainer;
    /**
     * Rebuilt by setVolumeLevel and resetChart; the colour and point-style arrays hold one entry
     * for each of the three series drawn.
     */
    protected String[] seriesNames;
    protected int[] seriesColors;
    protected PointStyle[] pointStyles;
    protected XYMultipleSeriesRenderer renderer;
    protected GraphicalView chartView;

    protected static String tagName;

    /**====================recorder======================*/

    protected TextView hintText;
    protected TextView tempHintText;
    protected TextView timeText ;
    protected TextView numberText ;
    protected RoundCornerProgressBar progressBar;






    /**
     * 声音数值
     */
    protected Double volume;
    /**
     * 上次采样时间
     */
    protected long lastSampleTime;
    /**
     * 上次音量更新时间
     */
    protected long lastVolumeTime;

    /**
     * The recorder ，对Audio的操作，实例化录音类
     */
    protected AudioRecord audioRecord = null;





    /**
     * 录音线程
     */
    protected Thread recordThread = null;
    /**
     * Buffer size for the recorder.
     */
    protected int bufferSize = 0;
    /**
     * True if the audioRecord is recording, false otherwise
     */
    protected volatile boolean isRecording = false;
    /**
     * The audio manager, used to save and restore the ringer mode
     */
    protected AudioManager audioManager = null;
    /**
     * True if the audioRecord is ready, false otherwise
     */
    protected boolean recorderReady = false;
    /**
     * Saves the current ringer mode, to restore it on pause or stop
     */
    protected int savedRingerMode;

    /**
     * 存在父Activity时使用父Activity作为上下文
     */
    private Context mContext = getParent() != null ? getParent() : this;


    /**
     * Masks the size bits of screenLayout, so LARGE and XLARGE screens count as tablets;
     * getDevice_Info uses this to choose "pad" over "phone".
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Same as a plain short toast, except that it is centred on screen instead of shown at the
     * default position.
     */
    protected void showToast2(Context context, String text) {
        Toast toast;

        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // 中间显示
        toast.setGravity(Gravity.CENTER, 0, 0);

        toast.show();
    }


    /**
     * 1080 / 90 = 12, so the points sit at x = 0, 12, ..., 1068 and the axis spans 0 to 90 * 12 =
     * 1080.
     */
    protected int pointCount = 90;
    protected int pointSpacing = 1080 / pointCount;
    /**
     * Shared by resetChart and chartUpdateHandler, which both run on the main thread; each clears
     * it before adding its three series.
     */
    protected XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    /**
     * x轴数据的偏移量
     */
    protected int scrollOffset = 0;
    /**
     * Capacity 10. The recorder thread fills it through putVolumnDU and chartUpdateHandler drains
     * it through getVolumnDU; its current size also widens the worker's throttle window.
     */
    protected BlockingQueue<Double> volumeQueue = new LinkedBlockingQueue<Double>(10);

    /**
     * Measured gap in milliseconds between the last two chart updates, starting at 100; the worker
     * uses max(updateInterval, 100) as its per-sample window.
     */
    protected long updateInterval = 100;

    /**
     * 改变能量等级显示
     * @param level
     */
    protected void setVolumeLevel(int level) {
        // Removes every view from the chart container but adds none itself, so the caller must add
        // the new chart view. Level 1 gives yellow, 2 gives green, and any other value gives red.
        chartContainer = (LinearLayout) findViewById(R.id.for_draw);
        chartContainer.removeAllViews();

        seriesNames = new String[]{"", ""};
        if (level == 1) {
            seriesColors = new int[]{Color.YELLOW, Color.YELLOW, Color.YELLOW};
        } else if (level == 2) {
            seriesColors = new int[]{Color.GREEN, Color.GREEN, Color.GREEN};
        } else {
            seriesColors = new int[]{Color.RED, Color.RED, Color.RED};
        }
        pointStyles = new PointStyle[]{PointStyle.POINT, PointStyle.POINT,
                PointStyle.POINT};
        renderer = SmbDrawCurveUtil.buildRenderer(seriesColors, pointStyles);
        // Passes 0 and pointCount * pointSpacing (1080) for x, and -1 and 1 for y, so the curves,
        // whose amplitude is volume times a factor of at most 1, stay within range while volume is
        // at most 1.
        SmbDrawCurveUtil.setChartSettings(renderer, "", "", "", 0, pointCount * pointSpacing, -1,
                1, Color.GRAY, Color.LTGRAY);
        renderer.setPointSize((float) 4);
        renderer.setXLabelsAlign(Paint.Align.RIGHT);
        renderer.setXLabels(0);
        renderer.setZoomEnabled(false);
        renderer.setPanEnabled(false, false);
    }


    /**
     * 停止后重绘波形图
     */
    protected Handler resetChartHandler = new Handler() {

        // Lets the recorder thread, which must not touch views, have the gray chart rebuilt on the
        // thread that created this Handler.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            resetChart();
        }

    };

    /**
     * 重置绘图区域
     */
    protected void resetChart() {

        // Also assigns chartContainer, which the touch listener uses; onCreate calls this before
        // any touch can arrive.
        chartContainer = (LinearLayout) findViewById(R.id.for_draw);
        chartContainer.removeAllViews();


        seriesNames = new String[]{"", ""};
        seriesColors = new int[]{Color.GRAY, Color.GRAY, Color.GRAY};
        pointStyles = new PointStyle[]{PointStyle.POINT, PointStyle.POINT,
                PointStyle.POINT};
        renderer = SmbDrawCurveUtil.buildRenderer(seriesColors, pointStyles);
        SmbDrawCurveUtil.setChartSettings(renderer, "", "", "", 0, pointCount * pointSpacing, -1,
                1, Color.GRAY, Color.LTGRAY);
        renderer.setPointSize((float) 4);
        renderer.setXLabelsAlign(Paint.Align.RIGHT);
        renderer.setXLabels(0);
        renderer.setZoomEnabled(false);
        renderer.setPanEnabled(false, false);

        // Every y is 0, so the three gray series are flat lines across the whole axis.
        double[] y = new double[pointCount];
        double[] y1 = new double[pointCount];
        double[] y2 = new double[pointCount];

        XYSeries xzS = new XYSeries("");
        XYSeries xzS1 = new XYSeries("");
        XYSeries xzS2 = new XYSeries("");
        for (int k = 0; k < pointCount; k++) {
            int x = pointSpacing * k;


            y[k] = 0;
            y1[k] = 0;
            y2[k] = 0;


            xzS.add(x, y[k]);
            xzS1.add(x, y1[k]);
            xzS2.add(x, y2[k]);
        }
        // Cleared first so the dataset holds exactly three series, not the ones from the last live
        // update as well.
        dataset.clear();
        dataset.addSeries(xzS);
        dataset.addSeries(xzS1);
        dataset.addSeries(xzS2);
        chartView = ChartFactory.getLineChartView(this, dataset, renderer);


        chartContainer.addView(chartView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
    }


    @Override
    public boolean isOPen(Context context) {
        // The result depends only on the GPS provider; network location is not consulted.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gps) {
            return true;
        }
        return false;
    }


    protected void dismissDialog() {
        // Either step is skipped when its object is null; the record button is shown again even
        // when no dialog was showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (recordButton != null) {
            recordButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ==================abstract methods================
     * 录音停止
     */
    protected abstract void onRecordStopped();

    /**
     * 录音完成
     */
    protected abstract void onRecordFinished();

    /**
     * 音量更新
     */
    protected void onVolumeUpdated() {
    }

    /**
     * 录音开始
     */
    protected void onRecordStarted() {
    }

    // UI support
    protected ImageButton recordButton;
    protected Dialog dialog;

    /**
     * Package-private so SoundPlaybackTask can map each numeric entry to a sample id and play it
     * through soundPool, 500 ms apart.
     */
    Map<Integer, Integer> soundMap;
    SoundPool soundPool;

    /**
     * 提示音是否已播放完
     */
    protected boolean playbackDone = true;

    /**
     * 收到消息1时重新显示录音按钮
     */
    protected Handler buttonShowHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // SoundPlaybackTask sends 1 when its playback ends, whether normally or by an
            // exception, so the button comes back in both cases; any other what is ignored.
            if (msg.what == 1) {
                recordButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Count and running sum of the loudness values shown in the chart; the compound += in
     * chartUpdateHandler narrows each result back to int.
     */
    int volumeSum = 0;
    int sampleCount = 0;

    /**
     * Runs on the main thread, once per message from the recorder thread; an empty queue means
     * nothing new to draw, so the chart is left as it is.
     */
    protected Handler chartUpdateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (volumeQueue.size() <= 0) {
                return;
            }
            dataset.clear();

            long curVolumeTime = System.currentTimeMillis();
            // Fed back to the recorder thread, which widens its throttle window when the main
            // thread updates more slowly than every 100 ms.
            updateInterval = curVolumeTime - lastVolumeTime;
            lastVolumeTime = curVolumeTime;

            Double volume = SmbVolumeUtil.getVolumnDU(volumeQueue);

            sampleCount++;
            volumeSum += volume;

            Logger.logGlobal("实时的能量值：" + volume);

            // Below 0.1 is yellow, above 0.3 is red, and 0.1 to 0.3 inclusive is green;
            // setVolumeLevel also removes the old chart view, which the view added below replaces.
            if (volume < 0.1) {
                setVolumeLevel(1);
            } else if (0.3 < volume) {
                setVolumeLevel(3);
            } else {
                setVolumeLevel(2);
            }

            // Each update moves the plotted points 30 units right, wrapping at 1080.
            scrollOffset += 30;
            double[] y = new double[pointCount];
            double[] y1 = new double[pointCount];
            double[] y2 = new double[pointCount];

            XYSeries xzS = new XYSeries("");
            XYSeries xzS1 = new XYSeries("");
            XYSeries xzS2 = new XYSeries("");
            double shift;
            // The sine phase comes from the unshifted x, while the point is plotted at
            // (scrollOffset + x) % 1080. The wave pattern therefore scrolls, while the triangular
            // envelope stays fixed on the plotted position. With d1 = 540, factor = 1 - |d - 540|
            // / 540. For example, with scrollOffset 30 and k = 0, d = 30 and factor = 1 - 510/540
            // ≈ 0.056, while at d = 540 the factor is 1.
            for (int k = 0; k < pointCount; k++) {
                int x = pointSpacing * k;
                int pr = pointCount * pointSpacing;

                // Radians of x degrees, so the 0 to 1068 range covers about three sine periods.
                shift = Math.toRadians(x);

                double d = (scrollOffset + x) % pr;

                double d1 = pr / 2;
                double factor = 1 - Math.abs((d - d1) / d1);

                // The three curves share one shape at 1, 0.75 and 0.5 of the amplitude.
                y[k] = Math.sin(shift) * volume * factor;
                y1[k] = Math.sin(shift) * volume * 0.75 * factor;
                y2[k] = Math.sin(shift) * volume * 0.5 * factor;

                xzS.add((scrollOffset + x) % pr, y[k]);
                xzS1.add((scrollOffset + x) % pr, y1[k]);
                xzS2.add((scrollOffset + x) % pr, y2[k]);
            }
            dataset.addSeries(xzS);
            dataset.addSeries(xzS1);
            dataset.addSeries(xzS2);
            chartView = ChartFactory.getLineChartView(VoiceBaseActivity.this, dataset, renderer);
            chartContainer.addView(chartView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT)); //audio主界面的声音


            // The repaint runs only when a renderer exists and the first series is present; after
            // the three adds above, the series count is three.
            if (dataset != null) {
                if (renderer == null) {
                    return;
                }
                if (dataset.getSeriesCount() == 0) {
                    return;
                }
                if (dataset.getSeriesAt(0) == null) {
                    return;
                }
                chartView.repaint();
            }

        }
    };


    /**
     * 音频采集回调
     * 读取缓存中的音频数据并写入到文件里。
     */
    protected void writeAudioDataToFile2() {

        // bufferSize comes from initRecorder, so each read asks for the minimum buffer size
        // reported for the configured format.
        byte[] data = new byte[bufferSize];


        String tempFilename = SmbIOFileUtil.getTempFilename();
        FileOutputStream os = null;
        try {
            // If the file cannot be opened, os stays null and the whole read loop is skipped;
            // nothing is read and no reset is posted.
            os = mContext.openFileOutput(tempFilename, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.logGlobal(e.toString());
        }
        int read = 0;

        if (null != os) {
            while (isRecording) {
                // Blocks until data arrives; the loop checks isRecording only between reads, so it
                // ends at most one read after the flag is cleared.
                read = audioRecord.read(data, 0, bufferSize);

                // Any negative read result stops the loop.
                if (read < 0) {
                    break;
                }


                // length = 1 means the bytes read form one group, so unit = read and
                // remainder = 0.
                int length = 1;
                int unit = read / length;//计算分组，使得数据可以分成length组
                int remainder = read % length;//假如不能整除，先记录余数。

                for (int i = 0; i < length; i++) {
                    long v = 0;
                    int start = unit * i, end = unit * (i + 1);
                    if (i == 0) {
                        end += remainder;
                    }
                    for (int j = start; j < end; j++) {//取绝对值累加
                        // Each signed byte contributes 0 to 128, so after dividing by 128 the mean
                        // lies in 0 to 1. Bytes 64 and -64 give a mean of 64 and a volume of 0.5.
                        // A read of 0 bytes gives 0.0 / 0 = NaN, which fails both comparisons and
                        // becomes 0.05.
                        v += Math.abs((int) data[j]);
                    }
                    volume = (double) v * 1.0 / (end - start);
                    //归一化
                    volume = volume / 128.0;
                    // Values above 0.25 are kept, values in (0.15, 0.25] are halved (0.2 becomes
                    // 0.1), and anything lower, NaN included, becomes 0.05.
                    if (volume > 0.25) {
                        volume = volume;
                    } else if (volume > 0.15) {
                        volume = volume * 0.5;
                    } else {
                        volume = 0.05;
                    }
                    long curTime = System.currentTimeMillis();
                    long windowLength = Math.max(updateInterval, 100);
                    long interval = curTime - lastSampleTime;
                    // An empty queue passes on any positive gap. lastSampleTime is updated on
                    // every read, not only on enqueue, so the gap is measured from the previous
                    // read. With 2 queued values and updateInterval 150, the read must come more
                    // than 300 ms after the last one.
                    if (interval > (windowLength * volumeQueue.size())) {
                        SmbVolumeUtil.putVolumnDU(volumeQueue, volume);

                        //通知主线程更新UI
                        Message msg = new Message();
                        // Each sample gets its own Message, which the main thread handles through
                        // chartUpdateHandler.
                        chartUpdateHandler.sendMessage(msg);
                        onVolumeUpdated();
                    }
                    lastSampleTime = curTime;
                    try {
                        // Only the bytes returned by the read are written.
                        os.write(data, 0, read);//写入文件
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.logGlobal(e.toString());
                    }

                }
            }
            // Posted after the loop ends, whether through the flag or a negative read, so the
            // chart turns gray once capture is over.
            Message msg = new Message();
            resetChartHandler.sendMessage(msg);


            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
                Logger.logGlobal(e.toString());
            }
        }
        Logger.logGlobal("isRecording : " + isRecording);
        Logger.logGlobal("voiceBase exit writeAudioDataToFile()");
    }

    private boolean isVesionGt41 = false;

    /**
     * 初始化录音
     */
    @SuppressLint("NewApi")
    protected boolean initRecorder() {
        // The SDK level is compared against Android 4.1 (JELLY_BEAN). The result gates the gain
        // and noise-suppression effects.
        isVesionGt41 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        // Only ERROR_BAD_VALUE is tested here; the size then sizes both the AudioRecord buffer and
        // the byte array in writeAudioDataToFile2.
        bufferSize = AudioRecord.getMinBufferSize(Constant.RECORDER_SAMPLERATE, Constant.RECORDER_CHANNELS,
                Constant.RECORDER_AUDIO_ENCODING);

        Logger.logGlobal("bufferSize : " + bufferSize);

        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, Constant.RECORDER_SAMPLERATE,
                    Constant.RECORDER_CHANNELS, Constant.RECORDER_AUDIO_ENCODING, bufferSize);
            // recorderReady becomes true only when the recorder reached STATE_INITIALIZED;
            // otherwise the method returns false and onCreate finishes the activity.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                recorderReady = true;
                if (isVesionGt41 && AutomaticGainControl.isAvailable()) {
                    // Both effects are attached to the recorder's session id; a create call that
                    // returns null leaves that effect off without failing setup.
                    int sessionId = audioRecord.getAudioSessionId();//android 4.x 以上版本开了过滤杂音
                    mAGC = AutomaticGainControl.create(sessionId);
                    if (mAGC != null) {
                        mAGC.setEnabled(true); // 打开自动增益
                    }
                    mNS = NoiseSuppressor.create(sessionId);
                    if (mNS != null) {
                        mNS.setEnabled(true); // 打开噪声抑制
                    }
                }
            }
        }
        return recorderReady;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views looked up below must exist in this layout, since none of the lookups is
        // null-checked.
        setContentView(R.layout.activity_voice_update);

        hintText = (TextView) findViewById(R.id.tv_hint);
        recordButton = (ImageButton) findViewById(R.id.btn_record_voice);
        tempHintText = (TextView) findViewById(R.id.tv_hint_temp);

        progressBar = (RoundCornerProgressBar) findViewById(R.id.my_progress);
        timeText=(TextView) findViewById(R.id.tv_timetext);
        numberText=(TextView) findViewById(R.id.tv_number);

        new HuffmanUtils().InitConfig(getApplicationContext());


        //点击事件监听
        LinearLayout fanhui = (LinearLayout) findViewById(R.id.icon_menu);
        // The class implements View.OnClickListener without defining onClick, so a concrete
        // subclass supplies the back-button handling.
        fanhui.setOnClickListener(this);
        //设置背景图标
        LinearLayout vertical_topbar = (LinearLayout) findViewById(R.id.icon_menu);
        vertical_topbar.setBackgroundResource(R.drawable.noise_detection);

        //检测录制器，是否初始化成功
        boolean rst = initRecorder();
        // Returning here skips the touch listener and resetChart, so no recording can start on a
        // failed recorder.
        if (!rst) {
            Toast.makeText(this, Constant.INIT_RECORDER_ERROR, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        recordButton.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every event so the button keeps receiving the matching
                // UP. Only DOWN and UP act; other actions are consumed with no effect.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        progressBar.setVisibility(View.GONE);
                        timeText.setVisibility(View.INVISIBLE);
                        chartContainer.setVisibility(View.VISIBLE);

                        Logger.logGlobal("down");
                        //开始录音
                        if (!isRecording) {
                            startRecording();
                        }
                        recordButton.setBackgroundResource(R.drawable.newmic_down);
                        break;
                    case MotionEvent.ACTION_UP:
                        progressBar.setVisibility(View.VISIBLE);
                        timeText.setVisibility(View.VISIBLE);
                        chartContainer.setVisibility(View.GONE);
                        Logger.logGlobal("up");
                        // stopRecording sleeps on this thread for STOP_RECORDING_WAIT_TIME, giving
                        // the worker time to leave its loop before the temp file is deleted and
                        // onRecordFinished runs.
                        stopRecording();
                        recordButton.setBackgroundResource(R.drawable.newmic_default);
                        //录音已经结束
                        //录音处理
                        onRecordFinished();
                        break;

                }
                return true;
            }
        });

        resetChart();
    }

    protected void startRecording() {
        // Only launches the reader thread; the AudioRecord itself is started in onResume. A new
        // thread is created on every call.
        if (audioRecord == null) {
            return;
        }
        // Set before the thread starts, so the worker's first loop check sees true.
        isRecording = true;
        onRecordStarted();
        recordThread = new Thread(new Runnable() {

            @Override
            public void run() {
                //开始录音 存录音线程，audioRecord的读取是阻塞读取，因为主线程不能暂停，所以，用新线程来处理
                writeAudioDataToFile2();
            }
        }, "AudioRecorder Thread");
        recordThread.start();
    }

    /**
     * Stops the recording.
     */
    protected void stopRecording() {
        // Does not stop the AudioRecord; it only ends the worker loop, calls the subclass hook and
        // deletes the temp file.
        isRecording = false;
        if (audioRecord != null) {
            try {
                Logger.logGlobal("延迟录音中");
                Thread.sleep(Constant.STOP_RECORDING_WAIT_TIME);
            } catch (InterruptedException e) {
                Logger.logGlobal("延迟录音中");
            }
        }
        onRecordStopped();

        SmbIOFileUtil.deleteTempFile(mContext);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finish the activity
     */
    @Override
    public void finish() {
        // Clearing isRecording here also makes any running worker leave its loop after its current
        // read.
        if (dialog != null && dialog.isShowing()) {
            dismissDialog();
        }
        SmbIOFileUtil.deleteAllFile(mContext); //删除生成的文件

        Logger.logGlobal("finish, set isRecording false");
        isRecording = false;
        super.finish();
    }

    @Override
    protected void onPause() {//按 home键等

        Logger.logGlobal("VoiceBase onPause");

        // Restores the ringer mode that onResume saved; the AudioRecord is stopped here and
        // restarted in the next onResume.
        audioManager.setRingerMode(savedRingerMode);
        audioRecord.stop();
        isRecording = false;
        recordButton.setBackgroundResource(R.drawable.newmic_default);
        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Without a ready recorder, onResume neither starts capture nor obtains audioManager.
        if (!recorderReady) {
            return;
        }
        audioRecord.startRecording();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        savedRingerMode = audioManager.getRingerMode(); //保存当前铃声模式


        // A short capture cycle: the helper thread calls stopRecording after 100 ms, so
        // onRecordStopped and the temp-file deletion run on that helper thread, not the main
        // thread.
        startRecording();
        // 100ms后停止录音线程
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    stopRecording();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        }).start();
    }


    /**
     * 自动增益和降噪，Android 4.1 及以上版本使用
     */
    private AutomaticGainControl mAGC = null;
    private NoiseSuppressor mNS = null;

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        // The flag, not this interrupt, is what ends the worker loop; the reference is dropped so
        // a later start creates a new thread.
        if (recordThread != null) {
            recordThread.interrupt();
            recordThread = null;
        }

        // Uses the same condition as initRecorder, so only effects that could have been created
        // are released, and before the AudioRecord they are attached to.
        if (isVesionGt41 && AutomaticGainControl.isAvailable()) {
            if (mAGC != null) {
                mAGC.release();
                mAGC = null;
            }
            if (mNS != null) {
                mNS.release();
                mNS = null;
            }
        }

        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {

        Logger.logGlobal("VoiceBase onStop");

        // Same steps as onPause, so after onStop the AudioRecord is stopped and the saved ringer
        // mode is restored.
        audioManager.setRingerMode(savedRingerMode);
        audioRecord.stop();
        isRecording = false;
        recordButton.setBackgroundResource(R.drawable.newmic_default);
        super.onStop();
    }


    /**
     * Collects eight string fields, with platform always "Android", logs them and returns them as
     * one JSON object string; a JSONException leaves the result as "".
     */
    public String getDevice_Info() {
        String type="";
        String vendor="";
        String model="";
        String platform="";
        String platform_version="";
        String serial_number="";
        String net_type="";
        String mac="";


        /**
         * 检测手机类型，返回内容为：
         * 若是手机：phone
         * 若是平板：pad
         */
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(isTablet(this)){
            type="pad";
        }else {
            type="phone";
        }

        /*获取手机品牌*/
        vendor= android.os.Build.BRAND;
        /*获取手机型号*/
         model=android.os.Build.MODEL;
        /*获取手机平台*/
        platform="Android";
        /*获取手机Android版本号*/
        platform_version= android.os.Build.VERSION.RELEASE;
        /*获取手机IMEI号*/
        serial_number=TelephonyMgr.getDeviceId();
        /*获取手机网络状态*/
        net_type=getStringConnectedType();
        /*获取手机wifi的mac*/
        mac=getMac();



        Log.i("text","系统类型"+type+
                "手机品牌"+vendor+
                "手机型号"+model+
                "手机平台"+"Android"+
                "平台版本号："+platform_version+
                "手机IMEI号："+serial_number+
                "手机网络类型"+net_type+
                "手机wifi的mac"+mac
                );



        String computerinfo_json= "";
        JSONObject jsonObject=new JSONObject();
        try {

            jsonObject.put("type",type);
            jsonObject.put("vendor",vendor);
            jsonObject.put("model",model);
            jsonObject.put("platform",platform);
            jsonObject.put("platform_version",platform_version);
            jsonObject.put("serial_number",serial_number);
            jsonObject.put("net_type",net_type);
            jsonObject.put("mac",mac);
            computerinfo_json=jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("json串为:","生成的json串为:"+computerinfo_json);
        return computerinfo_json;
    }

    public  String getStringConnectedType(){
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The result is the literal "null" with no active network, "wifi" for Wi-Fi, and "" for
        // any other non-mobile type.
        if (info == null)
            return "null";
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return "wifi";
        if (info.getType() != ConnectivityManager.TYPE_MOBILE)
            return "";
        // Mobile subtypes map to a generation label, for example HSDPA gives "3G" and LTE gives
        // "4G"; unknown or unlisted subtypes give "".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            // unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "";
            default:
                return "";
        }
    }

}
