// Stands in for RxHttpUtils 2.x (com.allen.library.manage.RxHttpManager): tracks disposables by tag for cancelAll.
package com.allen.library.manage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxHttpManager {
    private static final RxHttpManager INSTANCE = new RxHttpManager();
    private final Map<Object, CompositeDisposable> map = new ConcurrentHashMap<>();

    public static RxHttpManager get() {
        return INSTANCE;
    }

    /** A null tag is not tracked. */
    public void add(Object tag, Disposable disposable) {
        if (tag == null) {
            return;
        }
        CompositeDisposable set = map.get(tag);
        if (set == null) {
            set = new CompositeDisposable();
            map.put(tag, set);
        }
        set.add(disposable);
    }

    /** Forgets a finished request without disposing it. */
    public void remove(Object tag) {
        if (tag != null) {
            map.remove(tag);
        }
    }

    public void cancelAll() {
        for (Object tag : map.keySet()) {
            CompositeDisposable set = map.remove(tag);
            if (set != null) {
                set.dispose();
            }
        }
    }
}
