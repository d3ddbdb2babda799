package app.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Одна задача на скачивание сегмента файла
 */
public class SegmentWorker implements Runnable {

    /** Размер чанка: скачиваемые данные собираются сначала там, а потом записываются в файл. */
    public static final int BUFFER_SIZE = 256 * 1024;
    /** Время таймаута сокета на чтение и соединение */
    private final static int TIMEOUT_MS = 6000;

    // поток
    /** Относительный путь файла для скачивания */
    private final String relativePath;
    /** Файл */
    private final File file;
    /** Начало скачивания */
    private final int start;
    /** Текущий */
    private volatile int current;
    /** Куда скачивать (вкл.) */
    private volatile int end;

    // тек задача
    /** Задача файла */
    private final DownloadTask task;
    /** Источник скачивания */
    private SpeedMonitor monitor;

    /** Полный сегмент
     * @param task задача сегмента
     */
    public SegmentWorker(DownloadTask task) {
        // current keeps its default of 0, which equals start.
        this.relativePath = task.getRelativePath();
        this.file = task.getFile();
        this.start = 0;
        this.end = task.getTotalLength();
        this.task = task;
    }

    /** Частьчный сегмент
     * @param name имя файла
     * @param file файл
     * @param start начало
     * @param end конец
     * @param task задача файла
     */
    public SegmentWorker(String name, File file, int start, int end,
                         DownloadTask task) {
        this.relativePath = name;
        this.file = file;
        this.start = start;
        this.current = start;
        this.end = end;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The source is chosen only when the thread starts, so getMonitor and toString show
            // null before that.
            monitor = task.getManager().getSpeedMonitor();
            byte[] buffer = new byte[BUFFER_SIZE];
            try {
                URL url = new URL(monitor.getName() + relativePath);
                URLConnection con = url.openConnection();
                // An HTTP byte range includes both ends: current=0 and end=99 ask for 100 bytes.
                con.setRequestProperty("Range", "bytes=" + current + "-" + end);
                con.setConnectTimeout(TIMEOUT_MS);
                con.setReadTimeout(TIMEOUT_MS);

                InputStream in = con.getInputStream();
                BufferedInputStream bin = new BufferedInputStream(in, BUFFER_SIZE);

                // Data collects in the buffer from startOffset. Each partial write repeats the
                // whole buffer from that offset, and startOffset moves on only after a full
                // buffer.
                int startOffset = current;
                int off = 0;
                boolean eof = false;

                // end is volatile and split may lower it from another thread, so the loop checks
                // it again after every read.
                while (current <= end && !Thread.currentThread().isInterrupted()) {
                    // попытки чтения при таймаутах на один чанк
                    int totry = 3;
                    while (off < BUFFER_SIZE && current <= end) {
                        try {
                            int len = in.read(buffer, off, BUFFER_SIZE - off);
                            if (len != -1) {
                                current += len;
                                off += len;
                                task.addProgress(this, len);
                                monitor.addProgress(this, len);
                            } else {
                                eof = true;
                                break;
                            }
                        } catch (SocketTimeoutException e) {
                            // Retries are counted per chunk: the first two timeouts retry and the
                            // third fails the segment.
                            if (--totry > 0) {
                                continue;
                            } else {
                                throw new IOException("downloader tries left", e);
                            }
                        }
                    }
                    if (off > 0) {
                        task.writeChunk(startOffset, off, buffer);
                    }
                    if (eof) {
                        break;
                    }
                    if (off >= BUFFER_SIZE) {
                        off = 0;
                        startOffset = current;
                    }
                }
                bin.close();
            } catch (IOException e) {
                // An I/O error is reported to the task instead of being rethrown. The finally
                // block still removes this worker.
                task.fail(e.getClass().getName() + ": " + e.getMessage(), e);
            }
        } finally {
            // This always runs, so the task sees every worker leave and can reach FINISH.
            task.removeSegment(this);
        }
    }

    /** Разбить сегмент на две половинки, когда второй поток с свободен
     * @return второй воркер
     */
    public SegmentWorker split() {
        // Splits only if half the remainder exceeds two buffers (524,288 bytes). For current=0,
        // end=2,000,000, this worker keeps 0..1,000,000 and the new one gets 1,000,001..2,000,000.
        // The new worker is not added to the task here.
        int oldEnd = end;
        int len = getRemaining();
        len = len/2;
        if (len > BUFFER_SIZE*2) {
            end = current + len;
            return new SegmentWorker(relativePath, file, end + 1, oldEnd, task);
        }
        return null;
    }

    /**
     * @return Сколько осталось скачать
     */
    public int getRemaining() {
        return end - current;
    }

    /** Скорость скачивания */
    public SpeedMonitor getMonitor() {
        return monitor;
    }

    @Override
    public String toString() {
        return "(worker srv="+ monitor +" file="+file+" start=" + start + " end=" + end + " cur=" + current+" remain="+getRemaining()+")";
    }
}
