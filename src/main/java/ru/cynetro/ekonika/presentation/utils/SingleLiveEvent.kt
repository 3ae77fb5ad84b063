package ru.cynetro.ekonika.presentation.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Observer будет вызываться только 1 раз
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * setValue sets this flag and the first delivery clears it, so repeat deliveries, such as on
     * resubscription, are dropped.
     */
    private val mPending: AtomicBoolean = AtomicBoolean(false)

    /**
     * Keyed by the owner's hash code, so a second observe call for the same owner replaces its
     * earlier observer.
     */
    private val observers = HashMap<Int, Observer<in T?>>()

    private val internalObserver = Observer<T> { value ->
        if (mPending.compareAndSet(true, false)) {
            observers.values.forEach { it.onChanged(value) }
        }
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observers[owner.hashCode()] = observer as Observer<in T?>
        // LiveData rejects one observer bound to two owners, so it is detached before rebinding to
        // the latest owner.
        super.removeObserver(internalObserver)
        super.observe(owner, internalObserver)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observers.clear()
        super.removeObservers(owner)
    }

    override fun removeObserver(observer: Observer<in T>) {
        observers.filterValues { it == observer }.forEach { observers -= it.key }
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Emits an event with a null value.
     */
    @MainThread
    fun call() {
        value = null
    }
}
