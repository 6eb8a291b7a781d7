// Stands in for RxHttpUtils 2.x (com.allen.library.observer.StringObserver): CommonObserver for raw String bodies.
package com.allen.library.observer;

public abstract class StringObserver extends CommonObserver<String> {
}
