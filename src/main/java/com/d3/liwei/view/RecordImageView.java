/*
 * Turns the image into a hold-to-record button. A press resets the seconds counter, opens a small
 * bottom dialog and starts MediaRecorder writing to one file. A handler tick each second counts
 * the seconds and reports progress. Releasing finishes the recording and reports the file path and
 * its measured length in seconds, unless the finger is 100 to 300 px above the view, in which case
 * the file is deleted. The listener also receives touch status 1 on press and 2 when the recording
 * ends.
 */
package com.d3.liwei.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.d3.liwei.R;
import com.d3.liwei.util.LUtil;

import java.io.File;

/**
 * 自定义语音控制控件.
 */
public class RecordImageView extends ImageView {

    private MediaRecorder mRecorder;
    /**
     * Set once in init, so every recording overwrites the same path and the listener gets that
     * same path each time.
     */
    private String mFile;
    private Handler volumeHandler;
    private Context mContext;
    /**
     * Seconds counted by -2 ticks since the last press.
     */
    private int recordTime;

    /**
     * 长按说话对象接口.
     */
    public interface OnFinishedRecordListener {

        /**
         * 录音的声音文件及录音时间
         * @param recordTime 录音时间
         */
        void onFinishedRecord(final String audioPath, int recordTime);

        /**
         * Receives recordTime after each tick, up to 61 at the limit.
         */
        void onRecordProgress(int time);

        /**
         * 1 when a press starts recording, and 2 when it ends by release, cancel or the tick
         * limit.
         */
        void onTouchStatus(int status);
    }

    public RecordImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public RecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public RecordImageView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private OnFinishedRecordListener finishedListener;

    public void setOnFinishedRecordListener(
            OnFinishedRecordListener listener) {
        this.finishedListener = listener;
    }

    /**
     * True from the press until release or the tick limit. A tick that finds it false queues
     * nothing more.
     */
    private boolean isRecording;

    private static View view;
    private float y;
    private TextView mStateTV;
    private ImageView mStateIV;

    private static long startTime;
    /**
     * Milliseconds. Releases under 1000 count as too short, and after 60000 (the 60th tick) the
     * tick limit finishes the recording instead of the release.
     */
    private int MIN_INTERVAL_TIME = 1000;
    private int MAX_INTERVAL_TIME = 60000;

