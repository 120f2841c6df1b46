/*
 * Declares a callback that takes an integer, plus two nested implementations that only carry one
 * or two objects given at construction. Their CallbackJump does nothing, so any action must come
 * from a subclass that overrides it.
 */
package app.config;

public interface Callback {
    /**
     * Callback carrying a single parameter.
     */
    class CallbackSingle implements Callback {
        public Object value = null;

        public CallbackSingle(Object value) {
            this.value = value;
        }

        @Override
        public void CallbackJump(int whichButton) {

        }
    }

    /**
     * Invoked with an integer argument.
     */
    void CallbackJump(int whichButton);

    /**
     * Callback carrying two parameters.
     */
    class CallbackPair implements Callback {
        /**
         * Public and mutable, so these can be read or replaced after construction.
         */
        public Object first = null;
        public Object second = null;

        public CallbackPair(Object first, Object second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public void CallbackJump(int whichButton) {

        }
    }
}
