/*
 * Runs tasks on an Android Handler in one of two modes: loop repeats a single task aligned to its
 * delay on the uptime clock, and queue runs tasks one after another, waiting each task's own delay
 * before the next. One ticker Runnable drives both modes. Every submit except a queue append first
 * cancels pending posts, so only one chain is alive, and shutDown stops it. An empty queue or a
 * missing loop task shuts the timer down by itself.
 */
package com.velveza.dianbo.playroom;

import android.os.Handler;
import android.os.SystemClock;

import com.velveza.dianbo.tools.utils.LogUtil;

import java.util.LinkedList;

public class SampleTimer {

    private static final String tag = "SampleTimer";
    /**
     * Starts true so the first queue submit takes the fresh-start branch; the ticker checks it on
     * each run.
     */
    private boolean shutDown = true;
    private int mode = MODE_LOOP;
    /**
     * Made on the constructing thread, so that thread needs a Looper, and every task runs on it.
     */
    private Handler handler = new Handler();
    private Runnable ticker;
    private LinkedList<Task> taskQueue = new LinkedList<>();
    private Task loopTask;

    public SampleTimer(int mode) {
        getTicker();
        setMode(mode);
    }

    // 按照时间循环执行的
    public static final int MODE_LOOP = 0;

    // 多个事件顺序执行,且都是最短的时间到后执行
    public static final int MODE_QUEUE = 1;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isShutDown() {
        return shutDown;
    }

    private Runnable getTicker() {
        if (ticker == null) {
            ticker = new Runnable() {
                @Override
                public void run() {
                    if (shutDown) {
                        handler.removeCallbacksAndMessages(null);
                        return;
                    }

                    Task targetTask = null;

                    switch (mode) {
                        case MODE_LOOP:
                            targetTask = loopTask;
                            if (targetTask != null) {
                                targetTask.excute();
                                long now = SystemClock.uptimeMillis();    // 现在的时间到开机的时间
                                // Aligns runs to multiples of the delay: with delay 1000 and now
                                // 12345, 12345 % 1000 is 345, so delay is 655 and next is 13000;
                                // the loop task's delay must be nonzero since it is used as a
                                // modulus.
                                long delay = targetTask.getDelay() - now % targetTask.getDelay();    // 距离下一次执行的时间间隔
                                long next = now + delay;    // 下一次执行的时间,以开机的时间为准
                                handler.postAtTime(ticker, next);
                            } else {
                                shutDown();
                            }
                            break;
                        case MODE_QUEUE:
                            // The task is removed before it runs, so each queued task runs once;
                            // its delay then sets the gap before the next one.
                            if (taskQueue.size() > 0) {
                                targetTask = taskQueue.removeFirst();
                            }
                            if (targetTask != null) {
                                targetTask.excute();
                                long now = SystemClock.uptimeMillis();
                                long next = now + targetTask.getDelay();    // 下一次执行的时间,以开机的时间为准
                                handler.postAtTime(ticker, next);
                            } else {
                                shutDown();
                            }
                            break;
                    }

                }
            };
        }
        return ticker;
    }

    public void submitLoop(Task task) {
        LogUtil.i(tag, "submitLoop");
        // Cancels any pending tick, replacing whatever loop or queue chain was running.
        handler.removeCallbacksAndMessages(null);
        loopTask = task;
        shutDown = false;
        handler.post(getTicker());
    }

    public void submitLoopDelay(Task task) {
        LogUtil.i(tag, "submitLoop");
        handler.removeCallbacksAndMessages(null);
        loopTask = task;
        shutDown = false;
        // Same as submitLoop, but the first run waits one delay; later runs still align to the
        // delay grid.
        handler.postDelayed(getTicker(), task.getDelay());
    }

    public void submitQueue(Task task) {
        // While running, the task only joins the end of the queue and the running chain picks it
        // up; after shutdown the queue is cleared and a new chain starts now.
        if (isShutDown()) {
            LogUtil.i(tag, "submitQueue:new");
            taskQueue.clear();
            handler.removeCallbacksAndMessages(null);
            taskQueue.addLast(task);
            shutDown = false;
            handler.post(getTicker());
        } else {
            LogUtil.i(tag, "submitQueue:old");
            taskQueue.addLast(task);
        }
    }

    public void submitQueueDelay(Task task) {
        if (isShutDown()) {
            LogUtil.i(tag, "submitQueue:new");
            taskQueue.clear();
            handler.removeCallbacksAndMessages(null);
            taskQueue.addLast(task);
            shutDown = false;
            handler.postDelayed(getTicker(), task.getDelay());
        } else {
            LogUtil.i(tag, "submitQueue:old");
            taskQueue.addLast(task);
        }
    }

    public void shutDown() {
        LogUtil.i(tag, "shut down");
        shutDown = true;
        handler.removeCallbacksAndMessages(null);
    }


    public static abstract class Task {
        long delay;

        public Task(long delay) {
            setDelay(delay);
        }

        // 每一个Task执行的时间间隔
        public void setDelay(long delay) {
            this.delay = delay;
        }

        public long getDelay() {
            return delay;
        }

        // 执行的内容
        public abstract void excute();
    }
}
