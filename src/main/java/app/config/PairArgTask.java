/*
 * A Runnable that does nothing when run and keeps two public objects given at construction.
 */
package app.config;

public class PairArgTask implements Runnable {

    public Object first = null;
    public Object second = null;

    public PairArgTask(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {

    }
}
