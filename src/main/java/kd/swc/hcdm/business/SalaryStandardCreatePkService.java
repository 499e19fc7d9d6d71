package kd.swc.hcdm.business;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 薪酬标准分录主键生成服务
 */
public class SalaryStandardCreatePkService {

    private static final AtomicLong LAST_PK = new AtomicLong();

    /**
     * Gives count new ids, positive and unique in this process, in time order: each is at least
     * the current time in microseconds and greater than every id given before.
     */
    public long[] genEntPkByTime(int count) {
        long[] pks = new long[count];
        for (int i = 0; i < count; i++) {
            long now = System.currentTimeMillis() * 1000;
            pks[i] = LAST_PK.updateAndGet(last -> Math.max(last + 1, now));
        }
        return pks;
    }
}
