package app.download;

import app.core.util.SymbolIds;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Многопоточное скачивание файлов
 */
public class DownloadManager {

    /** Количество потоков-загрузчиков */
    private int threadCount = 3;
    /** Очередь задач */
    private final BlockingQueue<DownloadTask> pending = new LinkedBlockingQueue<>();
    /** Задачи по порядку добавления */
    private final List<DownloadTask> tasks = new LinkedList<>();
    /** Текущая задача */
    private DownloadTask current;
    /** Пул на скачивание */
    private ThreadPoolExecutor pool;
    /** Монитор скорости */
    private final SpeedMonitor speedMonitor;
    /** Каталог сохранения */
    private final String baseUrl;
    /** Ошибка */
    private String error;

    /** @param baseUrl сервер скачивания
     * @param save куда сохранять
     */
    public DownloadManager(String baseUrl, String save) {
        this.speedMonitor = new SpeedMonitor(baseUrl);
        this.baseUrl = save;
    }

    /** Добавляет задачу
     * @param srcUrl путь скачивания
     * @param targetUrl путь сохранения
     * @return задача скачивания
     */
    public DownloadTask addTask(String srcUrl, String targetUrl) {
        DownloadTask task = new DownloadTask(this, srcUrl, targetUrl);
        pending.add(task);
        tasks.add(task);
        return task;
    }

    /** Запуск скачивания
     */
    public boolean start() {
        ensurePool();
        try {
            for (int i = 0; i < threadCount; i++) {
                fillWorkers();
            }
            speedMonitor.start();
            return true;
        } catch (Exception ex) {
            error = ex.getMessage();
            pool.shutdown();
            return false;
        }
    }

    /** Остановка скачивания
     */
    public void stop() {
        pool.shutdownNow();
        pool = null;
        speedMonitor.stop();
    }

    /**
     * @return скачалось всё
     */
    public boolean isAllFinished() {
        for (DownloadTask task : tasks) {
            if (!task.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /** Создать пул, если его ещё нет */
    protected void ensurePool() {
        if (pool == null) {
            pool = new WorkerPool(this, threadCount, 100, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        }
    }

    /** Долить контекст ожидающими заданиями
     */
    public synchronized void fillWorkers() throws IOException {
        if (pool == null) {
            return; // call before pool alive
        }
        SegmentWorker w = null;
        DownloadTask task = null;
        while (w == null) {
            task = nextTask();
            if (task == null) {
                break;
            }
            SegmentWorker seg = task.nextSegment();
            if (seg != null) {
                w = seg.split();
                if (w == null) {
                    current = null;
                }
            } else if (task.isFinished()) {
                // its last segment ended before this call: the file is complete, go on with the next task
                current = null;
            } else {
                task.prepareFile();
                w = new SegmentWorker(task);
            }
        }
        if (w != null) {
            task.addSegment(w);
            pool.submit(w);
        }
    }

    /**
     * @return следующая задача
     */
    public synchronized DownloadTask nextTask() {
        if (current == null) {
            current = pending.poll();
        }
        return current;
    }

    /** Количество потоков-загрузчиков */
    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public int getThreadCount() {
        return threadCount;
    }

    /** Замер скачиваемой скорости */
    public SpeedMonitor getSpeedMonitor() {
        return speedMonitor;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** @return Возвратит сообщение последней ошибки скачивания */
    public String getError() {
        return error;
    }

    /** @return произошла ошибка скачивания */
    public boolean hasError() {
        return !SymbolIds.isEmpty(error);
    }

    public void setError(String error) {
        this.error = error;
    }
}
