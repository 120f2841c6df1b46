/*
 * A Runnable with an empty run that keeps one object given at construction.
 */
package app.config;

public class SingleArgTask implements Runnable {
    public Object argument = null;

    public SingleArgTask(Object argument) {
        this.argument = argument;
    }

    @Override
    public void run() {

    }
}