    private void init() {
        mFile = getContext().getFilesDir() + "/voice_" + System.currentTimeMillis() + ".mp3";
        // Bound to the looper of the thread that builds the view. Message -100 runs a deferred
        // stop and dismiss, and -2 is the one-second tick.
        volumeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -100) {
                    stopRecording();
                    recordDialog.dismiss();
                } else if (msg.what == -2 && isRecording) {
                    recordTime++;
                    // The next tick is queued before the limit check. Once isRecording is false,
                    // that tick does nothing, which ends the chain.
                    volumeHandler.sendEmptyMessageDelayed(-2, 1000);
                    // recordTime reaches 61 on the 61st tick, about 61 s after the press, and the
                    // recording is finished here.
                    if (recordTime > 60) {
                        isRecording = false;
                        if (finishedListener != null) finishedListener.onTouchStatus(2);
                        finishRecord();
                    }
                    if (finishedListener != null) {
                        finishedListener.onRecordProgress(recordTime);
                    }
                }
            }
        };
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventCode = event.getAction();
        y = event.getY();
        LUtil.i(event.getX() + "+......+" + event.getY());
        // y is measured from the view's top, so -100 to -300 is a band above the button. Inside it
        // the icon turns red to show that releasing will cancel.
        if (mStateIV != null && y < -100 && y > -300) {
            mStateIV.setImageResource(R.mipmap.ic_chat_sound_del_red);
        } else if (mStateTV != null) {
            mStateIV.setImageResource(R.mipmap.ic_chat_sound_del);
        }
        switch (eventCode) {
            case MotionEvent.ACTION_DOWN:
                // Resetting here makes the tick count and the release check start from zero for
                // each press.
                recordTime = 0;
                isRecording = true;
                if (finishedListener != null) finishedListener.onTouchStatus(1);
                initDialogAndStartRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isRecording = false;
                if (finishedListener != null) finishedListener.onTouchStatus(2);
                // Releasing in the cancel band deletes the file. Past the 60th tick nothing
                // happens here, because the tick limit already finished the recording.
                if (y < -100 && y > -300) {
                    cancelRecord();
                } else if (recordTime <= MAX_INTERVAL_TIME / 1000) {
                    finishRecord();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private Dialog recordDialog;

    private void initDialogAndStartRecord() {
        startTime = System.currentTimeMillis();
        // A press within 500 ms of a too-short one closes that dialog now; its deferred stop must
        // not reach this recording.
        volumeHandler.removeMessages(-100);
        if (recordDialog != null) recordDialog.dismiss();

        recordDialog = new Dialog(getContext(), R.style.like_toast_dialog_style);
        view = View.inflate(getContext(), R.layout.dialog_record, null);
        mStateIV = view.findViewById(R.id.rc_audio_state_image);
        mStateTV = view.findViewById(R.id.rc_audio_state_text);
        mStateIV.setVisibility(View.VISIBLE);
        mStateTV.setVisibility(View.GONE);
        mStateTV.setText("手指上滑,取消发送");

        recordDialog.setContentView(view);

        recordDialog.setOnDismissListener(onDismiss);

        // Placed at the bottom as a px100 square, raised px200 from the bottom edge.
        WindowManager.LayoutParams lay = recordDialog.getWindow().getAttributes();
        lay.gravity = Gravity.BOTTOM;
        lay.width = (int) mContext.getResources().getDimension(R.dimen.px100);
        lay.height = (int) mContext.getResources().getDimension(R.dimen.px100);
        lay.y = (int) mContext.getResources().getDimension(R.dimen.px200);

        startRecording();
        recordDialog.show();
    }

    private void finishRecord() {
        long intervalTime = System.currentTimeMillis() - startTime;
        // Under one second, or when the recorder could not start and left no file, the file is
        // deleted now, and the stop and dismiss run 500 ms later through -100.
        if (intervalTime < MIN_INTERVAL_TIME || !new File(mFile).exists()) {
            volumeHandler.sendEmptyMessageDelayed(-100, 500);
            mStateTV.setVisibility(View.VISIBLE);
            mStateTV.setText("录音时间太短");
            new File(mFile).delete();
            return;
        }
        stopRecording();
        recordDialog.dismiss();
        // The duration is read from the written file rather than from recordTime. A file of 2900
        // ms is reported as 2, because of integer division.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(mFile);
            mp.prepare();
        } catch (Exception e) {
        }

        if (finishedListener != null)
            finishedListener.onFinishedRecord(mFile, mp.getDuration() / 1000);
    }

    //取消录音并删除录音文件
    public void cancelRecord() {
        // Expects a press to have created recordDialog.
        stopRecording();
        recordDialog.dismiss();
        new File(mFile).delete();
    }

    private void startRecording() {
        // A recorder still held from before is reset and reused. Otherwise a new one is made.
        if (mRecorder != null) {
            mRecorder.reset();
        } else {
            mRecorder = new MediaRecorder();
        }
        // MediaRecorder needs the source, then the output format, then the encoder and the output
        // file, all set before prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // Dropping pending ticks keeps a single one-second chain even when a new press follows a
        // recent one.
        volumeHandler.removeMessages(-2);
        volumeHandler.sendEmptyMessageDelayed(-2, 1000);
        mRecorder.setOutputFile(mFile);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A recorder that cannot prepare or start is released and its file removed, so the
            // release reports nothing.
            mRecorder.release();
            mRecorder = null;
            new File(mFile).delete();
        }
    }

    private class ObtainDecibelThread extends Thread {

        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                if (mRecorder == null) {
                    break;
                }
                if (running) {
                    volumeHandler.sendEmptyMessage(-1);
                    if(System.currentTimeMillis()-startTime>(20*1000)){
                        finishRecord();
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void stopRecording() {
        // On the normal path mRecorder is null before the dialog is dismissed, so the dismiss
        // listener's call to this method finds nothing to stop. If stop throws, the recorder is
        // kept, and the next startRecording resets and reuses it.
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            } finally {
                if(recordDialog.isShowing()){recordDialog.dismiss();}
            }
        }
    }

    /**
     * Any dismissal of the current dialog, such as the back key or an outside tap, stops the
     * recorder. The dismissal of an earlier press's dialog arrives later and is ignored.
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (dialogInterface == recordDialog) stopRecording();
        }
    };
}
