package app.download;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Скорость загрузки
 */
public class SpeedMonitor {

    /** Интервал замера скорости (мСек) */
    private final static int INTERVAL_MS = 500;

    /** Имя монитора */
    private final String name;
    /** Скачано байт (с последнего замера скорости) */
    private AtomicInteger bytes = new AtomicInteger(0);
    /** Таймер */
    private Timer timer = new Timer();
    /** Скорость скачивания в байт/сек */
    private volatile int speed;

    /**
     * @param name имя сервера
     */
    public SpeedMonitor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSpeed() {
        return speed;
    }

    /** Добавится прогресс скачивания
     * @param worker воркер добавивший двнные
     * @param progress количество байт
     */
    public void addProgress(SegmentWorker worker, int progress) {
        bytes.addAndGet(progress);
    }

    @Override
    public String toString() {
        return "("+name+")";
    }

    /** Старт замера скорости */
    public void start() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new Sampler(this), INTERVAL_MS, INTERVAL_MS);
    }

    /** Остановка замера скорости */
    public void stop() {
        timer.cancel();
        timer = null;
    }

    /** Подсчет скорости */
    public class Sampler extends TimerTask {

        /** Монитор скорости */
        final SpeedMonitor sm;

        int lastBytes = 0;
        int maxSpeed;
        int sampleCount = 0;
        int currentSpeed = 0;
        long lastTime = System.currentTimeMillis();

        /** Таймер скорости
         * @param ds монитор скорости
         */
        public Sampler(SpeedMonitor ds) {
            this.sm = ds;
        }

        @Override
        public void run() {
           int  dt = (int)(System.currentTimeMillis() - lastTime);
           if (dt > 0) {
               lastTime = System.currentTimeMillis();
               sampleCount++;

               int curBytes =  sm.bytes.get();
               int dBytes = curBytes - lastBytes;
               currentSpeed = (int)Math.round((double) dBytes * (1000f/dt));
               sm.speed = currentSpeed;
               lastBytes = curBytes;
               if (currentSpeed > maxSpeed) {
                   maxSpeed = currentSpeed;
               }
           }
        }
    }
}
