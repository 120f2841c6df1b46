/*
 * Wraps a callback so that an onPlayFromUri call on the object returned by a is passed on, with
 * the same uri and extras, to the callback's u method.
 */
package android.support.v4.media.session;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.k0;

@k0(23)
class i {

    public interface a_2 extends g.a_2 {
        void u(Uri uri, Bundle extras);
    }

    static class b_2<T extends a_2>
            extends g.b_2<T> {

        public b_2(T callback) {
            super(callback);
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            ((a_2) a).u(uri, extras);
        }
    }

    public static Object a(a_2 callback) {
        return new b_2<>(callback);
    }
}
