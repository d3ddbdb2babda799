/*
 * Thread pool that asks its DownloadManager to fill workers after each task ends, so every
 * finished task gives the manager a chance to submit more work.
 */
package app.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Пул скачивания
 */
public class WorkerPool extends ThreadPoolExecutor {

    /** Менеджер загрузок */
    private final DownloadManager manager;

    public WorkerPool(DownloadManager manager,
                      int corePoolSize,
                      int maximumPoolSize,
                      long keepAliveTime,
                      TimeUnit unit,
                      BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.manager = manager;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        try {
            // Runs on the worker thread that just ran the task, and any exception is printed
            // rather than thrown out of afterExecute.
            manager.fillWorkers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
