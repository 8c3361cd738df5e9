/*
 * Buffers log strings in a local SQLite table and uploads them to a URL, then deletes whatever
 * list the upload task returns. Every database step (insert, load, delete) runs on one
 * single-thread executor, so these steps run one at a time in the order they were submitted.
 * Uploads run on a separate one-thread executor that holds at most one waiting job. upload() loads
 * up to 10000 rows on the database thread, send() hands them to the upload thread, and the upload
 * result goes to delete(), which hands the work back to the database thread. RepeatTimer calls
 * upload() at a fixed interval, optionally gated by a check the caller supplies.
 */
package com.skt.aidev.libnog;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.skt.aidev.libnog.database.NogDao;
import com.skt.aidev.libnog.database.NogDaoImpl;
import com.skt.aidev.libnog.database.NogModel;
import com.skt.aidev.libnog.task.DefaultNogTaskFactory;
import com.skt.aidev.libnog.task.NogTaskFactory;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class Nog {

    /**
     * 600000 ms, used by the no-argument startAutoUpload().
     */
    private static final long DEFAULT_AUTO_UPLOAD_INTERVAL = TimeUnit.MINUTES.toMillis(10);

    /**
     * Shared by all instances and also read by NogDatabaseHelper; when true, each public operation
     * and each timer firing writes a debug line.
     */
    public static boolean LOG_ENABLED = false;

    private final int mUploadCountPerConnection;
    /**
     * One thread, so inserts, loads and deletes never overlap and keep the order they were
     * submitted in.
     */
    private final ExecutorService mDatabaseExecutor = Executors.newSingleThreadExecutor(
        new NamedThreadFactory("nog-database"));
    /**
     * One core thread, one maximum thread and a one-slot queue: one upload runs and one more may
     * wait. A further submit finds the queue still full after the 1 ms offer wait and is rejected
     * with RejectedExecutionException, which send() swallows, so those rows stay stored for a
     * later upload.
     */
    private final ExecutorService mUploadExecutor = new FinalizableDelegatedExecutorService(
        new ThreadPoolExecutor(1,
                               1,
                               0L,
                               TimeUnit.MILLISECONDS,
                               new OfferLinkedBlockingQueue<Runnable>(1),
                               new NamedThreadFactory("nog-upload")));
    private final String mUrl;
    private final NogDao mDao;
    private final NogTaskFactory mNogTaskFactory;

    /**
     * Null means every timer firing uploads; each startAutoUpload call replaces it.
     */
    private Callable<Boolean> mAutoUploadAvailableStatusChecker;
    private RepeatTimer mRepeatTimer;

    public Nog(Context context, String url) {
        // Uses the default table, the default task factory and a per-connection count of 1000.
        this(new NogDaoImpl(context), new DefaultNogTaskFactory(), url, 1000);
    }

    public Nog(NogDao dao, NogTaskFactory nogTaskFactory, String url, int uploadCountPerConnection) {
        mDao = dao;
        mNogTaskFactory = nogTaskFactory;
        mUrl = url;
        mUploadCountPerConnection = uploadCountPerConnection;
    }

    /**
     * Called from upload() on the database thread. Null or empty lists are dropped, so no empty
     * upload is queued.
     */
    private void send(final List<NogModel> datalist) {
        if (datalist != null && !datalist.isEmpty()) {
            if (LOG_ENABLED) {
                Log.d("Nog", "[send] logs count: " + datalist.size());
            }
            try {
                mUploadExecutor.submit(
                    new Runnable() {
                        @Override
                        public void run() {
                            // delete() ignores a null or empty result, so rows that are not in the
                            // returned list stay stored.
                            delete(mNogTaskFactory.createUploadTask(datalist, mUrl, mUploadCountPerConnection).call());
                        }
                    }
                );
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    /**
     * 자동 업로드를 중단합니다.
     * {@link #startAutoUpload(long, Callable)} 참조
     */
    public void cancelAutoUpload() {
        // No timer exists before the first startAutoUpload call, so an earlier call does nothing.
        if (mRepeatTimer != null) {
            mRepeatTimer.cancel();
        }
    }

    /**
     * 로그를 전송 시 삭제합니다
     * 전송 후 삭제 작업은 이곳에 구현됩니다.
     *
     * @param logs 전송한 로그 모델 리스트
     */
    public void delete(List<NogModel> logs) {
        if (LOG_ENABLED) {
            Log.d("Nog", "[delete] logs count: " + (logs != null ? logs.size() : 0));
        }
        if (logs != null && !logs.isEmpty()) {
            // Queued behind any pending insert or load on the same single thread.
            mDatabaseExecutor.submit(mNogTaskFactory.createDeleteTask(mDao, logs));
        }
    }

    /**
     * 로그를 저장합니다.
     *
     * @param log 저장할 로그
     */
    public void insert(String log) {
        if (LOG_ENABLED) {
            Log.d("Nog", "[insert] log : " + log);
        }
        // Null and empty strings are not stored.
        if (log != null && !log.isEmpty()) {
            mDatabaseExecutor.submit(mNogTaskFactory.createInsertTask(mDao, log));
        }
    }

    /**
     * 자동 업로드를 시작합니다.
     */
    public void startAutoUpload() {
        startAutoUpload(DEFAULT_AUTO_UPLOAD_INTERVAL, null);
    }

    /**
     * 자동 업로드를 시작합니다.
     * 정해진 주기(intervalMillis)마다 로컬에 저장된 기록을 전송합니다.
     * <code>autoUploadAvailableStatusChecker</code> 를 넘기면 로그를 전송하기 전 해당 메소드를 실행하게 됩니다.
     * <code>autoUploadAvailableStatusChecker</code>가 true를 리턴하게 되면 현재 저장된 데이터를 전송합니다.
     *
     * @see {@link #cancelAutoUpload()}
     */
    public void startAutoUpload(long intervalMillis, Callable<Boolean> autoUploadAvailableStatusChecker) {
        // Stops the previous timer first, so only one timer per instance keeps firing.
        cancelAutoUpload();

        mAutoUploadAvailableStatusChecker = autoUploadAvailableStatusChecker;
        // The timer waits intervalMillis, fires onFinish and then restarts itself; for example,
        // 600000 gives one upload attempt every ten minutes.
        mRepeatTimer = new RepeatTimer(intervalMillis);
        mRepeatTimer.start();
    }

    /**
     * 즉시 로그를 전송합니다.
     */
    public void upload() {
        if (LOG_ENABLED) {
            Log.d("Nog", "[upload]");
        }
        try {
            mDatabaseExecutor.submit(
                new Runnable() {
                    @Override
                    public void run() {
                        // Loads at most 10000 rows; the load and the follow-up send both run on
                        // the database thread.
                        send(mNogTaskFactory.createLoadTask(mDao, 10000).call());
                    }
                }
            );
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Names each thread as the prefix plus a counter starting at 1, e.g. nog-upload-thread1, and
     * makes it non-daemon with normal priority whatever the creating thread had.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory(String name) {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // calling thread's group.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = name + "-thread";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the size to the platform default.
            Thread thread = new Thread(group,
                                    r,
                                    namePrefix + threadNumber.getAndIncrement(),
                                    0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

    /**
     * Forwards every ExecutorService call unchanged to the wrapped executor, so callers see only
     * the ExecutorService interface of the pool behind it.
     */
    private static class DelegatedExecutorService extends AbstractExecutorService {
        private final ExecutorService delegate;

        DelegatedExecutorService(ExecutorService delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            return delegate.awaitTermination(timeout, unit);
        }

        @Override
        public void execute(Runnable command) {
            delegate.execute(command);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
            return delegate.invokeAll(tasks);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
                throws InterruptedException {
            return delegate.invokeAll(tasks, timeout, unit);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
            return delegate.invokeAny(tasks);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return delegate.invokeAny(tasks, timeout, unit);
        }

        @Override
        public boolean isShutdown() {
            return delegate.isShutdown();
        }

        @Override
        public boolean isTerminated() {
            return delegate.isTerminated();
        }

        @Override
        public void shutdown() {
            delegate.shutdown();
        }

        @Override
        public List<Runnable> shutdownNow() {
            return delegate.shutdownNow();
        }

        @Override
        public Future<?> submit(Runnable command) {
            return delegate.submit(command);
        }

        @Override
        public <T> Future<T> submit(Runnable command, T result) {
            return delegate.submit(command, result);
        }

        @Override
        public <T> Future<T> submit(Callable<T> command) {
            return delegate.submit(command);
        }
    }

    /**
     * Shuts the wrapped pool down when this wrapper is finalized, so the upload thread can end
     * once the Nog that holds it is garbage collected.
     */
    private static class FinalizableDelegatedExecutorService extends DelegatedExecutorService {

        FinalizableDelegatedExecutorService(ExecutorService delegate) {
            super(delegate);
        }

        @Override
        protected void finalize() {
            super.shutdown();
        }
    }

    /**
     * Makes a full queue wait up to 1 ms before refusing; ThreadPoolExecutor.execute calls offer
     * when its single thread is busy.
     */
    private static class OfferLinkedBlockingQueue<E> extends LinkedBlockingQueue<E> {
        OfferLinkedBlockingQueue(int capacity) {
            super(capacity);
        }

        @Override
        public boolean offer(E e) {
            try {
                return super.offer(e, 1, TimeUnit.MILLISECONDS);
            } catch (InterruptedException interruptedException) {
                return false;
            }
        }

        @Override
        public void put(E e) throws InterruptedException {
            // The offer result is not checked, so an element that does not fit within 1 ms is not
            // added and no error is raised.
            super.offer(e, 1, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The tick interval equals the total length, so onTick has no work; onFinish uploads and then
     * restarts the countdown, which turns the one-shot timer into a repeating one.
     */
    class RepeatTimer extends CountDownTimer {

        public RepeatTimer(long millis) {
            super(millis, millis);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // do nothing
        }

        @Override
        public void onFinish() {
            if (LOG_ENABLED) {
                Log.d("Nog", "[onFinish]");
            }
            try {
                // A false result or any exception from the check or from upload() skips only this
                // round.
                if (mAutoUploadAvailableStatusChecker == null || mAutoUploadAvailableStatusChecker.call()) {
                    upload();
                }
            } catch (Throwable e) {
                // do nothing
            }

            // Outside the try, so the next round is scheduled even when the check or upload()
            // throws.
            start();
        }
    }
}
