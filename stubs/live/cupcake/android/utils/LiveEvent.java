// Stand-in for the maker's utility library (live.cupcake.android, not published): LiveData events.
package live.cupcake.android.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Delivers only values set after an observer started observing.
 */
public class LiveEvent<T> extends MutableLiveData<T> {
    private int version = 0;

    public void emit(T value) {
        setValue(value);
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        final int since = version;
        super.observe(owner, value -> {
            if (version > since) {
                observer.onChanged(value);
            }
        });
    }
}
