/*
 * Adds elapsed time to a counter, and tick reports true once the counter exceeds the limit.
 */
package core;

public class Ticker {

    public long limit = 0;
    public long counter = 0;
    public boolean repeat = false;

    public Ticker(long aLimit) {
        limit = aLimit;
    }

    public Ticker(long aLimit, int flags) {
        limit = aLimit;
        // Starting past the limit makes the first tick fire at once.
        counter = limit + 1;
        if (flags == 1) {
            repeat = true;
        }
    }

    public float progress(float limitRatio) {
        // Maps counter/limit from the range limitRatio..1 onto 0..1, clamped. With limit 100,
        // counter 75 and ratio 0.5 this gives 2*(0.75-0.5) = 0.5.
        float p = 1 / (1 - limitRatio) * (((float)counter / (float)limit) - limitRatio);
        if (p > 1) {
            p = 1;
        } else if (p < 0) {
            p = 0;
        }
        return p;
    }

    public void reset() {
        counter = 0;
    }

    public void setLimit(long aLimit) {
        limit = aLimit;
        reset();
    }

    public void expire() {
        counter = limit + 1;
    }

    public boolean tick(long time) {
        boolean result = false;
        counter += time;
        if (counter > limit) {
            // With repeat set the counter stays above the limit, so every later tick also returns
            // true until reset or setLimit.
            if (!repeat) {
                this.counter = 0;
            }
            result = true;
        }
        return result;
    }
}
