package app.download;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Файл для скачивания
 */
public class DownloadTask {

    /** Путь к файлу */
    private final String relativePath;
    /** Имя, под которым сохраняются скачиваемые данные */
    private final String saveName;

    /** Менеджер */
    private final DownloadManager manager;
    /** Длина файла */
    private int totalLength;
    /** Прогресс скачивания */
    private AtomicInteger downloaded = new AtomicInteger(0);

    /** Файл */
    private File file;
    /** Файл */
    private RandomAccessFile raf;
    /** Задачи чтения с сервера */
    private final List<SegmentWorker> segments = new LinkedList<>();

    /** Скачивание завершено с ошибкой */
    private volatile boolean failed = false;
    /** Статус */
    private State state = State.IDLE;
    /**
     * The state only moves forward: IDLE to WORK when the first segment is added, then WORK to
     * FINISH when the last segment is removed.
     */
    enum State {IDLE, WORK, FINISH}

    /**
     * @param manager Менеджер
     * @param relativePath Путь к файлу
     * @param saveName Относительное имя, к которому будет приписан каталог сохранения
     */
    public DownloadTask(DownloadManager manager, String relativePath, String saveName) {
        this.relativePath = relativePath;
        this.saveName = saveName;
        this.manager = manager;
    }

    /** Подготовка файла для записи
     */
    public void prepareFile() throws IOException {

        // The manager's base is used as the save directory. saveName is appended to it with no
        // separator, so the base must already end with one.
        File dir = new File(manager.getBaseUrl());
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                throw new IOException("failed create save dir");
            }
        }
        String fileName = manager.getBaseUrl()+ saveName;
        file = new File(fileName);
        if (file.exists()) {
        }
        // Any existing file is deleted first, so bytes from an earlier, longer download cannot
        // stay past the new length.
        if (file.exists() && !file.delete()) {
            throw new IOException("failed delete exist file: "+file);
        }
        // The file is checked again through a fresh File object. If it still exists, the task
        // stops rather than write over old data.
        file = new File(fileName);
        if (file.exists()) {
            throw new IOException("file still exists, after delete: "+file);
        }
        if (!file.createNewFile()) {
            throw new IOException("cant create new file: "+fileName);
        }

        // Mode "rwd" writes every content change synchronously to storage, so each chunk is stored
        // by the time writeChunk returns.
        raf =  new RandomAccessFile(file, "rwd");
        totalLength = fetchLength();
    }

    /** @return следующий сегмент для скачивания */
    public synchronized SegmentWorker nextSegment() {
        SegmentWorker w = null;
        for (SegmentWorker t : segments) {
            // Picks the segment with the most bytes left, which is the best one to split. Returns
            // null when no segment is active.
            if (w == null || t.getRemaining() > w.getRemaining()) {
                w = t;
            }
        }
        return w;
    }

    /** Добавление сегмента на скачивание
     * @param seg сегмент
     */
    public synchronized void addSegment(SegmentWorker seg) {
        segments.add(seg);
        if (state == State.IDLE) {
            state = State.WORK;
        }
    }

    /** Удалить сегмент
     * @param seg сегмент
     */
    public synchronized void removeSegment(SegmentWorker seg) {
        segments.remove(seg);
        // FINISH can only follow WORK, so removing a segment before any was added leaves the task
        // IDLE. Whichever worker leaves last closes the file, on success or failure.
        if (state == State.WORK) {
            if (segments.isEmpty()) {
                state = State.FINISH;
                try {
                    raf.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * @return размер файла
     */
    protected int fetchLength() throws IOException {
        URL url = new URL(manager.getSpeedMonitor().getName() + relativePath);
        URLConnection con = url.openConnection();
        int length = con.getContentLength();
        // A value of -1 means the length is unknown or above Integer.MAX_VALUE. Offsets here are
        // int, so such files are rejected.
        if (length < 0) {
            throw new IOException("unknown or unsupported content length: " + url);
        }
        return length;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public File getFile() {
        return file;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public DownloadManager getManager() {
        return manager;
    }

    /** Добавится к прогрессу скачанное
     * @param worker сегмент
     * @param progress байтов
     */
    public void addProgress(SegmentWorker worker, int progress) {
        // Workers report progress at the same time without the task lock, which is why the counter
        // is atomic.
        downloaded.addAndGet(progress);
    }

    /** @return скачано байтов */
    public int getDownloaded() {
        return downloaded.get();
    }

    /** Отметить ошибку скачивания */
    public synchronized void fail(String error, Throwable ex) {
        // failed is volatile so isFailed can read it without the lock.
        failed = true;
        manager.setError(error);
    }

    /** @return Скачивание завершено с ошибкой */
    public boolean isFailed() {
        return failed;
    }

    /** @return завершена */
    public boolean isFinished() {
        return state == State.FINISH;
    }

    /** Запись куска данных
     * @param offset поизиция записи
     * @param length длина данных в массиве
     * @param data данные
     */
    public synchronized void writeChunk(int offset, int length, byte[] data) throws IOException {
        // Seek and write share one file pointer. Synchronizing stops another worker's seek from
        // landing between them.
        raf.seek(offset);
        raf.write(data, 0, length);
    }
}
