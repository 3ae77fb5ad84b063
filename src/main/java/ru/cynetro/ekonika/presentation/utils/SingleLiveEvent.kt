/*
 * A MutableLiveData that hands each set value to an owner's observer at most once. setValue
 * increments version, and each owner's wrapper forwards a value only when version differs from the
 * last one it saw. Entries are keyed by the owner's hashCode, so observing again with the same
 * owner replaces the earlier observer and wrapper. mPending lets an owner that subscribes after a
 * value was set, but before any wrapper delivered it, still receive that value.
 */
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

    private val mPending: AtomicBoolean = AtomicBoolean(false)

    private val observers = HashMap<Int, Observer<in T?>>()

    private var version = 0

    private val ownerObservers = HashMap<Int, Observer<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val key = owner.hashCode()
        observers[key] = observer as Observer<in T?>
        // Each owner gets its own wrapper, so delivery follows that owner's lifecycle.
        ownerObservers.remove(key)?.let { super.removeObserver(it) }
        // Example: with version 3 and a pending value, seen starts at 2 and the current value is
        // delivered. If the value was already consumed, seen is 3 and nothing arrives until the
        // next set.
        var seen = if (mPending.get()) version - 1 else version
        val wrapper = Observer<T> { value ->
            if (seen != version) {
                seen = version
                mPending.set(false)
                observers[key]?.onChanged(value)
            }
        }
        ownerObservers[key] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observers.remove(owner.hashCode())
        super.removeObservers(owner)
    }

    override fun removeObserver(observer: Observer<in T>) {
        observers.filterValues { it == observer }.forEach { observers -= it.key }
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(t: T?) {
        // Incremented before super.setValue, because active wrappers compare against version
        // during that dispatch.
        version++
        mPending.set(true)
        super.setValue(t)
    }

    /**
     * Emits an event with a null value.
     */
    @MainThread
    fun call() {
        // Goes through setValue, so null counts as a new event and bumps version.
        value = null
    }
}
